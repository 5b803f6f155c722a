/*
 * Binds MainFragment's views and click handlers from an inflated layout, and undoes that binding
 * later. The constructor looks up each view by id in source and stores it in the matching fragment
 * field. For clickable views it also attaches a debouncing listener that calls the fragment's
 * handler, and keeps its own reference to that view in a numbered field. unbind() reverses all of
 * this exactly once.
 */
package com.downloader.torrkent.presentation.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.downloader.torrkent.R;
import com.downloader.torrkent.presentation.custom_views.LockViewPager;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live. unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private MainFragment target;

  /**
   * Clickable views are held here so unbind() can detach their listeners. This includes views with
   * no fragment field: add torrent, settings, share and help.
   */
  private View view2131296317;

  private View view2131296320;

  private View view2131296322;

  private View view2131296318;

  private View view2131296315;

  private View view2131296291;

  private View view2131296323;

  private View view2131296324;

  private View view2131296319;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or has the wrong
    // type, naming the field from the description string. A layout missing any of these views
    // therefore fails at bind time, not later through a null field.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", LockViewPager.class);
    // The view is found once and cast separately because it serves both as a field and as a click
    // source. The description names both uses.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteTextClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    view2131296317 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onMenuClicked'");
    target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'selectAll' and method 'onSelectAllClicked'");
    target.selectAll = Utils.castView(view, R.id.btn_select_all, "field 'selectAll'", ImageView.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClicked();
      }
    });
    // deleteText routes to the same onDeleteTextClicked handler as btnDelete.
    view = Utils.findRequiredView(source, R.id.btn_delete_text, "field 'deleteText' and method 'onDeleteTextClicked'");
    target.deleteText = Utils.castView(view, R.id.btn_delete_text, "field 'deleteText'", TextView.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteTextClicked();
      }
    });
    target.searchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'searchField'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackPressed'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // This view has no fragment field and only its listener is bound. view2131296291 is the only
    // reference kept for later unbinding.
    view = Utils.findRequiredView(source, R.id.add_torrent_button, "method 'onAddTorrentClicked'");
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTorrentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onSettingsClicked'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClicked'");
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onHelpClicked'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind() fails here instead of calling setOnClickListener on fields already set to
    // null, which would throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment fields drops its references to the view hierarchy, so the fragment can
    // outlive its views without holding them.
    target.coordinatorLayout = null;
    target.title = null;
    target.tabs = null;
    target.viewPager = null;
    target.btnDelete = null;
    target.btnMenu = null;
    target.selectAll = null;
    target.deleteText = null;
    target.searchField = null;
    target.btnBack = null;
    target.drawerLayout = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that capture target.
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
