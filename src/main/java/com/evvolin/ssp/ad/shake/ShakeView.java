/*
 * Centers an ad content view in a transparent layout and ties a shake sensor to the view's
 * lifecycle. startSensor builds the sensor and posts setShakeSensor, which registers one sensor
 * listener. Each sensor callback reaches the ShakeListener only while the view is shown and passes
 * the visible-ratio and cover checks. Attaching and becoming visible try to register the sensor.
 * Detaching, becoming invisible and a delivered shake release it, and regaining window focus also
 * releases it when the listener reports canShake.
 */
package com.evvolin.ssp.ad.shake;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvolin.ssp.ad.core.AdContentView;
import com.evvolin.ssp.ad.core.shake.visibility.ViewObstructionChecker;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShakeView extends RelativeLayout {
    private ShakeListener listener;
    private ShakeSensor sensor;

    AdContentView adView = null;
    /**
     * Both values start in dp and are converted to pixels once, in the constructor.
     */
    int adHeight = 80;
    int maxWidth = 150;
    private boolean paused = false;
    
    /**
     * Set true just before register and false by releaseSensor, so setShakeSensor registers at
     * most once between releases.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    public ShakeView(Context context, String englishLine, String chineseLine) {
        super(context);

        setId(910100);
        // The shorter AdContentView constructor is used only when both lines are null. If either
        // line is given, both are passed on, so one of them can still be null.
        if (englishLine == null && chineseLine == null) {
            adView = new AdContentView(getContext(), 0, 0, true, true);
        } else {
            adView = new AdContentView(getContext(), 0, 0, true, true, true, englishLine, chineseLine);
        }
        adView.setId(910104);
        LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
        adParams.addRule(CENTER_IN_PARENT);
        addView(adView, adParams);

            setBackgroundColor(Color.TRANSPARENT);
    
        // If the density lookup fails it returns 0, and both sizes then become 0.
        adHeight  = (int)(adHeight * DisplayUtil.getInstance().getDensity(context));
        maxWidth = (int)(maxWidth *  DisplayUtil.getInstance().getDensity(context));
    }

    /**
     * Hides the view first when the listener can already shake and a sensor exists, then
     * unregisters, clears the flag and releases the sensor. Any Throwable is caught and printed,
     * so errors here do not propagate into the lifecycle callbacks that call this.
     */
    protected void releaseSensor() {
        try {
            if (listener != null && listener.canShake()) {
                if (sensor != null) {
                    setVisibility(View.GONE);
                }
            }
            if (sensor != null) {
                sensor.unregister();
            }
            if (registered != null) {
                registered.set(false);
            }
            if (sensor != null) {
                sensor.release();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted, so registration runs after attachment has finished and is followed by a fresh
        // layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                setShakeSensor(null);
                requestLayout();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Release is posted, so it runs after detachment completes rather than inside the
        // callback.
        post(new Runnable() {
            @Override
            public void run() {
                releaseSensor();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Overrides RelativeLayout's placement of the ad view. It centers the view horizontally by
        // its measured width and vertically in a band of adHeight, whatever its measured height.
        super.onLayout(changed, l, t, r, b);
        View adView = findViewById(910104);
        if (adView != null) {
            int width = r - l;
            int left = (width - adView.getMeasuredWidth()) / 2;
            int right = (width + adView.getMeasuredWidth()) / 2;

            // the content is centered vertically with the fixed ad height
            int height = b - t;
            // For example, a view height of 400 with adHeight 220 gives top 90 and bottom 310.
            int top = (height - adHeight) / 2;
            int bottom = (height + adHeight) / 2;

            adView.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        // Ignores the measure specs for its own size and takes the parent's current size minus its
        // padding. This needs the parent to be a ViewGroup, and it reads 0 before the parent has
        // been laid out.
        int height = ((ViewGroup)getParent()).getHeight() - ((ViewGroup)getParent()).getPaddingTop()
                - ((ViewGroup)getParent()).getPaddingBottom();
        // If the padding exceeds the parent's height, the full parent height is used instead.
        // Width has no such guard.
        height = height < 0 ? ((ViewGroup)getParent()).getHeight() : height;
        int width = ((ViewGroup)getParent()).getWidth() - ((ViewGroup)getParent()).getPaddingLeft()
                - ((ViewGroup)getParent()).getPaddingRight();
        // Gives the ad view the full available width and the fixed ad height.
        adView.setContentSize(width, adHeight);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // When focus returns and the listener reports it can already shake, the view is hidden and
        // the sensor released.
        if (hasWindowFocus) {
            if (listener != null && listener.canShake()) {
                if (sensor != null) {
                    setVisibility(View.GONE);
                    releaseSensor();
                }
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible tries to register the sensor, and any other visibility releases it.
        if (visibility == VISIBLE) {
            setShakeSensor((ImageView)findViewById(910101));
        } else {
            releaseSensor();
        }
    }

    public void setCallback(ShakeListener listener) {
        this.listener = listener;
    }

    protected void setShakeSensor(ImageView imageView) {

        // Once the listener can shake and a sensor exists, the view stays hidden and nothing is
        // registered.
        if (listener != null && listener.canShake()) {
            if (sensor != null) {
                setVisibility(View.GONE);
                return;
            }
        }
        synchronized (this) {

        // Registers only when a sensor exists, none is registered yet and the view is not paused.
        // The flag is set inside the lock before register, so a concurrent caller waiting on the
        // lock returns here.
        if (sensor == null || registered.get() || paused) {
            return;
        }
        setVisibility(View.VISIBLE);

        registered.set(true);
        sensor.register(new ShakeSensor.ShakeSensorListener() {
            @Override
            public void onSensorShake(float ax, float ay) {
                try {
                
                    // Acts only when the view is shown, the view with id 910100 passes
                    // isBelowVisibleRatio with 0.75, and the view is not covered. It releases the
                    // sensor, clearing the registered flag, before notifying the listener.
                    if (isShown() && !ViewObstructionChecker.isBelowVisibleRatio(findViewById(910100), 0.75f, false, null) && !ViewObstructionChecker.isCovered(ShakeView.this)) {
                        releaseSensor();

                        if (listener != null) {
                            listener.onShake(ax,ay  );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSensorEvent(Bundle bundle) {
                // Uses the same checks as onSensorShake, but keeps the sensor registered and does
                // not catch exceptions thrown by the listener.
                if (isShown() && !ViewObstructionChecker.isBelowVisibleRatio(findViewById(910100), 0.75f, false, null) && !ViewObstructionChecker.isCovered(ShakeView.this)) {
                    if (listener != null) {
                        listener.onShakeEvent(bundle);
                    }
                }
             }
        });
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }


    public void startSensor(int gear, double acce, int[] delay, int eventId, int duration, double impactg) {
        try {
            
                 // Gear 1 selects the constructor that takes the whole delay array and the
                 // duration. Any other gear uses only delay[0], so the array must then have at
                 // least one element.
                 if (gear == 1) {
                     sensor = new ShakeSensor(getContext(), acce, delay, duration, impactg);
                 } else {
                     sensor = new ShakeSensor(getContext(), acce, delay[0], impactg);
                 }
                 
                 // Posted with a zero delay, so registration runs only after this method has
                 // returned and after setShakeImage has been called.
                 postDelayed(new Runnable() {
                     public void run() {
                         try {
                             setShakeSensor((ImageView)findViewById(910101));

                         } catch (Exception e) {
                             
            }
                     }
                 }, 0);
                 sensor.setShakeImage((ImageView)findViewById(910101));
        } catch (Exception e) {
            e.printStackTrace();
    }
    
    }

    /**
     * canShake is checked before registering and on release or focus, to keep the view hidden.
     * onShakeEvent receives each sensor event that passes the checks, and onShake receives the
     * shake that also releases the sensor.
     */
    public interface ShakeListener {
        void onShakeEvent(Bundle bundle);
        void onShake(float x, float y);
        boolean canShake();
    }
}
