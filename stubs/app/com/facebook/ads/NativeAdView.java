// Stand-in for the ad service's SDK (ads are not served here): plain, only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * render ignores both the ad and the type.
 */
public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    /** Gives a plain, empty view for the ad. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
