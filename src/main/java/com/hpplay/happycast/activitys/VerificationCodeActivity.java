/*
 * Declares an empty class with no superclass and no members.
 */
package com.hpplay.happycast.activitys;

public class VerificationCodeActivity {
}
