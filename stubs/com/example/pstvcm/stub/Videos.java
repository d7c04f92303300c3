package com.example.pstvcm.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import com.example.pstvcm.stub.StubServer.Route;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in store of videos and their categories (tid), seeded from stubs/data.json, with the files
 * that uploads bring.
 */
public final class Videos {

    private final List<JSONObject> videos = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final Devices devices;
    private JSONArray categories;
    private JSONArray channels;
    private String advert;
    private String ticker;
    private int nextId = 1000;

    Videos(Devices devices) {
        this.devices = devices;
    }

    synchronized void reset() {
        try {
            JSONObject data = new JSONObject(new String(
                    Files.readAllBytes(Paths.get("stubs", "data.json")), StandardCharsets.UTF_8));
            categories = data.getJSONArray("categories");
            channels = data.getJSONArray("channels");
            advert = data.getString("advert");
            ticker = data.getString("ticker");
            comments.clear();
            likes.clear();
            views.clear();
            videos.clear();
            JSONArray seed = data.getJSONArray("videos");
            for (int i = 0; i < seed.length(); i++) videos.add(seed.getJSONObject(i));
            files.clear();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data.json", e);
        }
    }

    /** Removes every video, as an empty catalogue. */
    public synchronized void clear() {
        videos.clear();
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

    /** The videos of a category, or of the category of the video with that id. */
    synchronized JSONArray related(String tid) {
        JSONObject video = find(tid);
        return inCategory(video != null ? video.optString("tid") : tid);
    }

    /** How many devices liked a video. */
    public synchronized int likes(String videoId) {
        return likes.getOrDefault(videoId, new HashSet<>()).size();
    }

    /** How many views were counted for a video. */
    public synchronized int views(String videoId) {
        return views.getOrDefault(videoId, 0);
    }

    /** The comments on a video, newest first, in the fields that comment.php lists. */
    synchronized JSONArray comments(String tid) {
        JSONArray found = new JSONArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).optString("tid").equals(tid)) found.put(comments.get(i));
        }
        return found;
    }

    synchronized void addComment(String tid, String username, String comment) throws Exception {
        comments.add(new JSONObject().put("id", String.valueOf(comments.size() + 1)).put("tid", tid)
                .put("username", username).put("comment", comment).put("created_at", "Just now"));
    }

    /** The video with that id first, then the rest of its category. */
    synchronized JSONArray playlistFrom(String id) {
        JSONArray playlist = new JSONArray();
        JSONObject video = find(id);
        if (video == null) return playlist;
        playlist.put(video);
        JSONArray related = related(id);
        for (int i = 0; i < related.length(); i++) {
            if (!related.optJSONObject(i).optString("id").equals(id)) playlist.put(related.optJSONObject(i));
        }
        return playlist;
    }

    /** The videos after the one with that id in its category. */
    synchronized JSONArray after(String id) {
        JSONArray related = related(id);
        JSONArray next = new JSONArray();
        boolean seen = false;
        for (int i = 0; i < related.length(); i++) {
            if (seen) next.put(related.optJSONObject(i));
            seen |= related.optJSONObject(i).optString("id").equals(id);
        }
        return next;
    }

    synchronized JSONArray channels() {
        return channels;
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
        String portal = "media-portal.example";
        server.route(portal, "/play.php", call -> all().toString());
        server.route(portal, "/play2.php", call -> related(call.get("tid")).toString());
        server.route(portal, "/play3.php", call -> {
            JSONObject video = find(call.get("tid"));
            return (video == null ? new JSONArray() : new JSONArray().put(video)).toString();
        });
        server.route(portal, "/", call -> advert);
        server.route(portal, "/comment.php", call -> {
            if (call.method.equals("GET")) {
                return new JSONObject().put("comments", comments(call.get("tid"))).toString();
            }
            JSONObject answer = new JSONObject();
            if (!devices.status(call.get("device_id")).matches("PAID|UNPAID")) {
                return answer.put("success", false).put("message", "Register this device to comment.").toString();
            }
            if (call.get("comment").trim().isEmpty()) {
                return answer.put("success", false).put("message", "Comment is empty.").toString();
            }
            addComment(call.get("tid"), call.get("username"), call.get("comment"));
            return answer.put("success", true).put("message", "Comment posted").toString();
        });
        server.route(portal, "/comment_count.php", call -> String.valueOf(comments(call.get("tid")).length()));
        server.route(portal, "/channels.php", call -> new JSONObject().put("success", true)
                .put("message", "ok").put("channels", channels()).toString());
        Route like = call -> {
            synchronized (this) {
                likes.computeIfAbsent(call.get("video_id"), k -> new HashSet<>()).add(call.get("device_id"));
            }
            return new JSONObject().put("success", true).put("likes", likes(call.get("video_id"))).toString();
        };
        Route view = call -> {
            synchronized (this) {
                views.merge(call.get("video_id"), 1, Integer::sum);
            }
            return new JSONObject().put("success", true).put("views", views(call.get("video_id"))).toString();
        };
        server.route(portal, "/like.php", like);
        server.route(portal, "/viewcount.php", view);
        server.route("videofeed.example", "/like.php", like);
        server.route("videohub.example", "/play.php", call -> all().toString());
        server.route("media-hub.example", "/category.php", call -> categories().toString());
        server.route("media-hub.example", "/plays.php", call -> inCategory(call.get("tid")).toString());
        server.route("media-hub.example", "/play34.php", call -> inCategory(call.get("tid")).toString());
        server.route("videofeed.example", "/play3.php", call -> playlistFrom(call.get("tid")).toString());
        server.route("videofeed.example", "/play.php", call -> all().toString());
        server.route("videofeed.example", "/get_ad.php", call ->
                new JSONArray().put(new JSONObject().put("video_url", "https://videohub.example" + advert)).toString());
        server.route("videofeed.example", "/scrolls.php", call -> new JSONObject().put("message", ticker).toString());
        server.route("video-host.example", "/play33.php", call -> (call.get("next").isEmpty()
                ? related(call.get("tid")) : after(call.get("tid"))).toString());
        server.route("video-host.example", "/viewcount.php", view);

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
