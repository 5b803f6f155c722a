/*
 * Base for activities that navigate through a shared NavigatorHolder. Dependencies are injected
 * first; the navigator the subclass supplies is then attached on resume and detached on pause.
 */
package com.downloader.torrkent.presentation.base;

import android.os.Bundle;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.downloader.torrkent.AndroidApplication;
import com.downloader.torrkent.data.local.SettingsStorage;

import javax.inject.Inject;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Sets the screen's navigator while it is resumed; router commands sent meanwhile wait for it.
 */
public abstract class BaseActivity extends MvpAppCompatActivity {

    @Inject
    NavigatorHolder navigatorHolder;

    @Inject
    SettingsStorage settingsStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the fields are already set when super.onCreate
        // restores fragments or does other work that may use them.
        AndroidApplication.appComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigatorHolder.setNavigator(getNavigator());
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause, so a command arriving from here on waits instead of
        // running against a pausing activity.
        navigatorHolder.removeNavigator();
        super.onPause();
    }

    protected abstract Navigator getNavigator();
}
