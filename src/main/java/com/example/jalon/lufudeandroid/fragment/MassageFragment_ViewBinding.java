/*
 * Ties the nine image buttons in a massage fragment's inflated view to that fragment's fields, and
 * later releases them. The constructor finds each id in the source view and casts it to
 * ImageButton. unbind drops the stored fragment first and then nulls each field, so the pair runs
 * in that order, once each.
 */
package com.example.jalon.lufudeandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jalon.lufudeandroid.R;

public class MassageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value is what marks the binding as
   * already cleared.
   */
  private MassageFragment target;

  @UiThread
  public MassageFragment_ViewBinding(MassageFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is missing from the
    // source view or the view found there is not an ImageButton.
    target.mInten1Btn = Utils.findRequiredViewAsType(source, R.id.inten1Btn, "field 'mInten1Btn'", ImageButton.class);
    target.mInten2Btn = Utils.findRequiredViewAsType(source, R.id.inten2Btn, "field 'mInten2Btn'", ImageButton.class);
    target.mInten3Btn = Utils.findRequiredViewAsType(source, R.id.inten3Btn, "field 'mInten3Btn'", ImageButton.class);
    target.mType1Btn = Utils.findRequiredViewAsType(source, R.id.type1Btn, "field 'mType1Btn'", ImageButton.class);
    target.mType2Btn = Utils.findRequiredViewAsType(source, R.id.type2Btn, "field 'mType2Btn'", ImageButton.class);
    target.mType3Btn = Utils.findRequiredViewAsType(source, R.id.type3Btn, "field 'mType3Btn'", ImageButton.class);
    target.mOffBtn = Utils.findRequiredViewAsType(source, R.id.massageOffBtn, "field 'mOffBtn'", ImageButton.class);
    target.mYogaBtn = Utils.findRequiredViewAsType(source, R.id.yogaBtn, "field 'mYogaBtn'", ImageButton.class);
    target.mLightBtn = Utils.findRequiredViewAsType(source, R.id.lightBtn, "field 'mLightBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MassageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInten1Btn = null;
    target.mInten2Btn = null;
    target.mInten3Btn = null;
    target.mType1Btn = null;
    target.mType2Btn = null;
    target.mType3Btn = null;
    target.mOffBtn = null;
    target.mYogaBtn = null;
    target.mLightBtn = null;
  }
}
