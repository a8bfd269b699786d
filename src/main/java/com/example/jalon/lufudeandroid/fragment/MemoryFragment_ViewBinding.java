/*
 * Binds the ten image buttons of the memory fragment's inflated view to its package-visible
 * fields, and can clear them again. ButterKnife.bind builds this object inside onCreateView before
 * setListener runs, and setListener dereferences every one of these fields. unbind nulls the
 * stored target first, so calling it a second time throws rather than clearing twice.
 */
package com.example.jalon.lufudeandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jalon.lufudeandroid.R;

public class MemoryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind copies it into a local before nulling it so
   * the fields can still be cleared.
   */
  private MemoryFragment target;

  @UiThread
  public MemoryFragment_ViewBinding(MemoryFragment target, View source) {
    this.target = target;

    target.mMin30Btn = Utils.findRequiredViewAsType(source, R.id.min30Btn, "field 'mMin30Btn'", ImageButton.class);
    target.mMin60Btn = Utils.findRequiredViewAsType(source, R.id.min60Btn, "field 'mMin60Btn'", ImageButton.class);
    target.mMin90Btn = Utils.findRequiredViewAsType(source, R.id.min90Btn, "field 'mMin90Btn'", ImageButton.class);
    // The memory buttons use the ids maBtn to mdBtn while their fields are mABtn to mDBtn; an id
    // renamed in the layout makes this lookup fail at bind time.
    target.mABtn = Utils.findRequiredViewAsType(source, R.id.maBtn, "field 'mABtn'", ImageButton.class);
    target.mBBtn = Utils.findRequiredViewAsType(source, R.id.mbBtn, "field 'mBBtn'", ImageButton.class);
    target.mCBtn = Utils.findRequiredViewAsType(source, R.id.mcBtn, "field 'mCBtn'", ImageButton.class);
    target.mDBtn = Utils.findRequiredViewAsType(source, R.id.mdBtn, "field 'mDBtn'", ImageButton.class);
    target.mSleepOffBtn = Utils.findRequiredViewAsType(source, R.id.sleepOffBtn, "field 'mSleepOffBtn'", ImageButton.class);
    target.mSleepOnBtn = Utils.findRequiredViewAsType(source, R.id.sleepOnBtn, "field 'mSleepOnBtn'", ImageButton.class);
    target.mFlatBtn = Utils.findRequiredViewAsType(source, R.id.flatBtn, "field 'mFlatBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMin30Btn = null;
    target.mMin60Btn = null;
    target.mMin90Btn = null;
    target.mABtn = null;
    target.mBBtn = null;
    target.mCBtn = null;
    target.mDBtn = null;
    target.mSleepOffBtn = null;
    target.mSleepOnBtn = null;
    target.mFlatBtn = null;
  }
}
