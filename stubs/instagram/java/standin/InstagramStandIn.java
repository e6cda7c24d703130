/*
 * Stand-in for Instagram's web server, for tests only. It serves the posts of a posts folder
 * over HTTPS: the post page, its "?__a=1" JSON and the media files.
 *
 * Start: java -cp <classes>:<android-all.jar> -Dstandin.keystore=target/standin/server.p12
 *        standin.InstagramStandIn <postsDir>
 * or call InstagramStandIn.serve(postsDir) from a test. System properties: standin.port
 * (default 443), standin.keystore (PKCS12 key store), standin.password (default "standin").
 *
 * Posts folder: one subfolder per post, named by its shortcode, holding post.json (the post's
 * shortcode_media object) and the media files it names. The display_url, video_url and
 * profile_pic_url values in post.json are file names in that subfolder; they are served as
 * https://www.instagram.com/media/<code>/<file>.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class InstagramStandIn {

    static final String HOST = "https://www.instagram.com";
    // The posts folder and the started flag are system properties, so every class loader that
    // loads this class (each Robolectric sandbox has its own) shares the one server.
    static final String POSTS_PROPERTY = "standin.posts";
    static final String RUNNING_PROPERTY = "standin.running";

    static final Pattern POST_PATH = Pattern.compile("/(?:p|tv)/([A-Za-z0-9_-]+)/?");
    static final Pattern MEDIA_PATH = Pattern.compile("/media/([A-Za-z0-9_-]+)/([^/]+)");

    public static synchronized void serve(File postsDir) {
        synchronized (System.getProperties()) {
            System.setProperty(POSTS_PROPERTY, postsDir.getAbsolutePath());
            if (System.getProperty(RUNNING_PROPERTY) != null) {
                return;
            }
            try {
                start(Integer.parseInt(System.getProperty("standin.port", "443")));
            } catch (Exception e) {
                throw new IllegalStateException("Instagram stand-in did not start", e);
            }
            System.setProperty(RUNNING_PROPERTY, "true");
        }
    }

    public static void main(String[] args) throws InterruptedException {
        serve(new File(args[0]));
        Thread.currentThread().join();
    }

    private static void start(int port) throws Exception {
        char[] password = System.getProperty("standin.password", "standin").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS", "SunJSSE");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "instagram-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", InstagramStandIn::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            File postsDir = new File(System.getProperty(POSTS_PROPERTY));
            String path = exchange.getRequestURI().getPath();
            Matcher post = POST_PATH.matcher(path);
            Matcher media = MEDIA_PATH.matcher(path);
            if (post.matches()) {
                JSONObject shortcodeMedia = readPost(new File(postsDir, post.group(1)), post.group(1));
                if (shortcodeMedia == null) {
                    send(exchange, 404, "text/plain", "No such post".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject graphql = new JSONObject().put("graphql",
                        new JSONObject().put("shortcode_media", shortcodeMedia));
                if (isJsonQuery(exchange.getRequestURI().getRawQuery())) {
                    send(exchange, 200, "application/json; charset=utf-8",
                            graphql.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    JSONObject sharedData = new JSONObject().put("entry_data",
                            new JSONObject().put("PostPage", new JSONArray().put(graphql)));
                    // The page carries only the window._sharedData script, while Instagram's own
                    // post pages wrap that data in much more markup and script.
                    String page = "<!DOCTYPE html>\n<html><head><title>Instagram</title></head><body>"
                            + "<script type=\"text/javascript\">window._sharedData = " + sharedData + ";</script>"
                            + "</body></html>\n";
                    send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                }
            } else if (media.matches() && new File(new File(postsDir, media.group(1)), media.group(2)).isFile()) {
                File file = new File(new File(postsDir, media.group(1)), media.group(2));
                send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException | RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Returns the post's shortcode_media with its URLs made absolute, or null if there is no such post. */
    private static JSONObject readPost(File postDir, String code) throws IOException, JSONException {
        File postJson = new File(postDir, "post.json");
        if (!postJson.isFile()) {
            return null;
        }
        JSONObject shortcodeMedia = new JSONObject(new String(Files.readAllBytes(postJson.toPath()), StandardCharsets.UTF_8));
        rewriteUrls(shortcodeMedia, HOST + "/media/" + code + "/");
        return shortcodeMedia;
    }

    private static void rewriteUrls(Object value, String mediaBase) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                rewriteUrls(array.get(i), mediaBase);
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            object.keys().forEachRemaining(keys::add);
            for (String key : keys) {
                Object child = object.get(key);
                boolean isUrlField = key.equals("display_url") || key.equals("video_url") || key.equals("profile_pic_url");
                if (isUrlField && child instanceof String && !((String) child).matches("(?i)https?://.*")) {
                    object.put(key, mediaBase + child);
                } else {
                    rewriteUrls(child, mediaBase);
                }
            }
        }
    }

    private static boolean isJsonQuery(String query) {
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.equals("__a=1")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String contentType(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
