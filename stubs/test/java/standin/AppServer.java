/*
 * Stand-in for the app's own server, which can't be had here. It serves the three addresses that
 * native-lib gives: the install report, the update check and the privacy policy page.
 * Run on its own: java stubs/test/java/standin/AppServer.java PORT [DIR] (DIR holds releases.txt
 * and privacy.html; by default stubs).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

    public final HttpServer http;
    /** Lines of "package versionCode updateUrl force", read again on every update check. */
    public volatile Path releases;
    public final Path privacy;
    public final Map<String, Integer> installs = new ConcurrentHashMap<>();

    /** The update check: the releases of the posted package newer than the posted version code. */
    public final HttpHandler update = exchange -> {
        Map<String, String> form = form(exchange);
        int versionCode = Integer.parseInt(form.get("version_code"));
        StringJoiner json = new StringJoiner(",", "{\"appconfig\":[", "]}");
        for (String line : Files.readAllLines(releases)) {
            String[] release = line.trim().split("\\s+");
            if (release.length == 4 && release[0].equals(form.get("package_name"))
                    && Integer.parseInt(release[1]) > versionCode) {
                json.add("{\"UpdateUrl\":\"" + release[2].replace("\"", "\\\"")
                        + "\",\"IsForceUpdate\":\"" + release[3] + "\"}");
            }
        }
        reply(exchange, "application/json", json.toString());
    };

    public AppServer(int port, Path dir) throws IOException {
        releases = dir.resolve("releases.txt");
        privacy = dir.resolve("privacy.html");
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/install", exchange -> {
            String pkg = form(exchange).get("package_name");
            reply(exchange, "application/json", "{\"installs\":" + installs.merge(pkg, 1, Integer::sum) + "}");
        });
        http.createContext("/appupdate", update);
        http.createContext("/privacy", exchange -> reply(exchange, "text/html", Files.readString(privacy)));
        http.start();
    }

    public static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static AppServer instance;

    /** This JVM's one server: on the port of the system property server.base, serving stubs/. */
    public static synchronized AppServer running() throws IOException {
        if (instance == null) {
            instance = new AppServer(URI.create(System.getProperty("server.base")).getPort(), Paths.get("stubs"));
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        new AppServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs"));
        System.out.println("App server stand-in on port " + args[0]);
    }
}
