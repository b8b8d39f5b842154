/*
 * Stand-in for the ad feed server (the feed URL in com.kk.apppick.BatMobiAdService) and for the
 * offer links: a small HTTP server on 127.0.0.1. It serves the offers of a JSON file it is given
 * ({"offers_cache_time": "3", "offers": [{"name", "mobile_app_id", "description", "dl_type",
 * "preload", "camp_id", "category"}, ...]}), answers the request id it was sent, redirects an
 * offer's click link to the store, serves an icon for each offer and records click callbacks.
 */
package net.batmobi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdFeedServer implements HttpHandler {
    private final HttpServer server;
    private final File offersFile;
    private final List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());

    private AdFeedServer(File offersFile) throws IOException {
        this.offersFile = offersFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
    }

    /** Starts a server on a free port of 127.0.0.1 that serves the offers of the file. */
    public static AdFeedServer start(File offersFile) throws IOException {
        AdFeedServer feed = new AdFeedServer(offersFile);
        feed.server.start();
        return feed;
    }

    public String feedUrl() {
        return baseUrl() + "/s2s/v1/online";
    }

    /** The package names whose click callback arrived, in order. */
    public List<String> callbacks() {
        return new ArrayList<String>(callbacks);
    }

    public void stop() {
        server.stop(0);
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.equals("/s2s/v1/online")) {
                send(exchange, 200, feed(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/click/")) {
                exchange.getResponseHeaders().set("Location", "market://details?id=" + name);
                send(exchange, 302, new byte[0]);
            } else if (path.startsWith("/icon/")) {
                send(exchange, 200, icon(name));
            } else if (path.startsWith("/callback/")) {
                callbacks.add(name);
                send(exchange, 200, "success".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's offers, each with its click, callback and icon link on this server. */
    private String feed(String query) throws Exception {
        JSONObject response = new JSONObject(new String(Files.readAllBytes(offersFile.toPath()), StandardCharsets.UTF_8));
        String requestId = "";
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("request_id=")) {
                requestId = URLDecoder.decode(pair.substring("request_id=".length()), "UTF-8");
            }
        }
        JSONArray offers = response.optJSONArray("offers");
        for (int i = 0; offers != null && i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            String packageName = offer.optString("mobile_app_id");
            offer.put("click_url", offer.optString("click_url", baseUrl() + "/click/" + packageName));
            offer.put("click_callback_url", offer.optString("click_callback_url", baseUrl() + "/callback/" + packageName));
            offer.put("icon_gp", offer.optString("icon_gp", baseUrl() + "/icon/" + packageName));
        }
        response.put("resp_code", 200);
        response.put("req_id", requestId);
        return response.toString();
    }

    /** A plain square PNG whose colour comes from the package name. */
    private static byte[] icon(String packageName) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((packageName.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
