// Stand-in for the mobile ads SDK's interstitial: the app only declares a field of this type.
package com.google.android.gms.ads;

/**
 * Empty class with no methods at all.
 */
public class InterstitialAd {
}
