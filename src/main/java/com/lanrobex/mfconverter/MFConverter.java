package com.lanrobex.mfconverter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;

/**
 * Renders a Windows metafile (WMF or EMF) into a bitmap.
 */
public interface MFConverter {

	/**
	 * Draws the metafile into a new bitmap of that size; a size of 0 or less takes the picture's
	 * own size.
	 */
	Bitmap getBitmap(int width, int height, MetafileConverterUserDataInterface userData);

	/** The picture's bounds as its header gives them. */
	Rect getSize();
}
