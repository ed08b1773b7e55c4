/*
 * Replaces Typeface.createFromAsset for tests that install it through Config. The named asset must
 * open from the given AssetManager, and the returned typeface comes from the legacy shadow, keyed
 * by the path in normal style.
 */
package com.calratix.scorer.notifications;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyTypeface;

/**
 * Fonts from the app's assets as a device loads them (Calligraphy's TypefaceUtils.load): Robolectric's
 * own lookup gives up at android-all's assets path, which is no folder, before it reaches the app's.
 */
@Implements(Typeface.class)
public class ShadowAssetTypeface extends ShadowLegacyTypeface {
    @Implementation
    protected static Typeface createFromAsset(AssetManager assets, String path) {
        // Opened only to prove the asset exists; a missing font fails with its path in the
        // message.
        try {
            assets.open(path).close();
        } catch (IOException e) {
            throw new RuntimeException("Font asset not found " + path, e);
        }
        return createUnderlyingTypeface(path, Typeface.NORMAL);
    }
}
