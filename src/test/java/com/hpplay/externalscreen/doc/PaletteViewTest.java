/*
 * Drives a PaletteView with synthetic touch strokes and reads the centre pixel of a freshly
 * rendered bitmap to see what stays drawn. A 200x100 board gets a red pen stroke that undo removes
 * and redo restores; after a clear, style 1 draws a stroke that is gone once the main looper has
 * advanced by PaletteView.LASER_FADE_DELAY. The stroke and middlePixel helpers are shared by both
 * halves.
 */
package com.hpplay.externalscreen.doc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** The drawing board over a cast document: pen strokes stay and undo/redo; laser strokes fade. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteViewTest {

    @Test
    public void penStrokeUndoesAndRedoesWhileALaserStrokeFadesAfterTheFingerLifts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaletteView palette = new PaletteView(activity);
        activity.setContentView(palette);
        // Measuring and laying out by hand gives the view a 200x100 size, so middlePixel's bitmap
        // has real dimensions and (100, 50) is its centre.
        palette.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        palette.layout(0, 0, 200, 100);
        palette.setPenColor(Color.RED);

        stroke(palette);
        assertEquals(Color.RED, middlePixel(palette));
        palette.undo();
        assertEquals(Color.TRANSPARENT, middlePixel(palette));
        palette.redo();
        assertEquals(Color.RED, middlePixel(palette));

        // Clearing first means the red read after the next stroke can only come from that stroke,
        // not from the redone pen stroke.
        palette.clear();
        palette.setPintStyle(1);
        stroke(palette);
        assertEquals(Color.RED, middlePixel(palette));
        // The stroke already ended with ACTION_UP; idling for exactly the fade delay runs whatever
        // the view posted on that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PaletteView.LASER_FADE_DELAY));
        assertEquals(Color.TRANSPARENT, middlePixel(palette));
    }

    /** A horizontal stroke across the middle of the board. */
    private static void stroke(View view) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        // The stroke runs from x=20 to x=180 at y=50, and the 80 to 140 segment crosses x=100, the
        // pixel that middlePixel samples.
        float[] xs = {20f, 80f, 140f, 180f};
        for (int i = 0; i < actions.length; i++) {
            // Every event shares one down and event time, and metaState is 0.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], xs[i], 50f, 0);
            view.onTouchEvent(event);
            event.recycle();
        }
    }

    private static int middlePixel(View view) {
        // A new ARGB_8888 bitmap starts fully transparent, so an empty board reads
        // Color.TRANSPARENT at the centre.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(100, 50);
    }
}
