/*
 * Empty Application subclass that adds nothing to the base Application class.
 */
package com.hpplay.happyplay.test;

import android.app.Application;

public class TestApplication extends Application {
}
