/*
 * Replacement for the app's server (can't be had): serves the start-up settings, the drawing
 * categories, the idea images and the policy page from stubs/server/data. Not the real server.
 *
 * Paths (as com.android.healper.DataUrls builds them):
 *   POST awstart            data/awstart.json ("{server}" replaced by this server's address)
 *   GET  category/<top>     the drawings of data/drawings/<top> (CategoryDataResponceClass)
 *   GET  all-category       the drawings of every folder in data/drawings (CategoryAllDataResponceClass)
 *   POST awimages           start, limit: a page of data/ideas (Category: statuscode, total_count, data)
 *   GET/POST <file path>    any file under data (drawings/..., ideas/..., apps/..., policy.html)
 * A drawing is a folder data/drawings/<top>/<level>-<name>/ (level 1, 2 or 3) holding thumb.png and
 * the step images, shown in name order.
 */
package server;

import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dataDir);
        System.out.println("Serving " + dataDir.getAbsolutePath() + " on http://localhost:" + port + "/");
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        File drawings = new File(dataDir, "drawings");

        server.createContext("/awstart", ex -> {
            String host = ex.getRequestHeaders().getFirst("Host");
            String json = Files.readString(new File(dataDir, "awstart.json").toPath())
                    .replace("{server}", "http://" + host + "/");
            send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });

        server.createContext("/category/", ex -> {
            File top = new File(drawings, ex.getRequestURI().getPath().substring("/category/".length()));
            Map<String, Object> reply = new LinkedHashMap<>();
            if (isTop(drawings, top)) {
                reply.put("statuscode", 1);
                reply.put("message", "success");
                reply.put("data", topFolder(top));
            } else {
                reply.put("statuscode", 0);
                reply.put("message", "no category");
            }
            sendJson(ex, reply);
        });

        server.createContext("/all-category", ex -> {
            List<Object> categories = new ArrayList<>();
            for (File top : list(drawings, true)) {
                Map<String, Object> category = new LinkedHashMap<>();
                category.put("name", top.getName());
                category.put("sub_dir", topFolder(top));
                categories.add(category);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("statuscode", 1);
            reply.put("message", "success");
            reply.put("data", Map.of("categories", categories));
            sendJson(ex, reply);
        });

        server.createContext("/awimages", ex -> {
            Map<String, String> form = form(ex);
            List<File> images = list(new File(dataDir, "ideas"), false);
            int start = Integer.parseInt(form.getOrDefault("start", "0"));
            int end = Math.min(images.size(), start + Integer.parseInt(form.getOrDefault("limit", "10")));
            List<Object> page = new ArrayList<>();
            for (int i = start; i < end; i++) {
                String name = images.get(i).getName();
                page.add(Map.of("id", name.replaceFirst("\\.[^.]*$", ""), "name", name));
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("statuscode", page.isEmpty() ? 0 : 1);
            reply.put("total_count", String.valueOf(images.size()));
            reply.put("msg", page.isEmpty() ? "No images found" : "success");
            reply.put("data", page);
            sendJson(ex, reply);
        });

        server.createContext("/", ex -> {
            File file = new File(dataDir, ex.getRequestURI().getPath()).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = file.getName().endsWith(".html") ? "text/html; charset=utf-8"
                    : file.getName().endsWith(".json") ? "application/json" : "image/png";
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        });

        server.start();
        return server;
    }

    /** The "thumb" and "categories" of one top folder: its own first image and its drawings. */
    private static Map<String, Object> topFolder(File top) {
        List<Object> drawings = new ArrayList<>();
        for (File drawing : list(top, true)) {
            String thumb = null;
            List<String> steps = new ArrayList<>();
            for (File image : list(drawing, false)) {
                if (image.getName().startsWith("thumb")) {
                    thumb = image.getName();
                } else {
                    steps.add(image.getName());
                }
            }
            Map<String, Object> subDir = new LinkedHashMap<>();
            subDir.put("thumb", thumb);
            subDir.put("images", steps);
            drawings.add(Map.of("name", drawing.getName(), "sub_dir", subDir));
        }
        List<File> own = list(top, false);
        Map<String, Object> folder = new LinkedHashMap<>();
        folder.put("thumb", own.isEmpty() ? null : own.get(0).getName());
        folder.put("categories", drawings);
        return folder;
    }

    private static boolean isTop(File drawings, File top) throws IOException {
        return top.isDirectory() && top.getCanonicalFile().getParentFile().equals(drawings.getCanonicalFile());
    }

    /** The sub folders (by name) or the files (by number: "2.png" before "10.png") of dir. */
    private static List<File> list(File dir, boolean folders) {
        File[] files = dir.listFiles(f -> f.isDirectory() == folders && !f.isHidden());
        if (files == null) {
            return new ArrayList<>();
        }
        Comparator<File> byName = Comparator.comparing(File::getName);
        Arrays.sort(files, folders ? byName : Comparator.comparing((File f) -> f.getName().length()).thenComparing(byName));
        return new ArrayList<>(Arrays.asList(files));
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getRequestBody().readAllBytes();
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
