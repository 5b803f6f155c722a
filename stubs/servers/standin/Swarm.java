/*
 * Stand-in for the swarm of the outside world: a local seeder, written from the app's needs. It
 * writes each catalogue entry's file and seeds it with bt-core on 127.0.0.1. No tracker, no DHT,
 * no local peer discovery: peers find it only through the x.pe of its magnets, so nothing leaves
 * loopback.
 */
package standin;

import bt.Bt;
import bt.data.file.FileSystemStorage;
import bt.metainfo.MetadataService;
import bt.metainfo.Torrent;
import bt.runtime.BtRuntime;
import bt.runtime.Config;
import bt.torrent.maker.TorrentBuilder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each entry is seeded by a runtime of its own, on its own port: bt-core keys a connection by the
 * remote address and port only, so one downloader fetching two torrents at once from the same
 * address and port mixes their pieces up.
 */
public class Swarm {
    private final List<BtRuntime> runtimes = new ArrayList<>();
    private final Map<String, String> magnets = new HashMap<>();

    public Swarm(File dir) {
        try {
            Path root = dir.toPath();
            Files.createDirectories(root);
            for (Catalogue.Entry entry : Catalogue.ENTRIES) {
                Path file = root.resolve(entry.name);
                Files.write(file, entry.content());
                byte[] metainfo = new TorrentBuilder().rootPath(root).addFile(file).build();
                Torrent torrent = new MetadataService().fromByteArray(metainfo);
                int port = freePort();
                Config config = new Config();
                config.setAcceptorAddress(InetAddress.getByName("127.0.0.1"));
                config.setAcceptorPort(port);
                config.setMseDisabled(true);
                BtRuntime runtime = BtRuntime.builder(config)
                        .disableStandardExtensions()
                        .disableAutomaticShutdown()
                        .build();
                Bt.client(runtime)
                        .storage(new FileSystemStorage(root))
                        .torrent(() -> torrent)
                        .build()
                        .startAsync();
                runtimes.add(runtime);
                magnets.put(entry.name, "magnet:?xt=urn:btih:" + torrent.getTorrentId()
                        + "&dn=" + URLEncoder.encode(entry.name, "UTF-8").replace("+", "%20")
                        + "&x.pe=127.0.0.1:" + port);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * The entry's magnet: info hash, name and its seeder's loopback address as x.pe; no tracker.
     */
    public String magnet(Catalogue.Entry entry) {
        return magnets.get(entry.name);
    }

    public void stop() {
        for (BtRuntime runtime : runtimes) {
            runtime.shutdown();
        }
    }
}
