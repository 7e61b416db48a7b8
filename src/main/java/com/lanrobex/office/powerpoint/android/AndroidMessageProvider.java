/*
 * Looks up the string resource by name on every call and falls back to a fixed text when the app
 * defines none.
 */
package com.lanrobex.office.powerpoint.android;

import android.content.Context;

import com.lanrobex.office.powerpoint.IMessageProvider;

/**
 * Messages from the app's string resources named "ppt_message_" and the code.
 */
public class AndroidMessageProvider implements IMessageProvider {

	private final Context context;

	public AndroidMessageProvider(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	public String getMessage(int code) {
		int id = context.getResources().getIdentifier("ppt_message_" + code, "string",
				context.getPackageName());
		// getIdentifier returns 0 when no such resource exists; for example, code 12 with no
		// ppt_message_12 string gives "Error 12".
		return id != 0 ? context.getString(id) : "Error " + code;
	}
}
