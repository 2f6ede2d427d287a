package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Stand-in for Android-PickerView's OptionsPopupWindow (not served by any registry), under the
 * short names the callers use: a(list) = setPicker, a(listener) = setOnoptionsSelectListener.
 * One wheel of options; confirming hands the picked index to the listener.
 */
public class b_2 extends PickerPopup {

    /** OnOptionsSelectListener: the picked indices of the wheels (one wheel here, 0 for the others). */
    public interface a_2 {
        void a(int options1, int option2, int options3);
    }

    private final NumberPicker wheel;
    private a_2 listener;

    public b_2(Context context, boolean cyclic) {
        super(context, cyclic);
        wheel = addWheel(0, 0);
    }

    public void a(ArrayList<String> options) {
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(Math.max(0, options.size() - 1));
        wheel.setDisplayedValues(options.isEmpty() ? null : options.toArray(new String[options.size()]));
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.a(wheel.getValue(), 0, 0);
        }
    }
}
