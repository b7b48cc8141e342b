/*
 * A stand-in for the app's content server, for tests and local runs. It is a small HTTP server on
 * 127.0.0.1 (a free port) over an in-memory H2 database that is filled at start from content.sql
 * beside this class. Requests carry an "action" and its parameters in the query string, as the
 * app's ApiService sends them; the path does not matter, except that /images/... answers the one
 * placeholder.png for every image the data names.
 *
 * Read actions answer SELECT * FROM <table> with the app's "filter" appended, as
 * {"maps"|"units"|"news"|"comments": [ {column: value, ...} ]}. insertComment stores an unchecked
 * comment, the counter actions change a map's counter; both answer a JSON string. Unknown actions
 * answer 400, SQL errors 500, each with a short text.
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.h2.tools.RunScript;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ContentServer {

    private static final AtomicInteger INSTANCES = new AtomicInteger();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private Connection db;
    private byte[] placeholder;
    private int port;

    /** Starts the server and its database; returns the port. */
    public synchronized int start() throws IOException, SQLException {
        placeholder = read("placeholder.png");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        port = server.getAddress().getPort();
        db = DriverManager.getConnection("jdbc:h2:mem:content" + INSTANCES.incrementAndGet()
                + "_" + System.nanoTime() + ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE");
        String script = new String(read("content.sql"), StandardCharsets.UTF_8).replace("${BASE}", baseUrl());
        RunScript.execute(db, new StringReader(script));
        server.createContext("/", this::handle);
        server.start();
        return port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (db != null) {
            try (Statement st = db.createStatement()) {
                st.execute("SHUTDOWN");
            } catch (SQLException ignored) {
            }
            db = null;
        }
    }

    public int port() {
        return port;
    }

    /** http://127.0.0.1:port, the address the data's image URLs use. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** A counter column of a map, e.g. counter("map_votes", 1). */
    public synchronized int counter(String column, int mapId) throws SQLException {
        return count("SELECT " + column + " FROM Maps WHERE id = ?", mapId);
    }

    /** How many comments of a map have the given checked state (0 or 1). */
    public synchronized int countComments(int mapId, int checked) throws SQLException {
        return count("SELECT COUNT(*) FROM Comments WHERE comment_map_id = ? AND comment_user_is_checked = ?", mapId, checked);
    }

    private int count(String sql, int... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setInt(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getInt(1) : -1;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().startsWith("/images/")) {
                send(exchange, 200, "image/png", placeholder);
                return;
            }
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String action = q.get("action");
            String filter = q.containsKey("filter") ? q.get("filter") : "";
            String answer;
            synchronized (this) {
                if ("readVillageMaps".equals(action) || "read".equals(action)) {
                    answer = select("maps", "Maps", filter);
                } else if ("readUnits".equals(action)) {
                    answer = select("units", "Units", filter);
                } else if ("readNews".equals(action)) {
                    answer = select("news", "News", filter);
                } else if ("readComments".equals(action)) {
                    answer = select("comments", "Comments", filter);
                } else if ("insertComment".equals(action)) {
                    try (PreparedStatement ps = db.prepareStatement("INSERT INTO Comments (comment_map_id, comment_user_name,"
                            + " comment_user_message, comment_user_is_checked) VALUES (?, ?, ?, 0)")) {
                        ps.setInt(1, Integer.parseInt(q.get("comment_map_id")));
                        ps.setString(2, q.get("comment_user_name"));
                        ps.setString(3, q.get("comment_user_message"));
                        ps.executeUpdate();
                    }
                    answer = gson.toJson("Your comment was sent and will appear after review");
                } else if ("increaseLikes".equals(action)) {
                    answer = bump("map_votes = map_votes + 1", q, "Thanks for your like");
                } else if ("decreaseLikes".equals(action)) {
                    answer = bump("map_votes = map_votes - 1", q, "Thanks, your like was removed");
                } else if ("increaseDownloads".equals(action)) {
                    answer = bump("map_downloads = map_downloads + 1", q, "Thanks for downloading");
                } else if ("increaseViews".equals(action)) {
                    answer = bump("map_viewers = map_viewers + 1", q, "Thanks for viewing");
                } else {
                    send(exchange, 400, "text/plain", ("unknown action: " + action).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        } catch (SQLException e) {
            send(exchange, 500, "text/plain", ("SQL error: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String select(String key, String table, String filter) throws SQLException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray rows = new JsonArray();
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + table + " " + filter)) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JsonObject row = new JsonObject();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    String name = md.getColumnLabel(c);
                    Object value = rs.getObject(c);
                    if (value == null) {
                        row.add(name, null);
                    } else if (md.getColumnType(c) == Types.TIMESTAMP) {
                        Timestamp t = rs.getTimestamp(c);
                        row.addProperty(name, dateFormat.format(t));
                    } else if (value instanceof Number) {
                        row.addProperty(name, (Number) value);
                    } else {
                        row.addProperty(name, value.toString());
                    }
                }
                rows.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(key, rows);
        return gson.toJson(answer);
    }

    private String bump(String set, Map<String, String> q, String thanks) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement("UPDATE Maps SET " + set + " WHERE id = ?")) {
            ps.setInt(1, Integer.parseInt(q.get("id")));
            return gson.toJson(ps.executeUpdate() > 0 ? thanks : "No map with this id");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return q;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + ("image/png".equals(type) ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("missing resource " + resource);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Runs the stand-in on its own until killed; prints its address. */
    public static void main(String[] args) throws Exception {
        ContentServer server = new ContentServer();
        server.start();
        System.out.println("content server stand-in at " + server.baseUrl());
    }
}
