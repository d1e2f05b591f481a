// Stand-in for Android-PickerView's IPickerViewData: an option item that names its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
