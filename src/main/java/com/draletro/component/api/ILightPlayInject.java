/*
 * Callbacks for a component attached to an ILightPlay: it receives the player, resources, a host
 * Activity and activity results, and is finally released.
 */
package com.draletro.component.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.draletro.core.api.ILightPlay;

public interface ILightPlayInject {
    void onApply(ILightPlay iLightPlay);
    void setResource(Resources resources, String packageName);
    void with(Activity contain);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void release();
}
