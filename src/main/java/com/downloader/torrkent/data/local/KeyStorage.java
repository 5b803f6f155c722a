/*
 * Wraps the app's default SharedPreferences in typed getters and savers keyed by string, and
 * returns a fixed default for any key that was never written. Writes go through apply(), so a
 * later read on the same preferences sees the new value at once while the disk write finishes in
 * the background.
 */
package com.downloader.torrkent.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KeyStorage  {

    /**
     * A missing boolean key reads as true, so a key that has never been saved can act as a "first
     * time" flag until something stores false.
     */
    private static final boolean DEFAULT_BOOL = true;
    public static final int DEFAULT_INT = 0;
    public static final String DEFAULT_STRING = "";
    public static final int DEFAULT_LONG = -1;

    @NonNull
    private SharedPreferences preferences;

    @Inject
    public KeyStorage(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    void saveBoolean(@NonNull String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(@NonNull String key) {
        return preferences.getBoolean(key, DEFAULT_BOOL);
    }

    public int getInt(String key) {
        return preferences.getInt(key, DEFAULT_INT);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, DEFAULT_LONG);
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

}
