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
 * Stand-in store of videos and their categories (tid), seeded from stubs/data.json, with the files
 * that uploads bring.
 */
public final class Videos {

    private final List<JSONObject> videos = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JSONArray categories;
    private int nextId = 1000;

    synchronized void reset() {
        try {
            JSONObject data = new JSONObject(new String(
                    Files.readAllBytes(Paths.get("stubs", "data.json")), StandardCharsets.UTF_8));
            categories = data.getJSONArray("categories");
            videos.clear();
            JSONArray seed = data.getJSONArray("videos");
            for (int i = 0; i < seed.length(); i++) videos.add(seed.getJSONObject(i));
            files.clear();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data.json", e);
        }
    }

    /** The videos of a category, oldest first. */
    public synchronized JSONArray inCategory(String tid) {
        JSONArray found = new JSONArray();
        for (JSONObject video : videos) {
            if (video.optString("tid").equals(tid)) found.put(video);
        }
        return found;
    }

    synchronized JSONArray all() {
        return new JSONArray(videos);
    }

    synchronized JSONArray categories() {
        return categories;
    }

    synchronized JSONObject find(String id) {
        for (JSONObject video : videos) {
            if (video.optString("id").equals(id)) return video;
        }
        return null;
    }

    void addRoutes(StubServer server) {
        server.route("backend.example", "/fileupload.php", call -> {
            byte[] file = call.files.get("file");
            JSONObject answer = new JSONObject();
            if (file == null || file.length == 0) {
                return answer.put("success", false).put("message", "The file is empty.").toString();
            }
            synchronized (this) {
                String name = "upload_" + (nextId) + "_" + call.get("title").replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, file);
                videos.add(new JSONObject()
                        .put("id", String.valueOf(nextId++))
                        .put("tid", call.get("tid"))
                        .put("types", "video")
                        .put("video_url", "https://videohub.example/uploads/" + name)
                        .put("channel_name", "User " + call.get("userid"))
                        .put("description", call.get("title"))
                        .put("pictures", "")
                        .put("liveshow", "0")
                        .put("sponsor", call.get("sponsor")));
            }
            return answer.put("success", true).put("message", "Upload successful").toString();
        });
    }
}
