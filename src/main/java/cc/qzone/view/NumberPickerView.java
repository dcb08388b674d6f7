package cc.qzone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel picker over a list of labels: values run from min to max, and the label of value v is
 * the (v - min)th of the displayed values.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a new list of labels, with the range reset to 0 .. length - 1 and the first selected.
     */
    public void refreshByNewDisplayedValues(String[] values) {
        setDisplayedValues(null);
        setMinValue(0);
        setValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    /**
     * Moves the selection from one value to another.
     */
    public void smoothScrollToValue(int fromValue, int toValue) {
        setValue(toValue);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
