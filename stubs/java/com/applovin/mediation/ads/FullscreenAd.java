// Stand-in for the AppLovin MAX SDK (ads can only be served by its ad servers, which can't be had here): see README.md.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * A full-screen ad: loading makes one ready (reported to the listener on the main thread), showing
 * it covers the screen with a placeholder until its Close button is pressed, which uses the ad up.
 */
abstract class FullscreenAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    protected final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    FullscreenAd(final String adUnitId, Activity activity) {
        this.activity = activity;
        this.ad = new MaxAd() {
            @Override
            public String toString() {
                return adUnitId;
            }
        };
    }

    boolean isFor(Activity activity) {
        return this.activity == activity;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready || activity.isFinishing()) {
            // The error passed here is null, whereas the SDK hands the listener a MaxError.
            if (listener != null) listener.onAdDisplayFailed(ad, null);
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        layout.addView(label);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> onClosed(listener));
        dialog.show();
        onShown(listener);
    }

    /** Reports the ad on the screen. */
    void onShown(MaxAdListener listener) {
        if (listener != null) listener.onAdDisplayed(ad);
    }

    /** Reports the ad closed by the user. */
    void onClosed(MaxAdListener listener) {
        if (listener != null) listener.onAdHidden(ad);
    }
}
