package com.example.pstvcm;

/**
 * One comment on a video: who wrote it, what it says and when.
 */
public class CommentModel {

    /**
     * The id is kept, but the adapter shows only name, message and date.
     */
    private final String id;
    private final String name;
    private final String message;
    private final String date;

    public CommentModel(String id, String name, String message, String date) {
        this.id = id;
        this.name = name;
        this.message = message;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
