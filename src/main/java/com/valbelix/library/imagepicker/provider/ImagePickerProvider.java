/*
 * FileProvider subclass whose authority is the app's package name followed by ".provider".
 */
package com.valbelix.library.imagepicker.provider;

import android.content.Context;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }
}
