/*
 * A DocumentSessionBuilder that fills in the Android message, file storage and system color
 * providers from the given context, so build() finds all its required providers already set.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.powerpoint.android.AndroidFileStorageProvider;
import com.lanrobex.office.powerpoint.android.AndroidMessageProvider;
import com.lanrobex.office.powerpoint.android.AndroidSystemColorProvider;

import java.io.File;

public class AndroidDocumentSessionBuilder extends DocumentSessionBuilder {

    public AndroidDocumentSessionBuilder(File file, Context context) {
        super(file, context);
        // The file storage call also creates the temp file manager and typeface provider, so these
        // three calls cover all four providers build checks.
        super.setMessageProvider(new AndroidMessageProvider(context))
                .setFileStorageProvider(new AndroidFileStorageProvider(context))
                .setSystemColorProvider(new AndroidSystemColorProvider());
    }

}
