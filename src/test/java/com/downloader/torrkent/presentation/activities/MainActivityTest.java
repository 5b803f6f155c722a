/*
 * Drives MainActivity end to end under Robolectric through AppHarness, whose app and service
 * fields the tests use and whose run(ms) lets the app work for a while. Torrents come from magnet
 * links passed as the "url" extra, as the data of a VIEW intent, or through the add dialog. Swarm
 * serves Catalogue entries so those downloads can finish. The helpers find the three list
 * fragments by the tag the view pager gives each page, so types 0, 1 and 2 are the All, Queued and
 * Finished tabs. Each test builds its own harness and stops it afterwards, so no service or thread
 * carries over.
 */
package com.downloader.torrkent.presentation.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.downloader.torrkent.AppHarness;
import com.downloader.torrkent.R;
import com.downloader.torrkent.data.services.TorrentTaskService;
import com.downloader.torrkent.presentation.main.ui.TorrentsFragment;
import com.downloader.torrkent.presentation.settings.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import bt.metainfo.MetadataService;
import standin.Catalogue;
import standin.Swarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Swarm does not serve these links. settingsRuleTheService relies on MAGNET_A never finishing.
     */
    private static final String MAGNET_A = "magnet:?xt=urn:btih:a1a1a1a1a1a1a1a1a1a1a1a1a1a1a1a1a1a1a1a1&dn=First&x.pe=127.0.0.1:9";
    private static final String MAGNET_B = "magnet:?xt=urn:btih:b2b2b2b2b2b2b2b2b2b2b2b2b2b2b2b2b2b2b2b2&dn=Second&x.pe=127.0.0.1:9";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private AppHarness harness;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A fresh downloads folder for each test. settingsRuleTheService reads saved .torrent
        // files back from this folder by name.
        harness = new AppHarness(temp.newFolder("downloads"));
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * setup() runs create through resume, and run(300) then lets the service bind and the lists
     * fill before any assert. The controller is kept for newIntent, recreate and destroy. After
     * recreate, callers must fetch the activity again from it.
     */
    private MainActivity start(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        harness.run(300);
        return controller.get();
    }

    private int rows(MainActivity activity, int type) {
        return list(activity, type).getAdapter().getItemCount();
    }

    /**
     * Looks up the list fragment by the tag FragmentPagerAdapter gives page type,
     * "android:switcher:" plus the pager id and the position, in the child manager of the
     * container's fragment. A change to either id breaks this lookup.
     */
    private TorrentsFragment list(MainActivity activity, int type) {
        return (TorrentsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + type);
    }

    /**
     * findViewHolderForAdapterPosition is null for rows that are not laid out, so only rows on
     * screen can be used.
     */
    private View row(MainActivity activity, int type, int position) {
        RecyclerView list = list(activity, type).getView().findViewById(R.id.list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The 50 ms run lets posted work such as dialogs, toasts and started activities happen before
     * the caller asserts.
     */
    private void click(View view) throws InterruptedException {
        view.performClick();
        harness.run(50);
    }

    @Test
    public void startShowsTheThreeListsAndTheShowcase() throws Exception {
        MainActivity activity = start(new Intent(harness.app, MainActivity.class));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText());
        assertEquals("Queued", tabs.getTabAt(1).getText());
        assertEquals("Finished", tabs.getTabAt(2).getText());

        // The showcase pops up only after more time passes. Clicking each popup moves on to the
        // next one, and clicking the last closes it.
        harness.run(700);
        PopupWindow first = shadowOf(harness.app).getLatestPopupWindow();
        assertTrue(first.isShowing());
        assertEquals(activity.getString(R.string.showcase_add_torrent), ((TextView) first.getContentView()).getText());
        click(first.getContentView());
        PopupWindow second = shadowOf(harness.app).getLatestPopupWindow();
        assertEquals(activity.getString(R.string.showcase_search), ((TextView) second.getContentView()).getText());
        click(second.getContentView());
        assertFalse(second.isShowing());

        // A list whose connection was lost still unbinds when the screen goes.
        ServiceConnection lost = shadowOf(harness.app).getBoundServiceConnections().get(0);
        // Calling onServiceDisconnected(null) acts as if the service had dropped. destroy must
        // still unbind that connection, leaving no bound connections.
        lost.onServiceDisconnected(null);
        controller.destroy();
        assertTrue(shadowOf(harness.app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void magnetFromTheSearchDownloadsIntoFinishedAndOpens() throws Exception {
        Swarm swarm = new Swarm(temp.newFolder("swarm"));
        Catalogue.Entry entry = Catalogue.ENTRIES.get(0);
        // The "url" extra is read at start, so the torrent is already a row in All after start
        // returns.
        MainActivity activity = start(new Intent(harness.app, MainActivity.class).putExtra("url", swarm.magnet(entry)));
        assertEquals(1, rows(activity, 0));
        // Polls in 100 ms steps, at most 300 of them (30 s of run time), until the Finished list
        // has a row.
        for (int i = 0; i < 300 && rows(activity, 2) == 0; i++) {
            harness.run(100);
        }
        swarm.stop();
        assertEquals(1, rows(activity, 2));
        assertEquals(0, rows(activity, 1));
        assertEquals("100%", ((TextView) row(activity, 2, 0).findViewById(R.id.torrent_progress_text)).getText());

        // Tapping a finished row starts a VIEW of the downloaded file. Comparing its bytes with
        // the entry's content proves the data was written to that path.
        click(row(activity, 2, 0));
        Intent open = shadowOf(harness.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mp4", open.getType());
        assertTrue(open.getData().getPath().endsWith(entry.name));
        assertArrayEquals(entry.content(), Files.readAllBytes(Paths.get(open.getData().getPath())));
    }

    @Test
    public void settingsRuleTheService() throws Exception {
        Swarm swarm = new Swarm(temp.newFolder("swarm"));
        // The shadow lets the test choose the active network. The broadcasts below make the app
        // read it again.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) harness.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        SettingsManager settings = new SettingsManager(harness.app);
        // Saving torrent files and keeping the CPU awake are on when never set.
        settings.put(harness.app.getString(R.string.pref_key_wifi_only), true);
        // With Wi-Fi only on and the mobile network active, both torrents stay queued: two Queued
        // rows at 0% and no wake lock created yet.
        network.setActiveNetworkInfo(mobile);
        Catalogue.Entry first = Catalogue.ENTRIES.get(0), second = Catalogue.ENTRIES.get(1);
        MainActivity activity = start(new Intent(harness.app, MainActivity.class).putExtra("url", swarm.magnet(first)));
        // A torrent with no reachable peer never finishes, so the wake lock's steps below don't
        // depend on how fast the swarm's torrent downloads.
        controller.newIntent(new Intent(harness.app, MainActivity.class).putExtra("url", MAGNET_A));
        harness.run(1500);
        assertEquals(2, rows(activity, 1));
        assertEquals("0%", ((TextView) row(activity, 1, 0).findViewById(R.id.torrent_progress_text)).getText());
        assertNull(ShadowPowerManager.getLatestWakeLock());

        // Wi-Fi starts them, its loss stops them, Wi-Fi again starts them and the swarm's downloads.
        for (NetworkInfo active : new NetworkInfo[]{wifi, mobile, wifi}) {
            // Each connectivity broadcast makes the app check the network again. The wake lock is
            // held exactly while downloads may run, that is, on Wi-Fi.
            network.setActiveNetworkInfo(active);
            harness.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            harness.run(50);
            assertEquals(active == wifi, ShadowPowerManager.getLatestWakeLock().isHeld());
        }
        // Deleting the torrent that never finishes leaves only the swarm's torrent. Once it
        // finishes nothing is downloading, so the lock must be released.
        harness.service.deleteTorrents(Collections.singletonList(TorrentTaskService.parseMagnet(MAGNET_A).getTorrentId().toString()));
        for (int i = 0; i < 300 && rows(activity, 2) == 0; i++) {
            harness.run(100);
        }
        assertEquals(1, rows(activity, 2));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertFalse(lock.isHeld());
        File downloads = new File(temp.getRoot(), "downloads");
        // Saving torrent files was on by default, so the metadata was written as the entry name
        // plus ".torrent" in the downloads folder. Its torrent id must match the magnet's.
        byte[] saved = Files.readAllBytes(new File(downloads, first.name + ".torrent").toPath());
        assertEquals(TorrentTaskService.parseMagnet(swarm.magnet(first)).getTorrentId(),
                new MetadataService().fromByteArray(saved).getTorrentId());

        // All three off: the mobile network downloads, with no .torrent file and no wake lock.
        for (int key : new int[]{R.string.pref_key_wifi_only, R.string.pref_key_save_torrent_files, R.string.pref_key_cpu_do_not_sleep}) {
            // SettingsManager writes the same preferences the app reads. The next torrent must
            // follow the new values without the activity being restarted.
            settings.put(harness.app.getString(key), false);
        }
        network.setActiveNetworkInfo(mobile);
        controller.newIntent(new Intent(harness.app, MainActivity.class).putExtra("url", swarm.magnet(second)));
        // Waits until a second row reaches Finished.
        for (int i = 0; i < 300 && rows(activity, 2) < 2; i++) {
            harness.run(100);
        }
        swarm.stop();
        assertEquals(2, rows(activity, 2));
        assertFalse(new File(downloads, second.name + ".torrent").exists());
        // The same lock object as before shows that no new wake lock was created while
        // cpu_do_not_sleep was off.
        assertSame(lock, ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void viewIntentAndAddDialogAddTorrentsAndDeleteModeRemovesOne() throws Exception {
        // A VIEW intent whose data is a magnet adds the torrent just as the "url" extra does.
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse(MAGNET_A)));
        assertEquals(1, rows(activity, 0));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The add dialog fills its field from the clipboard even when the text is not a magnet.
        // Checking happens only when the positive button is pressed.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "not a link"));
        click(activity.findViewById(R.id.add_torrent_button));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText link = dialog.findViewById(R.id.magnet_link);
        assertEquals("not a link", link.getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNotNull(link.getError());
        // Empty text, a hash that is not hex and a link without xt each set an error and keep the
        // dialog open.
        for (String bad : new String[]{"", "magnet:?xt=urn:btih:nothex", "magnet:?dn=x"}) {
            link.setText(bad);
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            assertNotNull(bad, link.getError());
        }
        assertTrue(dialog.isShowing());
        link.setText(MAGNET_B);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        // MAGNET_B joins MAGNET_A. Neither has finished, so both rows show in All and in Queued.
        assertEquals(2, rows(activity, 0));
        assertEquals(2, rows(activity, 1));

        // Back leaves delete mode and clears the selection of every list.
        row(activity, 1, 0).performLongClick();
        click(activity.findViewById(R.id.btn_select_all));
        assertEquals(2, list(activity, 0).getAdapter().getSelectedList().size());
        activity.onBackPressed();
        harness.run(50);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_menu).getVisibility());
        assertTrue(list(activity, 0).getAdapter().getSelectedList().isEmpty());
        assertTrue(list(activity, 1).getAdapter().getSelectedList().isEmpty());

        row(activity, 0, 0).performLongClick();
        // A new screen gets the lists from the service's snapshot, and keeps the mode and selection.
        controller.recreate();
        harness.run(300);
        activity = controller.get();
        assertEquals(2, rows(activity, 0));
        assertEquals(1, list(activity, 0).getAdapter().getSelectedList().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_menu).getVisibility());
        // The selection holds torrent ids as strings, so one can be checked for after the delete.
        String deleted = list(activity, 0).getAdapter().getSelectedList().get(0);
        // The engine's state changes queue up while the UI thread is busy: none may add the row again.
        Thread.sleep(1100);
        // The delete removes the torrent from every list, drops it from the selection and leaves
        // delete mode.
        click(activity.findViewById(R.id.btn_delete));
        assertEquals(1, rows(activity, 0));
        assertEquals(1, rows(activity, 1));
        assertFalse(list(activity, 0).getAdapter().getSelectedList().contains(deleted));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete).getVisibility());
    }
}
