// Stand-in for the AppLovin MAX SDK (ads can only be served by its ad servers, which can't be had here): see README.md.
package com.applovin.mediation;

/** Handed to the app's listeners; the app reads nothing from it. */
public interface MaxAd {
}
