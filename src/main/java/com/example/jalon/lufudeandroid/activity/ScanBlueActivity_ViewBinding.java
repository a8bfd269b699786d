/*
 * Finds the refresh layout, the device list and the back button in a root view, assigns them to
 * ScanBlueActivity's fields, and clears them again on unbind. The one-argument form searches the
 * window's decor view; each lookup fails when the id is missing or the view has another type.
 */
package com.example.jalon.lufudeandroid.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jalon.lufudeandroid.R;

public class ScanBlueActivity_ViewBinding implements Unbinder {
  private ScanBlueActivity target;

  public ScanBlueActivity_ViewBinding(ScanBlueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanBlueActivity_ViewBinding(ScanBlueActivity target, View source) {
    this.target = target;

    target.mRefreshLay = Utils.findRequiredViewAsType(source, R.id.refreshLay, "field 'mRefreshLay'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyV, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'mBackBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ScanBlueActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLay = null;
    target.mRecyclerView = null;
    target.mBackBtn = null;
  }
}
