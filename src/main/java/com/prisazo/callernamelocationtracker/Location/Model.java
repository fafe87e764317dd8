/*
 * Holds two strings fixed at construction and only read afterwards, since no setter exists, so an
 * instance never changes once made.
 */
package com.prisazo.callernamelocationtracker.Location;

/**
 * One country entry of the spinner: its dial code (e.g. "+91") and its name (e.g. "India").
 */
public class Model {

    private String countryCode;
    private String countryName;

    public Model(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
