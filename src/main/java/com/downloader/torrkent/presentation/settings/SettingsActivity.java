/*
 * Fills the screen from R.xml.preferences in onCreate through the deprecated PreferenceActivity
 * call, whose warning is suppressed. The framework saves each edit as it is made.
 */
package com.downloader.torrkent.presentation.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.downloader.torrkent.R;

/**
 * The settings screen: its preferences live in the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
