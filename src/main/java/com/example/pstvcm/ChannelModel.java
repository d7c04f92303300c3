/*
 * Holds one channel's id, name, logo image and three colour strings, all set once in the
 * constructor and read through getters.
 */
package com.example.pstvcm;

/**
 * A TV channel as channels.php lists it: its id, name, logo and the colours its screen uses.
 */
public class ChannelModel {

    private final String id;
    private final String name;
    private final String image;
    private final String color;
    private final String color2;
    private final String textcolor;

    /**
     * All six arguments are strings in a fixed order, so swapping two of them still compiles but
     * mislabels the channel.
     */
    public ChannelModel(String id, String name, String image, String color, String color2, String textcolor) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.color = color;
        this.color2 = color2;
        this.textcolor = textcolor;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public String getColor2() {
        return color2;
    }

    public String getTextcolor() {
        return textcolor;
    }
}
