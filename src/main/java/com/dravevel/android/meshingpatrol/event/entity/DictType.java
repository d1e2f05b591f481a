package com.dravevel.android.meshingpatrol.event.entity;

/**
 * One entry of a dictionary type list: name is the label shown, value the code sent.
 */
public class DictType {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
