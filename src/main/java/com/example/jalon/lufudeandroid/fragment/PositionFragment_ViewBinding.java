/*
 * Binds the six buttons and the hint image of the position fragment's inflated view to its fields,
 * and later clears all seven. The constructor looks up each id in the source view with the type
 * its field needs. unbind nulls the stored target before the fields, so a second call throws.
 */
package com.example.jalon.lufudeandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jalon.lufudeandroid.R;

public class PositionFragment_ViewBinding implements Unbinder {
  private PositionFragment target;

  @UiThread
  public PositionFragment_ViewBinding(PositionFragment target, View source) {
    this.target = target;

    target.mLightBtn = Utils.findRequiredViewAsType(source, R.id.lightBtn, "field 'mLightBtn'", ImageButton.class);
    target.mFlatBtn = Utils.findRequiredViewAsType(source, R.id.flatBtn, "field 'mFlatBtn'", ImageButton.class);
    // The only lookup cast to ImageView rather than ImageButton; it holds the hint image that
    // onTouch swaps between back, foot and none.
    target.mTipImgV = Utils.findRequiredViewAsType(source, R.id.tipImgV, "field 'mTipImgV'", ImageView.class);
    target.mHeadUpBtn = Utils.findRequiredViewAsType(source, R.id.headUpBtn, "field 'mHeadUpBtn'", ImageButton.class);
    target.mHeadDownBtn = Utils.findRequiredViewAsType(source, R.id.headDownBtn, "field 'mHeadDownBtn'", ImageButton.class);
    target.mFootUpBtn = Utils.findRequiredViewAsType(source, R.id.footUpBtn, "field 'mFootUpBtn'", ImageButton.class);
    target.mFootDownBtn = Utils.findRequiredViewAsType(source, R.id.footDownBtn, "field 'mFootDownBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionFragment target = this.target;
    // Guards against a repeat unbind, which would otherwise have no target whose fields it could
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLightBtn = null;
    target.mFlatBtn = null;
    target.mTipImgV = null;
    target.mHeadUpBtn = null;
    target.mHeadDownBtn = null;
    target.mFootUpBtn = null;
    target.mFootDownBtn = null;
  }
}
