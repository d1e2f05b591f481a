package com.dravevel.android.meshingpatrol.bean;

/**
 * The EventBus event of the position service: flag 0 asks for a location fix now, flag 1 tells
 * that reporting stopped.
 */
public class UpdateUI {

    private String data;
    private int flag;

    public UpdateUI(String data, int flag) {
        this.data = data;
        this.flag = flag;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
