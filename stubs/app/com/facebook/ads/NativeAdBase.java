// Stand-in for the ad service's SDK (ads are not served here): plain, only the members the app calls.
// What a native ad and a native banner ad share. Every load succeeds: onAdLoaded is posted to the
// main thread after loadAd() returns. The ads carry no content: empty texts, no call to action.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Context and placement id are ignored, destroy and unregisterView do nothing, and each loadAd
 * posts one more onAdLoaded.
 */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public void destroy() {
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }
}
