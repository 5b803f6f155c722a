/*
 * Checks MainActivity's navigation: the drawer's buttons, the search field, and commands sent
 * through the main presenter. setUp starts the activity once and lets the app settle for 300 ms.
 * click performs a view click, runs 50 ms and returns the next activity the application started,
 * or null if none. The second test relies on the presenter holding commands while the activity is
 * paused and running them on resume.
 */
package com.downloader.torrkent.presentation.activities;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.downloader.torrkent.AndroidApplication;
import com.downloader.torrkent.AppHarness;
import com.downloader.torrkent.R;
import com.downloader.torrkent.presentation.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer, the search field and the router's commands, which reach MainActivity's navigator.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private AppHarness harness;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness(temp.newFolder("downloads"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        harness.run(300);
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each click sees only what that
     * click started.
     */
    private Intent click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        harness.run(50);
        return shadowOf(harness.app).getNextStartedActivity();
    }

    @Test
    public void drawerItemsAndSearchFieldOpenTheirScreens() throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        click(R.id.btn_menu);
        // Opening the drawer is animated, and the 1000 ms run lets the animation finish.
        harness.run(1000);
        // The drawer slides in when drawn; drawing is left to the test here.
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        assertEquals(SettingsActivity.class.getName(), click(R.id.btn_settings).getComponent().getClassName());
        // Share wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = click(R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        Intent help = click(R.id.btn_help);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(activity.getString(R.string.help_link), help.getDataString());

        EditText searchField = activity.findViewById(R.id.search_field);
        searchField.setText("ubuntu");
        // IME_ACTION_SEARCH is what the keyboard's search key sends to the field.
        searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        harness.run(50);
        Intent search = shadowOf(harness.app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Building SearchActivity from the started intent checks that the query travels with it
        // and lands in the static field etSearch.
        Robolectric.buildActivity(SearchActivity.class, search).setup();
        assertEquals("ubuntu", SearchActivity.etSearch.getText().toString());
    }

    @Test
    public void commandsWaitWhileNoNavigatorIsSet() throws Exception {
        // While paused the activity sets no navigator, so the toast command from onTorrentAdded
        // must wait.
        controller.pause();
        AndroidApplication.mainComponent().getMainPresenter().onTorrentAdded();
        harness.run(50);
        assertNull(ShadowToast.getLatestToast());

        // On resume the navigator is set again and the waiting command runs, showing the toast.
        controller.resume();
        harness.run(50);
        assertEquals(activity.getString(R.string.torrent_added), ShadowToast.getTextOfLatestToast());
    }
}
