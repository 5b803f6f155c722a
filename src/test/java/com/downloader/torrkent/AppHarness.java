/*
 * Builds TorrentTaskService through Robolectric after pointing its static address, port and
 * download folder at test values, then registers its binder for binding and drives it by hand.
 * Call run to let queued work happen. Call stop to destroy the service and reset those statics,
 * which a later harness would otherwise inherit.
 */
package com.downloader.torrkent;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.downloader.torrkent.data.services.TorrentTaskService;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part that Robolectric leaves to the test: the real TorrentTaskService, on
 * loopback and a free port, answers the app's bindService and receives the intents it starts.
 */
public class AppHarness {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ServiceController<TorrentTaskService> controller;
    public final TorrentTaskService service;

    public AppHarness(File downloadDir) throws IOException {
        // Port 0 lets the system pick a free port; closing the socket at once frees that port for
        // the service.
        try (ServerSocket socket = new ServerSocket(0)) {
            TorrentTaskService.listenPort = socket.getLocalPort();
        }
        TorrentTaskService.listenAddress = "127.0.0.1";
        TorrentTaskService.downloadDir = downloadDir;
        // create() runs onCreate, so the static settings above must be set first.
        controller = Robolectric.buildService(TorrentTaskService.class).create();
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TorrentTaskService.class), service.onBind(null));
    }

    /**
     * Runs the main looper and its clock for the given time, handing started service intents to the
     * service; the engine's threads run meanwhile.
     */
    public void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                service.onStartCommand(intent, 0, 0);
            }
            // idleFor runs the tasks that fall due within 20 ms of the paused main looper's clock,
            // and the sleep gives real threads the same 20 ms of wall time. The loop runs at least
            // once, even for 0 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    public void stop() {
        controller.destroy();
        TorrentTaskService.listenAddress = null;
        TorrentTaskService.listenPort = 0;
        TorrentTaskService.downloadDir = null;
    }
}
