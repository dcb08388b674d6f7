/*
 * Shows a single-column picker of star-sign strings in a full-width bottom dialog. The list is
 * supplied at construction, and each call to show() reloads it into the picker and selects the
 * first entry. Confirming passes the string at the picker's current index to the listener and
 * closes the dialog. Cancelling only closes it.
 */
package cc.qzone.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cc.qzone.R;
import cc.qzone.view.NumberPickerView;

import com.tellelix.view.dialog.BaseDialog;

import java.util.List;

public class StarSignDialog {
    private NumberPickerView picker;
    private BaseDialog dialog;
    private List<String> starSign;

    public StarSignDialog(Context context, List<String> starSign, final OnStarPickerListener
            listener) {
        this.starSign = starSign;
        View pickerView = View.inflate(context, R.layout.dialog_starsign_picker, null);
        picker = pickerView.findViewById(R.id.starPicker);
        pickerView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        pickerView.findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picker != null) {
                    int index = picker.getValue();
                    // Reads the field through the outer instance; the picker index maps one-to-one
                    // to list positions because values are copied in list order.
                    if (StarSignDialog.this.starSign != null) {
                        listener.onSelect(StarSignDialog.this.starSign.get(index));
                    }
                }
                // The dialog closes after the listener has been called.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


        dialog = new BaseDialog.Builder(context).setGravity(Gravity.BOTTOM).setFillWidth(true)
                .setMargin(0, 0, 0, 0).setContentView(pickerView).create();
    }

    /**
     * The dialog is shown before the picker is filled, so the values are rebuilt on every show and
     * any earlier selection is reset.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
        String[] values = new String[this.starSign.size()];
        int i = 0;
        for (String star : this.starSign) {
            values[i] = star;
            i++;
        }
        picker.refreshByNewDisplayedValues(values);
        picker.setMinValue(0);
        // For 12 signs the range becomes 0 to 11, matching the list indices used on confirm.
        picker.setMaxValue(this.starSign.size() - 1);
        picker.setValue(0);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnStarPickerListener {
        void onSelect(String starSign);
    }
}
