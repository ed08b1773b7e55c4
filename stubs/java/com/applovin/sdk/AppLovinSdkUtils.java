// Stand-in for the AppLovin MAX SDK (ads can only be served by its ad servers, which can't be had here): see README.md.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
    /** Converts density-independent pixels to pixels on this screen, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
