/*
 * Checks that SettingsActivity writes to the store the rest of the app reads. A tap on the CPU
 * checkbox must show up through KeyStorage, and a new sort value must show up through
 * Utils.getTorrentSorting. It also checks that the one-time updates SettingsStorage runs when it
 * is built happen once only, so a second construction does not undo a later user change.
 */
package com.downloader.torrkent.presentation.settings;

import android.app.Application;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.ListView;

import com.downloader.torrkent.R;
import com.downloader.torrkent.data.core.sorting.TorrentSorting;
import com.downloader.torrkent.data.local.KeyStorage;
import com.downloader.torrkent.data.local.SettingsStorage;
import com.downloader.torrkent.other.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("deprecation")
    public void preferencesGoToTheStoreTheAppReads() {
        // setup() takes the activity through its whole start-up, so the preference list exists and
        // can be clicked.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Unset, the key reads as true; the checkbox starts checked and a tap clears it.
        String cpuKey = app.getString(R.string.pref_key_cpu_do_not_sleep);
        CheckBoxPreference cpu = (CheckBoxPreference) activity.findPreference(cpuKey);
        ListView list = activity.getListView();
        // Position 2 of the list must be the CPU checkbox for the next assertions to hold; if the
        // preference order changes, this index must change with it.
        shadowOf(list).performItemClick(2);
        assertFalse(cpu.isChecked());
        // The new value must reach the store that KeyStorage reads, not only the checkbox state.
        assertFalse(new KeyStorage(app).getBoolean(cpuKey));

        ((ListPreference) activity.findPreference(app.getString(R.string.pref_key_sort_torrent_by))).setValue("name");
        // Setting the list value to name changes the column Utils reads, and the direction then
        // reads as DESC.
        assertEquals(TorrentSorting.SortingColumns.name, Utils.getTorrentSorting(app).getColumn());
        assertEquals(TorrentSorting.Direction.DESC, Utils.getTorrentSorting(app).getDirection());
    }

    @Test
    public void oneTimeUpdatesRunOnce() {
        String cpuKey = app.getString(R.string.pref_key_cpu_do_not_sleep);
        KeyStorage keyStorage = new KeyStorage(app);
        // Building SettingsStorage runs its one-time updates: afterwards the CPU key reads true
        // and the marker key update 106 first reads false.
        new SettingsStorage(keyStorage, app);
        assertTrue(keyStorage.getBoolean(cpuKey));
        assertFalse(keyStorage.getBoolean("update 106 first"));

        // SettingsManager writes this user change to the same store that KeyStorage reads.
        new SettingsManager(app).put(cpuKey, false);
        // A second construction must leave that change in place, so the update that set the key to
        // true does not run again.
        new SettingsStorage(keyStorage, app);
        assertFalse(keyStorage.getBoolean(cpuKey));
    }
}
