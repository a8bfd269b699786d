/*
 * Binds ChooseRingActivity's back button and ring list to their views by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's whole window.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. Unbind drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.example.jalon.lufudeandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jalon.lufudeandroid.R;

public class ChooseRingActivity_ViewBinding implements Unbinder {
  private ChooseRingActivity target;

  @UiThread
  public ChooseRingActivity_ViewBinding(ChooseRingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRingActivity_ViewBinding(ChooseRingActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'mBackBtn'", ImageButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyV, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseRingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mRecyclerView = null;
  }
}
