package cc.qzone.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch for the settings screens (a CompoundButton: setChecked and
 * setOnCheckedChangeListener).
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
