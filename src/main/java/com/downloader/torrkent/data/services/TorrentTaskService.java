/*
 * Android service that owns every torrent task, keyed by info-hash id, and drives it through
 * bt-core. addTorrent parses the link, records a Task, reports it and starts a client unless Wi-Fi
 * only holds it back. The engine then calls onTorrentFetched once the metadata arrives and
 * onEngineState every half second; each replaces the Task's state with a new parcel and reports
 * it. Network broadcasts pause or resume tasks, deleteTorrents stops and forgets them, and
 * updateWakeLock is rerun after every change to which tasks are downloading, all under the tasks
 * lock.
 */
package com.downloader.torrkent.data.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import bt.Bt;
import bt.data.file.FileSystemStorage;
import bt.magnet.MagnetUri;
import bt.magnet.MagnetUriParser;
import bt.metainfo.Torrent;
import bt.runtime.BtClient;
import bt.runtime.BtRuntime;
import bt.runtime.Config;
import bt.torrent.TorrentDescriptor;
import bt.torrent.TorrentRegistry;
import bt.torrent.TorrentSessionState;

import com.downloader.torrkent.R;
import com.downloader.torrkent.data.core.TorrentServiceCallback;
import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads torrents from magnet links with the bt-core engine and reports their states to the
 * listeners. Every torrent runs as a client of one shared engine runtime. The settings screen's
 * switches are read when they matter: Wi-Fi only when a torrent is added or the network changes,
 * save torrent files when metadata arrives, keep the CPU awake when a download starts or ends.
 */
public class TorrentTaskService extends Service {

    public static final String ACTION_ADD_TORRENT = "com.downloader.torrkent.ADD_TORRENT";
    public static final String ACTION_DELETE_TORRENTS = "com.downloader.torrkent.DELETE_TORRENTS";
    /**
     * Extra holding the magnet link string for ACTION_ADD_TORRENT.
     */
    public static final String TAG_MAGNET = "magnet";
    /**
     * Extra holding an ArrayList of torrent ids for ACTION_DELETE_TORRENTS.
     */
    public static final String TAG_IDS = "ids";

    /**
     * The engine's listen address; null keeps bt-core's default. Runs and tests set a loopback
     * address, and then the plain handshake is used too (the local seeder speaks no encryption,
     * and an encrypted attempt first costs a long retry).
     */
    public static String listenAddress;
    /**
     * The engine's listen port; 0 keeps bt-core's default.
     */
    public static int listenPort;
    /**
     * Where torrents are saved; null means the app's Torrents folder.
     */
    public static File downloadDir;

    /**
     * Interval between the engine's state callbacks, so onEngineState reports each running torrent
     * about twice a second.
     */
    private static final long STATE_PERIOD_MS = 500;

    /**
     * Returned to every in-process client that binds.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Copy-on-write, so each notify loop walks a snapshot: listeners added or removed during a
     * report cause no ConcurrentModificationException, and a report already running still reaches
     * a listener removed meanwhile.
     */
    private final List<TorrentServiceCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Also the lock for every state change and its report, so a listener never gets a state of
     * a torrent after its removal, nor a snapshot older than a change it has seen.
     */
    private final Map<String, Task> tasks = new HashMap<>();
    /**
     * Created on first use by getRuntime and shut down in onDestroy.
     */
    private BtRuntime runtime;
    /**
     * Non-null exactly while the lock is held.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    };

    /**
     * Binding works only within the process: getService returns the service itself, so clients
     * call its methods directly.
     */
    public class LocalBinder extends Binder {
        public TorrentTaskService getService() {
            return TorrentTaskService.this;
        }
    }

    /**
     * One torrent: its link, its folder, its engine client (null until it first may download)
     * and its last reported state.
     */
    private static class Task {
        /**
         * The same value as state.torrentId and the task's key in tasks.
         */
        final String id;
        final MagnetUri uri;
        final File dir;
        TorrentStateParcel state;
        /**
         * Set when the metadata arrives. Until then onEngineState keeps progress at 0.
         */
        boolean fetched;
        /**
         * True while Wi-Fi only holds the task back: either its client was never started or its
         * torrent is paused in the registry.
         */
        boolean waiting;
        BtClient client;

        Task(TorrentStateParcel state, MagnetUri uri, File dir) {
            this.id = state.torrentId;
            this.state = state;
            this.uri = uri;
            this.dir = dir;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent with any other action does nothing.
        if (ACTION_ADD_TORRENT.equals(intent.getAction())) {
            addTorrent(intent.getStringExtra(TAG_MAGNET));
        } else if (ACTION_DELETE_TORRENTS.equals(intent.getAction())) {
            deleteTorrents(intent.getStringArrayListExtra(TAG_IDS));
        }
        // Not restarted after the process is killed. Tasks exist only in memory, so they are gone
        // after a restart.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Listeners go first: a stopped client reports its state once more.
        listeners.clear();
        unregisterReceiver(networkReceiver);
        // Stopping clients under the lock keeps their engine callbacks from interleaving with the
        // clearing of the map.
        synchronized (tasks) {
            for (Task task : tasks.values()) {
                if (task.client != null) {
                    task.client.stop();
                }
            }
            tasks.clear();
            // With the map empty, this releases a held wake lock.
            updateWakeLock();
        }
        // Outside the lock: shutting down waits for engine threads, which may be waiting for it.
        if (runtime != null) {
            runtime.shutdown();
            // Cleared so that a later getRuntime call would build a new runtime.
            runtime = null;
        }
        super.onDestroy();
    }

    public void addListener(TorrentServiceCallback callback) {
        // Registering and taking the snapshot under one lock means every change after the snapshot
        // reaches the new listener, and no earlier change is missing from the snapshot.
        synchronized (tasks) {
            listeners.add(callback);
            Bundle snapshot = new Bundle();
            for (Task task : tasks.values()) {
                snapshot.putParcelable(task.id, task.state);
            }
            callback.onTorrentsStateChanged(snapshot);
        }
    }

    public void removeListener(TorrentServiceCallback callback) {
        // Not under the lock, so a report already in progress may still reach this callback once.
        listeners.remove(callback);
    }

    /**
     * The link as the engine reads it, or null for a malformed link (the parser throws for it).
     */
    public static MagnetUri parseMagnet(String link) {
        try {
            // The lenient parser accepts links that a strict parse would reject. Any
            // RuntimeException it throws is treated as a malformed link.
            return MagnetUriParser.lenientParser().parse(link);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Starts downloading the magnet's torrent; a torrent already here is left as it is, and a
     * malformed link adds nothing.
     */
    public void addTorrent(String magnet) {
        MagnetUri uri = parseMagnet(magnet);
        if (uri == null) {
            return;
        }
        // The info hash in lower-case hex.
        String id = uri.getTorrentId().toString();
        synchronized (tasks) {
            // A link whose info hash is already here is ignored, even if its display name differs.
            if (tasks.containsKey(id)) {
                return;
            }
            // A link without a display name uses the id as the name, so the folder path becomes
            // dir/id until the metadata brings the real name.
            String name = uri.getDisplayName().orElse(id);
            File dir = getDownloadDir();
            // Creates the folder and any missing parents; an existing folder stays as it is.
            dir.mkdirs();
            // Placeholder state with progress 0 and size 0. onTorrentFetched replaces it, keeping
            // dateAdded.
            Task task = new Task(new TorrentStateParcel(id, name, 0, false, 0,
                    System.currentTimeMillis(), new File(dir, name).getPath()), uri, dir);
            tasks.put(id, task);
            // Reported before the client starts, so listeners always get onTorrentAdded before any
            // state change for this torrent.
            for (TorrentServiceCallback callback : listeners) {
                callback.onTorrentAdded(task.state);
            }
            task.waiting = !mayDownload();
            if (!task.waiting) {
                startClient(task);
            }
            // A newly started task may mean the wake lock is now needed.
            updateWakeLock();
        }
    }

    private void startClient(Task task) {
        // Called only under the tasks lock. Files are stored under task.dir, the fetch hook
        // records the metadata, and stopWhenDownloaded ends the client once all pieces are in.
        task.client = Bt.client(getRuntime())
                .storage(new FileSystemStorage(task.dir.toPath()))
                .magnet(task.uri)
                .afterTorrentFetched(torrent -> onTorrentFetched(task, torrent))
                .stopWhenDownloaded()
                .build();
        // The callback runs on engine threads. onEngineState takes the tasks lock itself.
        task.client.startAsync(state -> onEngineState(task, state), STATE_PERIOD_MS);
    }

    /**
     * With Wi-Fi only on, torrents download only while Wi-Fi is the active network.
     */
    private boolean mayDownload() {
        // Wi-Fi only defaults to off, so with no stored value every torrent may download.
        if (!getSetting(R.string.pref_key_wifi_only, false)) {
            return true;
        }
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or mobile data, gives false.
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Starts the torrents that wait, or pauses the unfinished ones, which then wait again. A
     * started torrent is paused and resumed in the engine's registry: bt-core keeps a stopped
     * torrent registered, so a new client for it could not start.
     */
    private void onNetworkChanged() {
        // Read outside the lock, since it only queries settings and the system.
        boolean may = mayDownload();
        synchronized (tasks) {
            for (Task task : tasks.values()) {
                // Example: with Wi-Fi only on, leaving Wi-Fi marks unfinished running tasks as
                // waiting and stops their descriptors, while finished tasks are left alone.
                // Returning to Wi-Fi starts a client for waiting tasks that never had one and
                // resumes the rest.
                if (may && task.waiting) {
                    task.waiting = false;
                    if (task.client == null) {
                        startClient(task);
                    } else {
                        // A client is built only when none exists, so one task never gets two
                        // clients.
                        getDescriptor(task).ifPresent(TorrentDescriptor::start);
                    }
                } else if (!may && !task.waiting && !task.state.finished) {
                    task.waiting = true;
                    getDescriptor(task).ifPresent(TorrentDescriptor::stop);
                }
            }
            updateWakeLock();
        }
    }

    private Optional<TorrentDescriptor> getDescriptor(Task task) {
        // Looks the torrent up by the info hash of its link.
        return getRuntime().service(TorrentRegistry.class).getDescriptor(task.uri.getTorrentId());
    }

    /**
     * With keep the CPU awake on, one partial wake lock is held while a torrent downloads.
     */
    private void updateWakeLock() {
        // Iterates the map, so callers must hold the tasks lock, which every caller shown does.
        // Example: one running unfinished task with the setting on acquires the lock once; later
        // calls keep it; once every task is finished or waiting, it is released.
        boolean downloading = false;
        for (Task task : tasks.values()) {
            downloading |= !task.waiting && !task.state.finished;
        }
        // Keep the CPU awake defaults to on.
        if (downloading && getSetting(R.string.pref_key_cpu_do_not_sleep, true)) {
            if (wakeLock == null) {
                wakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "torrkent:download");
                // Acquired without a timeout, so it stays held until released below.
                wakeLock.acquire();
            }
        } else if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * A switch of the settings screen; a key never stored reads as the screen's default.
     */
    private boolean getSetting(int key, boolean defaultValue) {
        // getString turns the resource id into the preference's key string.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(key), defaultValue);
    }

    /**
     * Stops and forgets the torrents; their downloaded files stay.
     */
    public void deleteTorrents(List<String> ids) {
        synchronized (tasks) {
            // Ids not present are skipped, so deleting twice is harmless.
            for (String id : ids) {
                // Removing the task from the map first makes any later engine callback for it fail
                // the identity check in onTorrentFetched and onEngineState.
                Task task = tasks.remove(id);
                if (task == null) {
                    continue;
                }
                if (task.client != null) {
                    task.client.stop();
                }
                for (TorrentServiceCallback callback : listeners) {
                    callback.onTorrentRemoved(task.state);
                }
            }
            updateWakeLock();
        }
    }

    private void onTorrentFetched(Task task, Torrent torrent) {
        synchronized (tasks) {
            // The identity check drops callbacks for a deleted task, and for a deleted task whose
            // id was re-added as a new Task object, so an old client cannot overwrite the new
            // task's state.
            if (tasks.get(task.id) != task) {
                return;
            }
            TorrentStateParcel old = task.state;
            task.fetched = true;
            // Name, size and path now come from the metadata. Progress resets to 0, and dateAdded
            // is kept.
            task.state = new TorrentStateParcel(task.id, torrent.getName(), 0, false,
                    torrent.getSize(), old.dateAdded,
                    new File(task.dir, torrent.getName()).getPath());
            notifyStateChanged(task.state);
        }
        // Written outside the lock, so the disk write does not hold up state reports. task.dir is
        // final, so reading it here needs no lock.
        if (getSetting(R.string.pref_key_save_torrent_files, true)) {
            // A .torrent file is the info dictionary that the peers sent, inside "d4:info" ... "e".
            try (OutputStream out = new FileOutputStream(new File(task.dir, torrent.getName() + ".torrent"))) {
                // In bencode, d opens a dictionary and 4:info is the four-byte key; the final 'e'
                // closes the dictionary.
                out.write("d4:info".getBytes());
                out.write(torrent.getSource().getExchangedMetadata());
                out.write('e');
            } catch (IOException e) {
                // The download goes on without it.
            }
        }
    }

    /**
     * Until the metadata is in, the engine reads one piece in total, so progress stays 0.
     */
    private void onEngineState(Task task, TorrentSessionState engineState) {
        synchronized (tasks) {
            if (tasks.get(task.id) != task) {
                return;
            }
            int progress = 0;
            boolean finished = false;
            // Gated on fetched, because before the metadata arrives the piece counts do not
            // describe the real torrent.
            if (task.fetched && engineState.getPiecesTotal() > 0) {
                // Integer division rounds down: 37 of 120 pieces gives 3700 / 120 = 30.
                progress = engineState.getPiecesComplete() * 100 / engineState.getPiecesTotal();
                finished = engineState.getPiecesComplete() == engineState.getPiecesTotal();
            }
            TorrentStateParcel old = task.state;
            // A new parcel each time, never changing one already reported, so listeners holding an
            // earlier state keep it unchanged.
            task.state = new TorrentStateParcel(task.id, old.name, progress, finished,
                    old.totalBytes, old.dateAdded, old.filePath);
            notifyStateChanged(task.state);
            // The wake lock only needs rechecking when the finished flag flips.
            if (finished != old.finished) {
                updateWakeLock();
            }
        }
    }

    /**
     * Callers hold the tasks lock, so reports reach listeners in the order the changes happened.
     */
    private void notifyStateChanged(TorrentStateParcel state) {
        for (TorrentServiceCallback callback : listeners) {
            callback.onTorrentStateChanged(state);
        }
    }

    private File getDownloadDir() {
        if (downloadDir != null) {
            return downloadDir;
        }
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files folder is used instead.
        File base = getExternalFilesDir(null);
        return new File(base != null ? base : getFilesDir(), "Torrents");
    }

    private BtRuntime getRuntime() {
        // Built on first use. Both callers shown run under the tasks lock.
        if (runtime == null) {
            Config config = new Config();
            if (listenAddress != null) {
                try {
                    config.setAcceptorAddress(InetAddress.getByName(listenAddress));
                } catch (UnknownHostException e) {
                    // An unresolvable listen address makes addTorrent fail with
                    // IllegalArgumentException.
                    throw new IllegalArgumentException(e);
                }
                config.setMseDisabled(true);
            }
            if (listenPort != 0) {
                config.setAcceptorPort(listenPort);
            }
            // No standard extensions: their local peer discovery would multicast off the device.
            // The runtime stays up while no torrent runs, for the next one to be added.
            runtime = BtRuntime.builder(config)
                    .disableStandardExtensions()
                    .disableAutomaticShutdown()
                    .build();
        }
        return runtime;
    }
}
