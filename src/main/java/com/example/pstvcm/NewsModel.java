/*
 * Holds the fields of one news post in mutable string properties that start empty and are filled
 * through setters.
 */
package com.example.pstvcm;

/**
 * One news post as newss.php lists it.
 */
public class NewsModel {

    /**
     * Every field starts as an empty string, so a getter returns "" rather than null unless a
     * setter was given null.
     */
    private String id = "";
    private String title = "";
    private String description = "";
    private String image = "";
    private String date = "";
    private String deviceId = "";
    private String userImage = "";
    private String fullnames = "";

    public String getId() {
        return id;
    }

    /**
     * Setters store the value without checks; a null replaces the empty default.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getFullnames() {
        return fullnames;
    }

    public void setFullnames(String fullnames) {
        this.fullnames = fullnames;
    }
}
