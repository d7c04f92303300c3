package com.example.pstvcm.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in news store (media-site.example/newss.php, news-app.example/postnews.php and
 * editnews.php), seeded from stubs/data.json, newest first.
 */
public final class News {

    /** The unpaged list answers the newest stories only, as many as the app's page holds. */
    private static final int FIRST_PAGE = 10;

    private final List<JSONObject> items = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Devices devices;

    News(Devices devices) {
        this.devices = devices;
    }

    synchronized void reset() {
        try {
            JSONArray seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "data.json")),
                    StandardCharsets.UTF_8)).getJSONArray("news");
            items.clear();
            for (int i = seed.length() - 1; i >= 0; i--) items.add(seed.getJSONObject(i));
            files.clear();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data.json", e);
        }
    }

    /** Removes every news item. */
    public synchronized void clear() {
        items.clear();
    }

    /** The news item with that id, or null. */
    public synchronized JSONObject find(String id) {
        for (JSONObject item : items) {
            if (item.optString("id").equals(id)) return item;
        }
        return null;
    }

    /** The file stored with a post, by its media path. */
    public synchronized byte[] file(String media) {
        return files.get(media);
    }

    private synchronized JSONArray page(String page, String limit) {
        JSONArray found = new JSONArray();
        int size = limit.isEmpty() ? FIRST_PAGE : Integer.parseInt(limit);
        int from = page.isEmpty() ? 0 : (Integer.parseInt(page) - 1) * size;
        for (int i = Math.max(from, 0); i < Math.min(from + size, items.size()); i++) found.put(items.get(i));
        return found;
    }

    private synchronized String post(StubServer.Call call) throws Exception {
        String fileField = call.files.containsKey("video") ? "video" : "image";
        byte[] file = call.files.get(fileField);
        if (call.get("news").trim().isEmpty() && file == null) return "Nothing to post.";
        int id = 1;
        for (JSONObject item : items) id = Math.max(id, Integer.parseInt(item.optString("id")) + 1);
        String media = "";
        if (file != null) {
            media = "uploads/news_" + id + (fileField.equals("video") ? ".mp4" : ".jpg");
            files.put(media, file);
        }
        Map<String, String> poster = devices.registration(call.get("device_id"));
        items.add(0, new JSONObject().put("id", String.valueOf(id)).put("title", call.get("title"))
                .put("news", call.get("news")).put("media", media).put("date_posted", "2026-12-12")
                .put("deviceid", call.get("device_id")).put("user_image", "")
                .put("fullnames", poster == null ? "" : poster.getOrDefault("fullnames", "")));
        return "News posted successfully";
    }

    private synchronized String edit(StubServer.Call call) throws Exception {
        JSONObject item = find(call.get("id"));
        if (item == null) throw new IllegalArgumentException("No such news");
        if (!item.optString("deviceid").equals(call.get("device_id"))) {
            throw new SecurityException("Only its poster may edit this news");
        }
        item.put("title", call.get("title")).put("news", call.get("news"));
        return "News updated";
    }

    void addRoutes(StubServer server) {
        server.route("media-site.example", "/newss.php", call -> page(call.get("page"), call.get("limit")).toString());
        server.route("news-app.example", "/postnews.php", this::post);
        server.route("news-app.example", "/editnews.php", this::edit);
    }
}
