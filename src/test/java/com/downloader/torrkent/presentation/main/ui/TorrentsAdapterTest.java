/*
 * Checks that TorrentsAdapter keeps only the torrents its list type shows and orders them by name,
 * ascending. It also checks that marking one torrent finished moves it from the queued list to the
 * finished list, while the all list keeps it. Three adapters receive the same states. rows() reads
 * each adapter's order by binding every position to a fresh view holder and taking the shown name,
 * as the list would draw it.
 */
package com.downloader.torrkent.presentation.main.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.downloader.torrkent.data.core.sorting.TorrentSorting;
import com.downloader.torrkent.data.core.sorting.TorrentSortingComparator;
import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;
import com.downloader.torrkent.models.TorrentListType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TorrentsAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The states are added out of name order, with only alpha finished, so the results show both
     * the sort and the filter.
     */
    private final List<TorrentStateParcel> states = Arrays.asList(
            state("c", "charlie", false), state("a", "alpha", true), state("b", "bravo", false));

    @Test
    public void listsFilterSortAndMoveAFinishedTorrent() {
        TorrentsAdapter all = adapter(TorrentListType.ALL);
        TorrentsAdapter queued = adapter(TorrentListType.QUEUED);
        TorrentsAdapter finished = adapter(TorrentListType.FINISHED);
        for (TorrentsAdapter adapter : Arrays.asList(all, queued, finished)) {
            adapter.addItems(states);
        }
        // All keeps the three, sorted by name even though the input order is c, a, b.
        assertEquals(Arrays.asList("alpha", "bravo", "charlie"), rows(all));
        // Queued drops the finished alpha, and finished keeps only alpha.
        assertEquals(Arrays.asList("bravo", "charlie"), rows(queued));
        assertEquals(Collections.singletonList("alpha"), rows(finished));

        // This has the same id b as the bravo added earlier, now marked finished. The all list
        // still has three rows afterwards, so the adapters treat it as an update of that item, not
        // a new one.
        TorrentStateParcel done = state("b", "bravo", true);
        for (TorrentsAdapter adapter : Arrays.asList(all, queued, finished)) {
            adapter.updateItem(done);
        }
        assertEquals(Arrays.asList("alpha", "bravo", "charlie"), rows(all));
        // bravo leaves queued and joins finished, where it sorts after alpha.
        assertEquals(Collections.singletonList("charlie"), rows(queued));
        assertEquals(Arrays.asList("alpha", "bravo"), rows(finished));
    }

    /**
     * Every adapter sorts by name, ascending, which gives the alpha, bravo, charlie order the
     * assertions expect.
     */
    private TorrentsAdapter adapter(int type) {
        return new TorrentsAdapter(context, TorrentsAdapter.DisplayFilter.create(type),
                new ListListenerContainer(), new TorrentSortingComparator(new TorrentSorting(
                TorrentSorting.SortingColumns.name, TorrentSorting.Direction.ASC)));
    }

    /**
     * The names the adapter's rows show, in order.
     */
    private List<String> rows(TorrentsAdapter adapter) {
        FrameLayout parent = new FrameLayout(context);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of view type 0, so nothing from the previous row's
            // binding carries over.
            TorrentsAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            names.add(holder.name.getText().toString());
        }
        return names;
    }

    private static TorrentStateParcel state(String id, String name, boolean finished) {
        // Progress is 100 when finished and 10 otherwise, and the path is /tmp/ plus the name; the
        // other arguments are the same for every state.
        return new TorrentStateParcel(id, name, finished ? 100 : 10, finished, 1000, 0, "/tmp/" + name);
    }
}
