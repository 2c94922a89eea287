/*
 * Stand-in for the maker's app-list and privacy servers (not reachable here), on 127.0.0.1.
 * POST /home and /exit with the form field "packagename" answer the app list file as it is
 * ({"data":[{"AppName","PkgName","AppIcon"},...]}); a request without that field gets 400.
 * GET /icons/NAME answers the icon of that name from the icons folder beside the app list file.
 * GET /privacy answers a plain privacy page. The native-lib stand-in's addresses point here.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInServer implements AutoCloseable {
    public final HttpServer server;
    public final File appList;

    public StandInServer(HttpServer server, File appList) {
        this.server = server;
        this.appList = appList;
    }

    public static StandInServer start(int port, File appList) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer standIn = new StandInServer(server, appList);
        server.createContext("/home", standIn::answerAppList);
        server.createContext("/exit", standIn::answerAppList);
        server.createContext("/icons/", standIn::answerIcon);
        server.createContext("/privacy", exchange -> answer(exchange, 200, "text/html",
                "<html><body><h1>Privacy Policy</h1><p>This app keeps your photos on your device.</p></body></html>"));
        server.start();
        return standIn;
    }

    public void answerAppList(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean named = false;
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals("packagename")
                    && !parts[1].isEmpty()) {
                named = true;
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !named) {
            answer(exchange, 400, "text/plain", "packagename missing");
            return;
        }
        answer(exchange, 200, "application/json", new String(Files.readAllBytes(appList.toPath()), StandardCharsets.UTF_8));
    }

    /** GET /icons/NAME answers the PNG of that name in the icons folder beside the app list. */
    public void answerIcon(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File icon = new File(new File(appList.getAbsoluteFile().getParentFile(), "icons"), name);
        if (!icon.isFile()) {
            answer(exchange, 404, "text/plain", "no such icon");
            return;
        }
        answer(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
    }

    public static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        answer(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static void answer(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the server alone: java -cp target/classes standin.StandInServer PORT APP_LIST_FILE */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
