/*
 * Base for the cast controls of LocalMediaPlayActivity: playOnTV and stopOnTV flip the casting
 * flag and switch the activity's cast layout, while pause, resume and seek do nothing unless a
 * subclass overrides them.
 */
package com.hpplay.happycast.localmediacontrol;

import com.caldavel.happlylink.PhotoCast;
import com.hpplay.happycast.LocalMediaPlayActivity;

public abstract class BaseMediaControl {

    protected LocalMediaPlayActivity mAC;
    protected PhotoCast mPhotoCast;
    private boolean isCasting = false;

    public BaseMediaControl(LocalMediaPlayActivity ac) {
        mAC = ac;
    }

    public abstract void initData();

    /**
     * Subclasses call this first, so the flag and layout change before any cast work starts.
     */
    public void playOnTV(final String mediaPath) {
        isCasting = true;
        mAC.hideCastRLWhenCasting();
        mAC.setViewPagerMargin();
    }

    public void pauseOnTV() {
    }

    public void resumeOnTV(int position) {
    }

    public void setPlayPosition(final int position) {
    }

    public void resumeOnTVPlay() {
    }

    public void stopOnTV() {
        isCasting = false;
        mAC.showCastRLWhenCastEnd();
    }

    public boolean isCasting() {
        return isCasting;
    }
}
