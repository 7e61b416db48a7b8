// TRIAL PLACEHOLDER (session 6): the owning helper replaces this file with the real class.
package com.hpplay.happycast.activitys;

public class AgreementWebActivity extends android.app.Activity {
}
