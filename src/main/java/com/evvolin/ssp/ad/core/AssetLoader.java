/*
 * Decodes an image from the app's assets into a drawable. It finds the Application through the
 * framework's ActivityThread by reflection, so callers need no Context. Any failure ends in null:
 * failed reflection, a missing asset or an undecodable file.
 */
package com.evvolin.ssp.ad.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Images of the SSP that ship in the app's assets; null when the asset is not there.
 */
public class AssetLoader {

    public static Drawable loadDrawable(String path) {
        Application app = currentApplication();
        if (app == null) {
            return null;
        }
        try (InputStream in = app.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, and that null is passed on
            // rather than turned into an empty drawable.
            return bitmap == null ? null : new BitmapDrawable(app.getResources(), bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
