// Android-PickerView replacement: a date/time picker with one wheel per field shown (year, month,
// day, hour, minute, second), kept inside the range given to the builder.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Keeps the choice in one Calendar that each wheel move rebuilds from all six wheels, pulls into
 * the range, writes back to the wheels and reports.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
        }
        if (options.date != null) selected.setTime(options.date.getTime());
        clampToRange(selected);
        refresh();
    }

    private void clampToRange(Calendar c) {
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) c.setTime(mPickerOptions.startDate.getTime());
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) c.setTime(mPickerOptions.endDate.getTime());
    }

    /**
     * Only the year wheel follows the range here; the library also narrows the month and day
     * wheels at the range's ends.
     */
    private void refresh() {
        int[] min = {mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100, 12,
                selected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setValue(selected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    private void onWheelChanged() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1, wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clampToRange(c);
        selected.setTime(c.getTime());
        refresh();
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), v);
    }
}
