// Stand-in for the AppLovin MAX SDK (ads can only be served by its ad servers, which can't be had here): see README.md.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * A banner or MREC ad view. Loading puts a placeholder ad in it (reported to the listener on the
 * main thread); while auto refresh is on, a new one replaces it every [REFRESH_MILLIS].
 */
public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAdFormat format;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;
    private boolean loaded;
    private final Runnable refresh = this::showAd;

    public MaxAdView(final String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.format = format;
        this.ad = new MaxAd() {
            @Override
            public String toString() {
                return adUnitId;
            }
        };
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.removeCallbacks(refresh);
        // In this stub every load succeeds and onAdLoadFailed is never called, whereas the SDK
        // reports a failed load when no ad is served.
        handler.post(refresh);
    }

    private void showAd() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad · " + format);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(ad);
            // This stub also reports the ad as displayed, which the SDK reserves for full-screen
            // ads and does not report for banners or MRECs.
            listener.onAdDisplayed(ad);
        }
        if (autoRefresh) handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        handler.removeCallbacks(refresh);
        if (loaded) handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }

    public void destroy() {
        handler.removeCallbacks(refresh);
        removeAllViews();
        listener = null;
    }
}
