/*
 * Stand-in for the torrent search site and the suggest server, which tests and the README's run
 * use instead of the real ones: a com.sun.net.httpserver server on 127.0.0.1 that computes result
 * pages, details pages, cover images and suggestions from Catalogue, in the HTML that Jpa and
 * ImageSearch parse.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public class SearchSite {
    private final Swarm swarm;
    private final HttpServer server;

    /**
     * The swarm gives the result rows their magnets; it is only read for a search with matches,
     * so suggestions alone work with null.
     */
    public SearchSite(Swarm swarm) {
        this.swarm = swarm;
        try {
            // Port 0 lets the system pick a free loopback port on each run, so clients must take
            // the address from url() or port() after construction. The imitated site, by contrast,
            // is reached at a fixed public host name.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Proxy requests carry the absolute URI; getPath() is the same for both forms.
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        try {
            if (path.equals("/complete/search")) {
                send(exchange, "application/json; charset=utf-8", suggest(param(exchange, "q")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/search/") && parts.length > 2) {
                send(exchange, "text/html; charset=utf-8", results(parts[2]).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/torrent/") && parts.length > 2) {
                send(exchange, "text/html; charset=utf-8", details(Integer.parseInt(parts[2])).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/cover/") && path.endsWith(".png")) {
                send(exchange, "image/png", cover(Integer.parseInt(parts[2].replace(".png", ""))));
            } else {
                notFound(exchange);
            }
        } catch (RuntimeException e) {
            // A bad number or index in the path.
            notFound(exchange);
        }
    }

    /** [query, [names starting with the query, then names containing it]], case-insensitive. */
    private static String suggest(String query) {
        String q = query.toLowerCase(Locale.ROOT);
        List<String> starting = new ArrayList<>();
        List<String> containing = new ArrayList<>();
        for (Catalogue.Entry e : Catalogue.ENTRIES) {
            String name = e.name.toLowerCase(Locale.ROOT);
            if (name.startsWith(q)) {
                starting.add(e.name);
            } else if (name.contains(q)) {
                containing.add(e.name);
            }
        }
        starting.addAll(containing);
        StringBuilder json = new StringBuilder("[").append(json(query)).append(",[");
        for (int i = 0; i < starting.size(); i++) {
            json.append(i == 0 ? "" : ",").append(json(starting.get(i)));
        }
        return json.append("]]").toString();
    }

    /**
     * A header row, then one row per match. The font text keeps the prefixes Jpa cuts off by
     * length: "Uploaded ", " Size " and " ULed by ".
     */
    private String results(String query) {
        StringBuilder page = new StringBuilder("<html><body><table id=\"searchResult\">"
                + "<tr class=\"header\"><th>Type</th><th>Name</th><th>SE</th><th>LE</th></tr>");
        for (Catalogue.Entry e : Catalogue.matching(query)) {
            int n = Catalogue.ENTRIES.indexOf(e);
            page.append("<tr><td><a href=\"/browse/").append(n).append("\">").append(html(e.categoryParent))
                    .append("</a><a href=\"/browse/").append(n).append("\">").append(html(e.category)).append("</a></td>")
                    .append("<td><a href=\"/torrent/").append(n).append('/').append(e.name.replaceAll("[^A-Za-z0-9]+", "_"))
                    .append("\">").append(html(e.name)).append("</a>")
                    .append("<a href=\"").append(html(swarm.magnet(e))).append("\">Magnet</a>")
                    // Uploader marks vary by row so both flags appear: VIP, Trusted, none.
                    .append(n % 3 == 0 ? "<img alt=\"VIP\">" : n % 3 == 1 ? "<img alt=\"Trusted\">" : "")
                    .append("<font>Uploaded 12-01 2026, Size ").append(size(e.content().length))
                    .append(", ULed by standin</font></td>")
                    .append("<td>").append(e.seeds).append("</td><td>").append(e.leechers).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    /** The cover image first, then the imdb title link for entries that have one. */
    private String details(int n) {
        Catalogue.Entry e = Catalogue.ENTRIES.get(n);
        return "<html><body><h1>" + html(e.name) + "</h1>"
                + "<img src=\"" + url() + "/cover/" + n + ".png\" alt=\"cover\">"
                + (e.imdbId == null ? "" : "<a href=\"https://www.imdb.com/title/" + e.imdbId + "/\">IMDB</a>")
                + "</body></html>";
    }

    /** A small PNG of one colour, different per entry. */
    private static byte[] cover(int n) throws IOException {
        BufferedImage image = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB(n * 0.13f, 0.6f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** No comma, since Jpa splits the font text on commas. */
    private static String size(int bytes) {
        return bytes < 1024 * 1024 ? bytes / 1024 + " KiB" : String.format(Locale.US, "%.2f MiB", bytes / 1048576.0);
    }

    private static String param(HttpExchange exchange, String name) throws UnsupportedEncodingException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
