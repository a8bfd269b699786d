/*
 * Connects AlarmFragment to its layout. The constructor looks up each required view by id in the
 * inflated source, checks its type and stores it in the fragment's package-private field. unbind
 * nulls the same fields. It works once per binding: it clears target, and a second call throws
 * IllegalStateException.
 */
package com.example.jalon.lufudeandroid.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cncoderx.wheelview.WheelView;
import com.example.jalon.lufudeandroid.R;

public class AlarmFragment_ViewBinding implements Unbinder {
  private AlarmFragment target;

  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing view or a view of the wrong type and names the
    // field in its message, so a layout mismatch shows up at bind time.
    target.mAlarmBtn = Utils.findRequiredViewAsType(source, R.id.alarmBtn, "field 'mAlarmBtn'", ImageButton.class);
    target.mHourPicker = Utils.findRequiredViewAsType(source, R.id.hourPicker, "field 'mHourPicker'", WheelView.class);
    target.mMinutePicker = Utils.findRequiredViewAsType(source, R.id.minutePicker, "field 'mMinutePicker'", WheelView.class);
    target.mWeekChoose = Utils.findRequiredViewAsType(source, R.id.chooseWeekLayout, "field 'mWeekChoose'", LinearLayout.class);
    target.mRingChoose = Utils.findRequiredViewAsType(source, R.id.ringChooseLayout, "field 'mRingChoose'", LinearLayout.class);
    target.mWeekTxV = Utils.findRequiredViewAsType(source, R.id.weekTxV, "field 'mWeekTxV'", TextView.class);
    target.mRingTxV = Utils.findRequiredViewAsType(source, R.id.ringTxV, "field 'mRingTxV'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmBtn = null;
    target.mHourPicker = null;
    target.mMinutePicker = null;
    target.mWeekChoose = null;
    target.mRingChoose = null;
    target.mWeekTxV = null;
    target.mRingTxV = null;
  }
}
