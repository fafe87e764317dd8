// Stand-in for the ad service's SDK (ads are not served here): plain, only the members the app calls.
package com.facebook.ads;

/**
 * Keeps only a message; the SDK's AdError also carries an error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
