/*
 * Exercises SearchActivity's form and suggestions, and SecondApiActivity's result list.
 * SearchActivity keeps its field and content in static members, so setUp clears content, sets the
 * static MainActivity.interstitialAd and builds a fresh activity for each test. The suggestion
 * test routes the app's requests to a local SearchSite by setting the http proxy port. It waits on
 * real request threads while idling the main looper in steps. The SecondApiActivity tests fill
 * Helper.searchResultModelsList directly.
 */
package com.downloader.torrkent.presentation.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;

import com.android.volley.NetworkDispatcher;
import com.downloader.torrkent.models.SearchResultModel;
import com.downloader.torrkent.presentation.settings.Helper;
import com.facebook.ads.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Catalogue;
import standin.SearchSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;

    @Before
    public void setUp() {
        MainActivity.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication(), "x");
        SearchActivity.content = null;
        // windowFocusChanged(true) gives the window focus, which the suggestion popup needs in
        // formShowsAndShortTextListsSuggestions.
        search = Robolectric.buildActivity(SearchActivity.class).setup().windowFocusChanged(true).get();
    }

    /** Texts longer than 3 characters request no suggestions. */
    private void searchFor(String text) {
        // An empty text leaves the field as it was built, so the click searches with nothing
        // typed.
        if (!text.isEmpty()) SearchActivity.etSearch.setText(text);
        button().performClick();
    }

    /**
     * Finds the search button as the first Button among the field's siblings. It returns null if
     * the layout has none there.
     */
    private static Button button() {
        ViewGroup form = (ViewGroup) SearchActivity.etSearch.getParent();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof Button) return (Button) form.getChildAt(i);
        }
        return null;
    }

    /** Runs the main looper until the field's suggestions are another adapter than before. */
    private static void awaitOtherThan(ListAdapter before) throws InterruptedException {
        // Runs at most 200 rounds of 20 ms looper time plus a 50 ms real sleep, about 14 s in all,
        // so the request thread has time to answer. The loop ends early once the adapter changes.
        // On timeout it ends silently and leaves the failure to the asserts.
        for (int i = 0; i < 200 && SearchActivity.etSearch.getAdapter() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
    }

    /**
     * Counts live Volley NetworkDispatcher threads. A second request queue would start more of
     * them, which the last assert rules out.
     */
    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void emptySearchSetsTheFieldError() {
        searchFor("");
        assertEquals("Please Enter Search", SearchActivity.etSearch.getError().toString());
    }

    @Test
    public void searchWithoutNetworkShowsTheToast() {
        // A null active network reads as no connection.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        searchFor("ubuntu");
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchOpensTheResultsWithTheQuery() {
        searchFor("ubuntu iso");
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        // The query reaches SearchResultActivity as the "name" extra.
        assertEquals("ubuntu iso", started.getStringExtra("name"));
    }

    @Test
    public void formShowsAndShortTextListsSuggestions() throws Exception {
        // Lets layout run so heights and positions are known. Each view must have a height and end
        // inside the window, so the form is not pushed off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int windowHeight = search.getWindow().getDecorView().getHeight();
        for (View view : new View[]{SearchActivity.etSearch, button()}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view + "", view.getHeight() > 0 && at[1] + view.getHeight() <= windowHeight);
        }

        SearchSite site = new SearchSite(null);
        // The app's suggest URL is fixed; the proxy settings send it to the stand-in.
        System.setProperty("http.proxyPort", String.valueOf(site.port()));
        try {
            // The window manager's part: the screen is shown (it has focus since setUp).
            search.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
            SearchActivity.etSearch.requestFocus();
            long threads = requestThreads();
            // Key by key, as typed: each key filters the suggestions that the key before fetched.
            for (char key : "ubu".toCharArray()) {
                ListAdapter before = SearchActivity.etSearch.getAdapter();
                // Each appended key sends one suggestion request, and awaitOtherThan waits for the
                // adapter it produces.
                SearchActivity.etSearch.append(key + "");
                awaitOtherThan(before);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(SearchActivity.etSearch.isPopupShowing());
            ListAdapter names = SearchActivity.etSearch.getAdapter();
            // The suggestions for "ubu" are the names of the first two catalogue entries, in
            // catalogue order.
            assertEquals(2, names.getCount());
            assertEquals(Catalogue.ENTRIES.get(0).name, names.getItem(0));
            assertEquals(Catalogue.ENTRIES.get(1).name, names.getItem(1));

            // Two keys at once: only the later key's suggestions show, each once.
            SearchActivity.etSearch.setText("u");
            SearchActivity.etSearch.append("b");
            awaitOtherThan(names);
            // The sleep gives a late answer to the first request time to arrive, so the count
            // would show it if it were applied.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(2, SearchActivity.etSearch.getAdapter().getCount());
            // One request queue serves every key.
            assertEquals(threads, requestThreads());
        } finally {
            System.clearProperty("http.proxyPort");
            site.stop();
        }
    }

    @Test
    public void secondApiListsModelsAndATapHandsOnTheMagnet() {
        // Sizes are in bytes. 1073741824 is 2^30 and must read "1.0 GB", so the adapter divides by
        // 1024 three times.
        Helper.searchResultModelsList = new ArrayList<>(Arrays.asList(
                new SearchResultModel("First", 3500000000L, 9, 4, "aaaa"),
                new SearchResultModel("Second", 1073741824L, 2, 1, "bbbb")));
        SecondApiActivity activity = Robolectric.buildActivity(SecondApiActivity.class).setup().get();
        assertEquals(2, activity.adapter.getItemCount());
        // Creating and binding a holder directly checks row 1 without depending on layout.
        SecondApiAdapter.ViewHolder row = activity.adapter.createViewHolder(activity.rcResult, 0);
        activity.adapter.bindViewHolder(row, 1);
        assertEquals("Second 1.0 GB", row.tvName.getText() + " " + row.tvSize.getText());
        row.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The magnet is "magnet:?xt=urn:btih:" followed by the model's hash "bbbb". It goes to
        // MainActivity as "url" and is copied to the clipboard.
        assertEquals("magnet:?xt=urn:btih:bbbb", started.getStringExtra("url"));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("magnet:?xt=urn:btih:bbbb", clip.getPrimaryClip().getItemAt(0).getText() + "");
    }

    @Test
    public void secondApiWithoutModelsFallsBack() {
        Helper.searchResultModelsList = new ArrayList<>();
        // Only create() is run: with no models the activity starts a VIEW intent and finishes
        // during onCreate.
        SecondApiActivity activity = Robolectric.buildActivity(SecondApiActivity.class).create().get();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
