/*
 * Application subclass that adds nothing to the framework's Application behaviour.
 */
package com.hpplay.externalscreen;

import android.app.Application;

public class ExternalApplication extends Application {
}
