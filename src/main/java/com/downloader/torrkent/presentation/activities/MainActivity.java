/*
 * Hosts MainFragment and turns router commands into Android actions through its navigator, which
 * BaseActivity attaches only while the activity is resumed. Every intent that reaches the activity
 * is checked for a magnet link: the one that first creates it, and any later one delivered to the
 * running instance. A link found is handed to TorrentTaskService with ACTION_ADD_TORRENT. Back
 * presses go to the shown fragment when that fragment handles them, and each creation builds and
 * loads an interstitial ad that is kept in a static field.
 */
package com.downloader.torrkent.presentation.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.downloader.torrkent.R;
import com.downloader.torrkent.data.services.TorrentTaskService;
import com.downloader.torrkent.navigation.BackButtonListener;
import com.downloader.torrkent.navigation.OpenBrowser;
import com.downloader.torrkent.navigation.Screens;
import com.downloader.torrkent.navigation.Search;
import com.downloader.torrkent.navigation.Share;
import com.downloader.torrkent.navigation.SystemLocalizedMessage;
import com.downloader.torrkent.presentation.base.BaseActivity;
import com.downloader.torrkent.presentation.main.ui.MainFragment;
import com.downloader.torrkent.presentation.settings.SettingsActivity;
import com.facebook.ads.InterstitialAd;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Forward;

/**
 * The main screen. A magnet link arrives as the "url" extra from the search results or as the
 * data of a VIEW intent, and goes to TorrentTaskService.
 */
public class MainActivity extends BaseActivity {

    public static InterstitialAd interstitialAd;

    /**
     * Commands with no branch here are dropped without any effect, including a Forward to any
     * screen other than SETTINGS.
     */
    private Navigator navigator = command -> {
        if (command instanceof Forward && Screens.SETTINGS.equals(((Forward) command).getScreenKey())) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (command instanceof SystemLocalizedMessage) {
            Toast.makeText(this, ((SystemLocalizedMessage) command).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (command instanceof Share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
            startActivity(Intent.createChooser(intent, getString(R.string.main_share)));
        } else if (command instanceof Search) {
            // The query reaches SearchActivity through its static field, not an intent extra, so
            // the field must be set before startActivity.
            SearchActivity.content = ((Search) command).getQuery();
            startActivity(new Intent(this, SearchActivity.class));
        } else if (command instanceof OpenBrowser) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((OpenBrowser) command).getUrl())));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd();
        // Only on a fresh start: after recreation the fragment manager restores MainFragment, and
        // the intent that started the activity is not added a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MainFragment())
                    .commit();
            addTorrent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // first started the activity.
        setIntent(intent);
        addTorrent(intent);
    }

    private void addTorrent(Intent intent) {
        String link = intent.getStringExtra("url");
        Uri data = intent.getData();
        // The "url" extra wins, and intent data is used only when its scheme is "magnet", so a
        // VIEW intent for an http link adds nothing.
        if (link == null && data != null && "magnet".equals(data.getScheme())) {
            link = data.toString();
        }
        if (link != null) {
            startService(new Intent(this, TorrentTaskService.class)
                    .setAction(TorrentTaskService.ACTION_ADD_TORRENT)
                    .putExtra(TorrentTaskService.TAG_MAGNET, link));
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // This is how MainFragment can leave delete mode on back instead of the activity closing.
        if (fragment instanceof BackButtonListener) {
            ((BackButtonListener) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected Navigator getNavigator() {
        return navigator;
    }
}
