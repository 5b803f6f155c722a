/*
 * Runs SearchResultActivity against local HTTP servers, either a hand-built HttpServer page or a
 * SearchSite, with the static Constants.Url pointing at it. open builds SearchActivity first so
 * its static etSearch and searchActivity exist. It then idles the main looper until the overridden
 * InterstitialAd.show counts down searched. Two latches link the threads: laidOut opens once a
 * result row exists, and the proxy selector in the listing test holds details-page requests until
 * then. tearDown stops every server and restores the default ProxySelector, so later tests connect
 * directly.
 */
package com.downloader.torrkent.presentation.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.downloader.torrkent.R;
import com.downloader.torrkent.jpa.Constants;
import com.downloader.torrkent.jpa.Torrent;
import com.downloader.torrkent.presentation.old.adapters.ResultAdapter;
import com.facebook.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Catalogue;
import standin.SearchSite;
import standin.Swarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Queries are longer than 3 characters, so SearchActivity requests no suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final CountDownLatch searched = new CountDownLatch(1);
    private final CountDownLatch laidOut = new CountDownLatch(1);
    /**
     * Kept so the custom selector can hand requests on to it and tearDown can restore it.
     */
    private final ProxySelector direct = ProxySelector.getDefault();
    private HttpServer server;
    private SearchSite site;
    private Swarm swarm;

    @Before
    public void setUp() {
        // The main thread shows the ad once Jpa.Search has returned; never the search thread.
        MainActivity.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication(), "x") {
            @Override
            public boolean show() {
                // Counting down only on the main looper means a show call from the search thread
                // leaves the latch closed, and open keeps waiting.
                if (Looper.myLooper() == Looper.getMainLooper()) searched.countDown();
                return false;
            }
        };
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        if (site != null) site.stop();
        if (swarm != null) swarm.stop();
        ProxySelector.setDefault(direct);
    }

    private SearchResultActivity open(String query) throws InterruptedException {
        Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity.etSearch.setText(query);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("name", query);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Runs at most 400 rounds of 20 ms looper time and a 20 ms sleep, about 8 s of real time.
        // Each round also opens laidOut once the list has a child view.
        for (int i = 0; i < 400 && searched.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (activity.rcResult.getChildCount() > 0) laidOut.countDown();
            Thread.sleep(20);
        }
        // One more idle runs any work posted just before show counted down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity;
    }

    @Test
    public void aLeecherCountThatIsNoNumberReadsAsZero() throws Exception {
        // A single table row in the layout the parser reads. Its last cell, "n/a", is the leecher
        // count, which must parse as 0.
        byte[] page = ("<table><tr><td><a>Audio</a><a>c</a></td><td><a href=\"/t\">Alpha</a><a href=\"magnet:?m\">m</a>"
                + "<font>Uploaded 12-01 2026, Size 3 MiB, ULed by me</font></td><td>5</td><td>n/a</td></tr></table>").getBytes("UTF-8");
        // Port 0 lets the system pick a free port, read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // Constants.Url is static, so each test sets it before opening the activity.
        Constants.Url = "http://127.0.0.1:" + server.getAddress().getPort();

        open("alpha");
        assertEquals(1, ResultAdapter.modelArrayList.size());
        assertEquals(0, ResultAdapter.modelArrayList.get(0).Leechers);
    }

    @Test
    public void listsMatchesAndATapHandsOnTheMagnet() throws Exception {
        swarm = new Swarm(tmp.newFolder());
        site = new SearchSite(swarm);
        Constants.Url = site.url();
        // As on a slow network, details pages answer once a row is laid out: only the refresh
        // after the search shows the covers.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    if (uri.getPath().startsWith("/torrent/")) laidOut.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                return direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });

        SearchResultActivity activity = open("ubuntu");
        List<Catalogue.Entry> expected = Catalogue.matching("ubuntu");
        // A zero count means show ran on the main thread, so the search had finished before these
        // asserts.
        assertEquals(0, searched.getCount());
        assertEquals(2, activity.adapter.getItemCount());
        // The stand-in marks its first entry VIP and its second Trusted.
        Torrent video = ResultAdapter.modelArrayList.get(0), other = ResultAdapter.modelArrayList.get(1);
        assertTrue(video.VIP && !video.Trusted && other.Trusted && !other.VIP);
        assertEquals(expected.get(0).imdbId, video.ImdbID);
        for (int i = 0; i < expected.size(); i++) {
            View row = activity.rcResult.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected.get(i).name, ((TextView) row.findViewById(R.id.tvName)).getText() + "");
            // Only video rows get a cover lookup, and the stand-in has a cover for each.
            assertEquals("Video".equals(expected.get(i).categoryParent) ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.ivCover).getVisibility());
        }
        // Tapping row 0 starts MainActivity with the first entry's magnet as "url", copies it to
        // the clipboard and finishes both search screens.
        activity.rcResult.findViewHolderForAdapterPosition(0).itemView.performClick();
        String magnet = swarm.magnet(expected.get(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(magnet, started.getStringExtra("url"));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(magnet, clip.getPrimaryClip().getItemAt(0).getText() + "");
        assertTrue(activity.isFinishing() && SearchActivity.searchActivity.isFinishing());
    }

    @Test
    public void noMatchesFallsBackToTheWebSearch() throws Exception {
        // The query below matches no catalogue entry.
        site = new SearchSite(null);
        Constants.Url = site.url();

        SearchResultActivity activity = open("zzzzqqqq");
        // With no results the activity opens a web search VIEW whose URL ends with the query,
        // shows a toast and finishes.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getData().toString().endsWith("zzzzqqqq"));
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(activity.isFinishing());
    }
}
