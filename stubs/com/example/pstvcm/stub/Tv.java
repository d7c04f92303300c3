package com.example.pstvcm.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TV portal (tvportal.example): each channel broadcasts the videos whose
 * tvchannel is its id, one programme after another, with its contacts and sponsor ticker from
 * stubs/data.json. Comments share the video comment store.
 */
final class Tv {

    private final Videos videos;
    private final Map<String, Integer> onAir = new HashMap<>();

    Tv(Videos videos) {
        this.videos = videos;
    }

    synchronized void reset() {
        onAir.clear();
    }

    private JSONObject channel(String id) {
        JSONArray channels = videos.channels();
        for (int i = 0; i < channels.length(); i++) {
            if (channels.optJSONObject(i).optString("id").equals(id)) return channels.optJSONObject(i);
        }
        return new JSONObject();
    }

    private JSONArray schedule(String channelId) {
        JSONArray all = videos.all();
        JSONArray schedule = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("tvchannel").equals(channelId)) schedule.put(all.optJSONObject(i));
        }
        return schedule;
    }

    /**
     * A channel's playlist: from the video with that id (or after it, when refreshing), or else
     * from the programme now on air, which moves on with each such request.
     */
    private synchronized JSONArray playlist(String channelId, String tid, boolean refresh) {
        JSONArray schedule = schedule(channelId);
        int start = -1;
        for (int i = 0; i < schedule.length(); i++) {
            if (!tid.isEmpty() && schedule.optJSONObject(i).optString("id").equals(tid)) start = refresh ? i + 1 : i;
        }
        if (start < 0) {
            start = onAir.getOrDefault(channelId, 0);
            onAir.put(channelId, start + 1);
        }
        JSONArray playlist = new JSONArray();
        for (int i = 0; i < schedule.length(); i++) playlist.put(schedule.optJSONObject((start + i) % schedule.length()));
        return playlist;
    }

    void addRoutes(StubServer server) {
        String host = "tvportal.example";
        server.route(host, "/play3y.php", call -> playlist(call.get("tvchannel"), call.get("tid"),
                call.params.containsKey("refresh")).toString());
        server.route(host, "/play5.php", call -> new JSONObject().put("success", true).put("error", "")
                .put("tvchannel", call.get("tvchannel")).put("videos", schedule(call.get("tvchannel"))).toString());
        server.route(host, "/channels.php", call -> new JSONObject().put("success", true).put("message", "ok")
                .put("channels", videos.channels()).toString());
        server.route(host, "/channel.php", call -> {
            JSONArray logos = new JSONArray();
            JSONArray channels = videos.channels();
            for (int i = 0; i < channels.length(); i++) {
                logos.put(new JSONObject().put("id", channels.optJSONObject(i).optString("id"))
                        .put("image", channels.optJSONObject(i).optString("image")));
            }
            return new JSONObject().put("channels", logos).toString();
        });
        server.route(host, "/contactus.php", call -> channel(call.get("tvchannel")).optJSONObject("contact").toString());
        server.route(host, "/scrollss.php", call -> channel(call.get("tvchannel")).optJSONArray("ticker").toString());
        server.route(host, "/loadmessage.php", call -> {
            JSONArray stored = videos.comments(call.get("tid"));
            JSONArray comments = new JSONArray();
            for (int i = 0; i < stored.length(); i++) {
                JSONObject comment = stored.optJSONObject(i);
                comments.put(new JSONObject().put("id", comment.optString("id")).put("name", comment.optString("username"))
                        .put("message", comment.optString("comment")).put("created_at", comment.optString("created_at")));
            }
            return new JSONObject().put("success", true).put("message", "ok").put("comments", comments).toString();
        });
        server.route(host, "/comments.php", call -> {
            if (call.get("tid").isEmpty() || call.get("message").trim().isEmpty()) {
                throw new IllegalArgumentException("tid and message are required");
            }
            videos.addComment(call.get("tid"), call.get("name"), call.get("message"));
            return new JSONObject().put("success", true).put("message", "Comment posted").toString();
        });
    }
}
