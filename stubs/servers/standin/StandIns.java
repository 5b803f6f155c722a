/*
 * Stand-in for the outside servers the app talks to: starts the local swarm and the search and
 * suggest site together, on 127.0.0.1 only. Used by the start (RunApp).
 */
package standin;

import java.io.File;
import java.io.IOException;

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
}
