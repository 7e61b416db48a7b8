/*
 * Blurs a bitmap in place with RenderScript. The bitmap is copied into an input allocation, the
 * blur intrinsic writes into a same-typed output allocation, and the result is copied back over
 * the original, which is then returned.
 */
package com.jaltalor.wrapper.glide4.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RSBlur {
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        RenderScript rs = null;
        try {
            // A fresh RenderScript context is created on each call; the finally block destroys it
            // even when a later step throws, so no context outlives the call.
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            Allocation output = Allocation.createTyped(rs, input.getType());
            // U8_4 means four 8-bit channels per pixel, so the bitmap is expected in a 32-bit
            // layout such as ARGB_8888.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            // The intrinsic accepts radii above 0 up to 25 and throws for values outside that
            // range.
            script.setRadius(radius);         // Set the blur radius
            script.forEach(output);           // Start the ScriptIntrinsicBlur
            output.copyTo(bitmap);            // Copy the output to the blurred bitmap
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
        return bitmap;
    }
}
