/*
 * Immutable holder for one video's string fields, from type, id and URL to channel, description,
 * image, sponsors and live-show flag, serializable so it can travel in a Bundle or Intent extra.
 */
package com.example.pstvcm;

import java.io.Serializable;

public class VideoItem implements Serializable {

    /**
     * Kept fixed so the serialized form stays readable while the fields keep their names and
     * types.
     */
    private static final long serialVersionUID = 1L;

    private final String videoType;
    private final String videoId;
    private final String videoUrl;
    private final String channelName;
    private final String description;
    private final String imageUrl;
    private final String liveshow;
    private final String sponsors;

    /**
     * sponsors comes before liveshow here, the reverse of the field order, so callers must pass
     * them in this order.
     */
    public VideoItem(String videoType,
                     String videoId,
                     String videoUrl,
                     String channelName,
                     String description,
                     String imageUrl,
                     String sponsors,
                     String liveshow) {

        this.videoType = videoType;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.channelName = channelName;
        this.description = description;
        this.imageUrl = imageUrl;
        this.liveshow = liveshow;
        this.sponsors = sponsors;
    }

    public String getVideoId() { return videoId; }
    public String getVideoType() { return videoType; }
    public String getVideoUrl() { return videoUrl; }
    public String getChannelName() { return channelName; }
    public String getDescription() { return description; }
    public String getImageUrl() { return imageUrl; }
    public String getLiveshow() { return liveshow; }
    public String getSponsors() { return sponsors; }
}
