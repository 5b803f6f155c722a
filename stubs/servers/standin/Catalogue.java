/*
 * Stand-in for the outside world's torrents: a small fixed catalogue, written from the app's needs.
 * The search site stand-in lists it and the swarm stand-in (a local seeder) serves its files.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Catalogue {
    public static class Entry {
        public final String name;
        public final String categoryParent;
        public final String category;
        /**
         * Null unless the entry is a video.
         */
        public final String imdbId;
        public final int seeds;
        public final int leechers;
        private final int sizeKib;

        Entry(String name, String categoryParent, String category, String imdbId,
              int seeds, int leechers, int sizeKib) {
            this.name = name;
            this.categoryParent = categoryParent;
            this.category = category;
            this.imdbId = imdbId;
            this.seeds = seeds;
            this.leechers = leechers;
            this.sizeKib = sizeKib;
        }

        /**
         * The entry's file: the same bytes on every call and every run (seeded by the name).
         */
        public byte[] content() {
            byte[] bytes = new byte[sizeKib * 1024];
            new Random(name.hashCode()).nextBytes(bytes);
            return bytes;
        }
    }

    public static final List<Entry> ENTRIES = Collections.unmodifiableList(Arrays.asList(
            new Entry("Ubuntu Desktop Video Guide.mp4", "Video", "Movies", "tt0000001", 42, 7, 300),
            new Entry("Ubuntu Server Manual", "Other", "E-books", null, 18, 3, 280),
            new Entry("Quiet Harbour Piano Sessions", "Audio", "Music", null, 25, 4, 320),
            new Entry("Garden Planner Tool", "Applications", "Windows", null, 9, 1, 260),
            new Entry("Lantern Valley Episode One", "Video", "TV shows", "tt0000002", 31, 12, 310)));

    /**
     * Entries whose name holds every '+' or space separated word of the query, ignoring case.
     */
    public static List<Entry> matching(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).split("[+\\s]+");
        List<Entry> result = new ArrayList<>();
        for (Entry entry : ENTRIES) {
            String name = entry.name.toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!word.isEmpty() && !name.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                result.add(entry);
            }
        }
        return result;
    }
}
