/*
 * Looks up MainActivity's views in a given root view, stores them in the activity's fields, and
 * sends clicks on the menu button to onBtnClick; unbind later clears those fields and removes the
 * listener. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set. Each lookup fails when the id is missing or the view has another type,
 * and the error text names the field. An instance can be unbound once; a second call throws.
 */
package com.example.jalon.lufudeandroid.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.adapter.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private MainActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View viewMenuBtn;

  public MainActivity_ViewBinding(MainActivity target) {
    // Passes the decor view, so every id below is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mPositonLay = Utils.findRequiredViewAsType(source, R.id.positionLay, "field 'mPositonLay'", LinearLayout.class);
    target.mMemoryLay = Utils.findRequiredViewAsType(source, R.id.memoryLay, "field 'mMemoryLay'", LinearLayout.class);
    target.mMassageLay = Utils.findRequiredViewAsType(source, R.id.massageLay, "field 'mMassageLay'", LinearLayout.class);
    target.mAlarmLay = Utils.findRequiredViewAsType(source, R.id.alarmLay, "field 'mAlarmLay'", LinearLayout.class);
    target.mPositionImgV = Utils.findRequiredViewAsType(source, R.id.positionImgV, "field 'mPositionImgV'", ImageView.class);
    target.mMemoryImgV = Utils.findRequiredViewAsType(source, R.id.memoryImgV, "field 'mMemoryImgV'", ImageView.class);
    target.mMassageImgV = Utils.findRequiredViewAsType(source, R.id.massageImgV, "field 'mMassageImgV'", ImageView.class);
    target.mAlarmImgV = Utils.findRequiredViewAsType(source, R.id.alarmImgV, "field 'mAlarmImgV'", ImageView.class);
    target.mPositionTx = Utils.findRequiredViewAsType(source, R.id.positionTxV, "field 'mPositionTx'", TextView.class);
    target.mMemoryTx = Utils.findRequiredViewAsType(source, R.id.memoryTxV, "field 'mMemoryTx'", TextView.class);
    target.mMassageTx = Utils.findRequiredViewAsType(source, R.id.massageTxV, "field 'mMassageTx'", TextView.class);
    target.mAalarmTx = Utils.findRequiredViewAsType(source, R.id.alarmTxV, "field 'mAalarmTx'", TextView.class);
    target.mTitleTxV = Utils.findRequiredViewAsType(source, R.id.titleTxV, "field 'mTitleTxV'", TextView.class);
    target.mSetBtn = Utils.findRequiredViewAsType(source, R.id.setBtn, "field 'mSetBtn'", ImageButton.class);
    // Looked up only as a View, since only its click is used; the description text names the
    // target method for the error message.
    view = Utils.findRequiredView(source, R.id.menuBtn, "method 'onBtnClick'");
    viewMenuBtn = view;
    // A debouncing listener, so quick repeated taps do not each call onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPositonLay = null;
    target.mMemoryLay = null;
    target.mMassageLay = null;
    target.mAlarmLay = null;
    target.mPositionImgV = null;
    target.mMemoryImgV = null;
    target.mMassageImgV = null;
    target.mAlarmImgV = null;
    target.mPositionTx = null;
    target.mMemoryTx = null;
    target.mMassageTx = null;
    target.mAalarmTx = null;
    target.mTitleTxV = null;
    target.mSetBtn = null;

    // Removing the listener drops the anonymous class's reference back to the activity.
    viewMenuBtn.setOnClickListener(null);
    viewMenuBtn = null;
  }
}
