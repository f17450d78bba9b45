// Android-PickerView replacement (wheelview part): an item that gives the picker its own label.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
