/*
 * Declares static entry points implemented in the native library verify-lib, which the static
 * block loads when the class initialises. If the library cannot be found, class initialisation
 * fails with UnsatisfiedLinkError before any method runs.
 */
package com.mob.secverify.pure;

import android.content.Context;

public class Helper {
	static {
	   System.loadLibrary("verify-lib");
   	}
	
	public static native String mTest1JNI();
	public static native String mTest2JNI();
	public static native String mTest3JNI();
	public static native String mTest4JNI();
	public static native String mTest5JNI(String b, String c);
	public static native String mTest6JNI(String b, String c, String k, String v);
	public static native String mTest7JNI(String a);
	public static native String mTest8JNI(String a, String b);
	/**
	 * This is the only native method here that takes an Android Context and returns nothing.
	 */
	public static native void mTest9JNI(Context context);

	public static native String uTest1JNI();
	public static native String uTest2JNI(String b, String c, String k);
	public static native String uTest3JNI();
}
