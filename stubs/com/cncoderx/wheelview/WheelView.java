/*
 * Stand-in for the WheelView of the wheel library of that name, which no registry here serves:
 * only the members that this app calls, written for it. The platform's NumberPicker does the
 * turning; the entries come from the layout's android:entries, and the index is the value.
 */
package com.cncoderx.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {

    private OnTouchListener mOnTouchListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) {
            CharSequence[] items = context.getResources().getTextArray(entries);
            String[] values = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                values[i] = items[i].toString();
            }
            setMinValue(0);
            setMaxValue(values.length - 1);
            setDisplayedValues(values);
        }
    }

    public void setCurrentIndex(int index) {
        setValue(index);
    }

    public int getCurrentIndex() {
        return getValue();
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.mOnTouchListener = listener;
    }

    /**
     * A touch listener that returns true keeps the whole gesture from the wheel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mOnTouchListener != null && mOnTouchListener.onTouch(this, event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
