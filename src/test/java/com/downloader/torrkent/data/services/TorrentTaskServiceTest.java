/*
 * Runs the real TorrentTaskService from AppHarness against a Swarm in temporary folders, with a
 * Recorder attached before each test to capture every callback. The test adds torrents by magnet
 * and waits for one to finish by polling the recorded changes. It then deletes that torrent
 * through the start intent the app sends, and checks the callbacks, the file on disk and the
 * snapshot a newly attached listener receives. tearDown stops both the harness and the swarm after
 * every test.
 */
package com.downloader.torrkent.data.services;

import android.content.Intent;
import android.os.Bundle;

import com.downloader.torrkent.AppHarness;
import com.downloader.torrkent.data.core.TorrentServiceCallback;
import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Catalogue;
import standin.Swarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class TorrentTaskServiceTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private AppHarness harness;
    private Swarm swarm;
    private TorrentTaskService service;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws IOException {
        harness = new AppHarness(temp.newFolder("downloads"));
        swarm = new Swarm(temp.newFolder("swarm"));
        service = harness.service;
        service.addListener(recorder);
    }

    @After
    public void tearDown() {
        harness.stop();
        swarm.stop();
    }

    @Test
    public void deleteRemovesOnlyTheChosenTorrentAndKeepsItsFile() throws Exception {
        service.addTorrent(swarm.magnet(Catalogue.ENTRIES.get(1)));
        service.addTorrent(swarm.magnet(Catalogue.ENTRIES.get(2)));
        // The repeated magnet for entry 1 does not count as a new torrent: only two additions are
        // recorded, in the order added.
        service.addTorrent(swarm.magnet(Catalogue.ENTRIES.get(1)));
        assertEquals(2, recorder.added.size());
        String deleted = recorder.added.get(0).torrentId;
        String kept = recorder.added.get(1).torrentId;
        // Waiting for the finished state gives a real file path to check after the delete.
        File file = new File(awaitFinished(deleted).filePath);

        ArrayList<String> ids = new ArrayList<>(Collections.singletonList(deleted));
        service.onStartCommand(new Intent(TorrentTaskService.ACTION_DELETE_TORRENTS)
                .putStringArrayListExtra(TorrentTaskService.TAG_IDS, ids), 0, 2);
        // Only the chosen id is reported removed, and the file it downloaded stays on disk.
        assertEquals(1, recorder.removed.size());
        assertEquals(deleted, recorder.removed.get(0).torrentId);
        assertTrue(file.isFile());

        Recorder late = new Recorder();
        service.addListener(late);
        // The assertion runs right after addListener, so the service must hand a new listener its
        // snapshot during that call; the snapshot's keys are the ids still held.
        assertEquals(Collections.singleton(kept), late.snapshot.keySet());
    }

    private TorrentStateParcel awaitFinished(String id) throws InterruptedException {
        // Polls every 100 ms for up to 30 s. The return after fail is never reached, but the
        // compiler requires it.
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            for (TorrentStateParcel state : recorder.changed) {
                if (state.torrentId.equals(id) && state.finished) {
                    return state;
                }
            }
            Thread.sleep(100);
        }
        fail("not finished in 30 s: " + id);
        return null;
    }

    private static class Recorder implements TorrentServiceCallback {
        /**
         * CopyOnWriteArrayList lets the test iterate these lists while callbacks append to them,
         * each loop seeing a fixed copy.
         */
        final List<TorrentStateParcel> changed = new CopyOnWriteArrayList<>();
        final List<TorrentStateParcel> added = new CopyOnWriteArrayList<>();
        final List<TorrentStateParcel> removed = new CopyOnWriteArrayList<>();
        /**
         * volatile, so a snapshot written on another thread is seen by the test thread.
         */
        volatile Bundle snapshot;

        @Override
        public void onTorrentStateChanged(TorrentStateParcel state) {
            changed.add(state);
        }

        @Override
        public void onTorrentsStateChanged(Bundle torrents) {
            snapshot = torrents;
        }

        @Override
        public void onTorrentAdded(TorrentStateParcel state) {
            added.add(state);
        }

        @Override
        public void onTorrentRemoved(TorrentStateParcel state) {
            removed.add(state);
        }
    }
}
