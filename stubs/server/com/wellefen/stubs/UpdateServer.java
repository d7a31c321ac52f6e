// Stand-in for the game's update server, which can't be had here: a small HTTP server on loopback
// that serves the app's and the game library's version files of channel lj, the apk that the app's
// version file names and libgame.so; 404 for anything else. What it announces is given when it starts.
package com.wellefen.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {

    private final HttpServer server;
    private final Map<String, byte[]> files = new HashMap<>();

    /**
     * appVersion: the text of app/android/lj/version.txt (version code, version name, apk name, a
     * line each), libVersion: that of app/libgame/android/lj/version.txt (version code, SHA-1);
     * null for none. apk and lib: the files served as that apk and as libgame.so, or null.
     */
    public UpdateServer(int port, String appVersion, File apk, String libVersion, File lib) throws IOException {
        if (appVersion != null) {
            files.put("/app/android/lj/version.txt", appVersion.getBytes(StandardCharsets.UTF_8));
            String[] lines = appVersion.split("\n");
            if (apk != null && lines.length > 2) {
                files.put("/app/android/lj/" + lines[2] + ".apk", Files.readAllBytes(apk.toPath()));
            }
        }
        if (libVersion != null) {
            files.put("/app/libgame/android/lj/version.txt", libVersion.getBytes(StandardCharsets.UTF_8));
        }
        if (lib != null) {
            files.put("/app/libgame/android/lj/libgame.so", Files.readAllBytes(lib.toPath()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] data = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (data != null) {
                    out.write(data);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
