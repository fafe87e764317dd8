// Stand-in for the ad service's SDK (ads are not served here): plain, only the members the app calls.
// A banner that shows nothing; loading it always succeeds.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Ignores placement and size; loadAd and destroy do nothing.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
