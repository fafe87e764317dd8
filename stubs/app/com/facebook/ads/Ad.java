// Stand-in for the ad service's SDK (ads are not served here): plain, only the members the app calls.
package com.facebook.ads;

/**
 * Declares no members; it only serves as a shared type.
 */
public interface Ad {
}
