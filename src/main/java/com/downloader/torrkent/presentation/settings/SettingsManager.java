/*
 * Stores booleans under keys the caller gives. apply updates the in-memory preferences at once and
 * writes to disk in the background, so put never blocks on storage.
 */
package com.downloader.torrkent.presentation.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Writes the settings screen's values, in the default shared preferences the screen reads.
 */
public class SettingsManager {

    private final SharedPreferences preferences;

    public SettingsManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
