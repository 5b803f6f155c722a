/*
 * Stand-in for the outside servers the app talks to: starts the local swarm and the search and
 * suggest site together, on 127.0.0.1 only. Used by the start (RunApp) and by tests; run alone it
 * prints the site's address and the catalogue's magnets and serves until stopped.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StandIns {
    public final Swarm swarm;
    public final SearchSite site;

    public StandIns(File dir) throws IOException {
        swarm = new Swarm(dir);
        site = new SearchSite(swarm);
    }

    public void stop() {
        site.stop();
        swarm.stop();
    }

    public static void main(String[] args) throws Exception {
        StandIns standIns = new StandIns(Files.createTempDirectory("standin").toFile());
        System.out.println("search site and suggest proxy: " + standIns.site.url());
        for (Catalogue.Entry entry : Catalogue.ENTRIES) {
            System.out.println(entry.name + ": " + standIns.swarm.magnet(entry));
        }
        Thread.currentThread().join();
    }
}
