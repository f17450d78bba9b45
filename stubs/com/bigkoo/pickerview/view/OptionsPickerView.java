// Android-PickerView replacement: a picker over one list, or two linked lists (the second column
// follows the first); labels come from IPickerViewData or toString().
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Shows a first wheel and, when a second list is given, a second wheel whose labels are refilled
 * from the matching sublist each time the first wheel moves; confirm reports both indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<List<T>> items2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond(newVal));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items2 = options2Items;
        setLabels(wheel1, options1Items);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecond(wheel1.getValue());
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setValue(option1);
        fillSecond(wheel1.getValue());
        wheel2.setValue(option2);
    }

    private void fillSecond(int option1) {
        if (items2 != null) setLabels(wheel2, option1 < items2.size() ? items2.get(option1) : null);
    }

    private static void setLabels(NumberPicker wheel, List<?> items) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(n, 1)];
        labels[0] = "";
        for (int i = 0; i < n; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            // The third index is always 0 here; the library fills it from a third linked wheel
            // when three lists are set.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    items2 == null ? 0 : wheel2.getValue(), 0, v);
        }
    }
}
