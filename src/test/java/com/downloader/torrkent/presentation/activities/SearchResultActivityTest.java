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

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Queries are longer than 3 characters, so SearchActivity requests no suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final CountDownLatch searched = new CountDownLatch(1);
    private HttpServer server;
    private SearchSite site;
    private Swarm swarm;

    @Before
    public void setUp() {
        // The search thread calls show() once Jpa.Search has returned.
        MainActivity.interstitialAd4 = new InterstitialAd(RuntimeEnvironment.getApplication(), "x") {
            @Override
            public boolean show() {
                searched.countDown();
                return false;
            }
        };
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        if (site != null) site.stop();
        if (swarm != null) swarm.stop();
    }

    private SearchResultActivity open(String query) throws InterruptedException {
        Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity.etSearch.setText(query);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("name", query);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        for (int i = 0; i < 400 && searched.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void jpaParsesFlagsCountsAndVideoCovers() throws Exception {
        String row = "<tr><td><a>%s</a><a>c</a></td><td><a href=\"/torrent/%d/x\">Alpha %d</a><a href=\"magnet:?xt=urn:btih:%d\">m</a>"
                + "<img alt=\"%s\"><font>Uploaded 12-01 2026, Size 3 MiB, ULed by me</font></td><td>5</td><td>%s</td></tr>";
        Map<String, String> pages = new HashMap<>();
        pages.put("/search/alpha/0/99/0", "<table><tr class=\"header\"><th>h</th></tr>"
                + String.format(row, "Video", 1, 1, 1, "VIP", "7") + String.format(row, "Audio", 2, 2, 2, "Trusted", "n/a") + "</table>");
        pages.put("/torrent/1/x", "<img src=\"/c.png\"><a href=\"https://www.imdb.com/title/tt0000001/\">i</a>");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = pages.get(exchange.getRequestURI().getPath()).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Constants.Url = "http://127.0.0.1:" + server.getAddress().getPort();

        open("alpha");
        assertEquals(2, ResultAdapter.modelArrayList.size());
        Torrent video = ResultAdapter.modelArrayList.get(0), audio = ResultAdapter.modelArrayList.get(1);
        assertTrue(video.VIP && !video.Trusted && audio.Trusted && !audio.VIP);
        assertEquals(7 + "/0", video.Leechers + "/" + audio.Leechers);
        assertEquals("3 MiB me", video.Size + " " + video.Uled);
        assertEquals(Constants.Url + "/c.png", video.CoverImage);
        assertEquals("tt0000001", video.ImdbID);
        assertNull(audio.CoverImage);
    }

    @Test
    public void listsMatchesAndATapHandsOnTheMagnet() throws Exception {
        swarm = new Swarm(tmp.newFolder());
        site = new SearchSite(swarm);
        Constants.Url = site.url();

        SearchResultActivity activity = open("ubuntu");
        List<Catalogue.Entry> expected = Catalogue.matching("ubuntu");
        assertEquals(2, activity.adapter.getItemCount());
        for (int i = expected.size() - 1; i >= 0; i--) {
            ResultAdapter.ViewHolder row = activity.adapter.createViewHolder(activity.rcResult, 0);
            activity.adapter.bindViewHolder(row, i);
            assertEquals(expected.get(i).name, ((TextView) row.itemView.findViewById(R.id.tvName)).getText() + "");
            // Only video rows get a cover lookup, and the stand-in has a cover for each.
            assertEquals("Video".equals(expected.get(i).categoryParent) ? View.VISIBLE : View.GONE,
                    row.itemView.findViewById(R.id.ivCover).getVisibility());
            if (i == 0) row.itemView.performClick();
        }
        String magnet = swarm.magnet(expected.get(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(magnet, started.getStringExtra("url"));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(magnet, clip.getPrimaryClip().getItemAt(0).getText() + "");
        assertTrue(activity.isFinishing() && SearchActivity.secondMain.isFinishing());
    }

    @Test
    public void noMatchesFallsBackToTheWebSearch() throws Exception {
        site = new SearchSite(null);
        Constants.Url = site.url();

        SearchResultActivity activity = open("zzzzqqqq");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getData().toString().endsWith("zzzzqqqq"));
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(activity.isFinishing());
    }
}
