package com.prisazo.callernamelocationtracker.Location;

/**
 * One country entry of the spinner: the name is the dial code (e.g. "+91") and the image is the
 * country's name (e.g. "India").
 */
public class Model {

    private String name;
    private String image;

    public Model(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
