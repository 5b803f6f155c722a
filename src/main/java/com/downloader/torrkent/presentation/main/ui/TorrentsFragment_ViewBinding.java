/*
 * Attaches TorrentsFragment's list and empty-view fields to views found by id in the inflated
 * layout, and detaches them again. The constructor fails when either view is missing or the list
 * is not an EmptyRecyclerView. unbind nulls both fields and drops the target.
 */
package com.downloader.torrkent.presentation.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.downloader.torrkent.R;
import com.downloader.torrkent.presentation.custom_views.EmptyRecyclerView;

public class TorrentsFragment_ViewBinding implements Unbinder {
  private TorrentsFragment target;

  @UiThread
  public TorrentsFragment_ViewBinding(TorrentsFragment target, View source) {
    this.target = target;

    target.torrentsList = Utils.findRequiredViewAsType(source, R.id.list, "field 'torrentsList'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view_torrent_list, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TorrentsFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.torrentsList = null;
    target.emptyView = null;
  }
}
