/*
 * Holds app settings on top of KeyStorage and SettingsManager, and its constructor runs one-off
 * preference changes guarded by boolean flags. KeyStorage reads an unwritten flag as true, so each
 * change runs on the first construction, including on a fresh install. After the change runs, its
 * flag is saved as false and later constructions skip it.
 */
package com.downloader.torrkent.data.local;

import android.content.Context;

import com.downloader.torrkent.R;
import com.downloader.torrkent.presentation.settings.SettingsManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsStorage {

    private static final String MAIN_OPENED_FIRST = "main_opened_first";

    private final String WIFI_KEY;
    private final SettingsManager settingsManager;
    private final KeyStorage storage;
    private final Context context;

    @Inject
    public SettingsStorage(KeyStorage storage, Context context) {
        this.storage = storage;
        this.context = context;
        this.settingsManager = new SettingsManager(context);
        // The Wi-Fi key is resolved from resources once here and reused by every updateWifiOnly
        // call.
        WIFI_KEY = context.getString(R.string.pref_key_wifi_only);
        // The preference is written before the flag is cleared. If the write throws, the flag
        // stays true and the change is tried again on the next construction.
        if (getUpdateOpenedFirst("update 106 first")){
            updateCpuAwake();
            setUpdateOpenedFirst("update 106 first", false);
        }
        if (getUpdateOpenedFirst("update 107 first")){
            updateSaveTorrents();
            setUpdateOpenedFirst("update 107 first", false);
        }
    }

    private void updateSaveTorrents() {
        SettingsManager settingsManager = new SettingsManager(context);
        settingsManager.put(
                context.getString(R.string.pref_key_save_torrent_files),
                true);
    }

    public boolean getUpdateOpenedFirst(String version) {
        return storage.getBoolean(version);
    }

    public void setUpdateOpenedFirst(String version, boolean first) {
        storage.saveBoolean(version, first);
    }

    /**
     * Reads true until setMainOpenedFirst(false) has been saved, because KeyStorage defaults
     * missing booleans to true.
     */
    public boolean getMainOpenedFirst() {
        return storage.getBoolean(MAIN_OPENED_FIRST);
    }

    public void setMainOpenedFirst(boolean first) {
        storage.saveBoolean(MAIN_OPENED_FIRST, first);
    }

    public void updateWifiOnly(boolean value) {
        settingsManager.put(WIFI_KEY, value);
    }

    public void updateCpuAwake() {
        SettingsManager settingsManager = new SettingsManager(context);
        settingsManager.put(
                context.getString(R.string.pref_key_cpu_do_not_sleep),
                true);
    }

}
