// TRIAL PLACEHOLDER (session 6): the owning helper replaces this file with the real class.
package com.hpplay.externalscreen.photo;

public class PictureExternalActivity extends android.app.Activity {
}
