// Stand-in for the AppLovin MAX SDK (ads can only be served by its ad servers, which can't be had here): see README.md.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded video: a full-screen ad watched to its end for a reward. One per ad unit and activity, as
 * the app gets it with [getInstance]; closing it completes the video and rewards the user before it hides.
 */
public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = instances.get(adUnitId);
        if (instance == null || !instance.isFor(activity)) {
            instance = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        setAdListener(listener);
    }

    @Override
    void onShown(MaxAdListener listener) {
        super.onShown(listener);
        if (listener != null) ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
    }

    @Override
    void onClosed(MaxAdListener listener) {
        // In this stub every close counts as a finished video and earns the reward, whereas the
        // SDK rewards only a video watched to its end.
        if (listener != null) {
            ((MaxRewardedAdListener) listener).onRewardedVideoCompleted(ad);
            ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward() { });
        }
        super.onClosed(listener);
    }
}
