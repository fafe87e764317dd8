/*
 * Holds the details of one phone number lookup: country, location, carrier, line type, a validity
 * flag and local and international formats. Callers read them back through getters. The
 * constructor sets every field except intlFormat.
 */
package com.prisazo.callernamelocationtracker.Location;

public class Pojo {

    String countryName;
    String location;
    String carrier;
    String line_type;
    boolean valid;
    String localFormat;
    String intlFormat;

    /**
     * The arguments are assigned in the order given. intlFormat is not among them.
     */
    public Pojo(String countryName, String location, String carrier, String line_type, boolean valid, String localFormat) {
        this.countryName = countryName;
        this.location = location;
        this.carrier = carrier;
        this.line_type = line_type;
        this.valid = valid;
        this.localFormat = localFormat;

    }

    public String getCountryName() {
        return countryName;
    }

    public String getLocation() {
        return location;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getLine_type() {
        return line_type;
    }

    public boolean getValid() {
        return valid;
    }

    public String getLocalFormat() {
        return localFormat;
    }

    /**
     * Returns null unless code in this package assigns the field directly.
     */
    public String getIntlFormat() {
        return intlFormat;
    }

}
