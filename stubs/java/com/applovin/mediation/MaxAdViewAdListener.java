// Stand-in for the AppLovin MAX SDK (ads can only be served by its ad servers, which can't be had here): see README.md.
package com.applovin.mediation;

/** An ad view's listener: an ad view also reports being expanded and collapsed. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
