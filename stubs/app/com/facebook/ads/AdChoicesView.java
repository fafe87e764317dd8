// Stand-in for the ad service's SDK (ads are not served here): plain, only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Ignores the ad and the flag and draws nothing.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, Ad ad, boolean expandable) {
        super(context);
    }
}
