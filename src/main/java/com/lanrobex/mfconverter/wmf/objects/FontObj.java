/*
 * Reads a font definition from record bytes and turns it into an Android TextPaint for drawing
 * text. The constructor consumes fixed-width fields in a set order, then a face name of at most 32
 * bytes. draw pushes charset, rotation, escapement and paint into the device, which must be a
 * WMFPlaybackDevice because of the cast. The paint is built on first request and cached, so later
 * changes to the device's map mode or inch size do not affect it.
 */
package com.lanrobex.mfconverter.wmf.objects;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;

import java.io.IOException;

public class FontObj implements DrawableObject {

	private static final int WINDOWS_SMALL_FONT_INCH_SIZE = 96;
	private int height;
	private int width;
	private int escapement;
	private int orientation;
	private int weight;
	private boolean italic;
	private boolean underline;
	private boolean strikeOut;
	private int charSet;
	private int outPrecision;
	private int clipPrecision;
	private int quality;
	private int pitchAndFamily;
	private String faceName;
	private TextPaint textPaint = null;

	public FontObj(InputStreamWrapper Bytes, int recordSize) throws IOException {

		// Height alone is read signed, so it may be negative; size is later taken from its
		// absolute value.
		height = Bytes.readSignedShort();
		width = Bytes.readUnsignedShort();
		escapement = Bytes.readUnsignedShort();
		orientation = Bytes.readUnsignedShort();
		weight = Bytes.readUnsignedShort();
		italic = (Bytes.readUnsignedByte() > 0);
		underline = (Bytes.readUnsignedByte() > 0);
		strikeOut = (Bytes.readUnsignedByte() > 0);
		charSet = Bytes.readUnsignedByte();
		outPrecision = Bytes.readUnsignedByte();
		clipPrecision = Bytes.readUnsignedByte();
		quality = Bytes.readUnsignedByte();
		pitchAndFamily = Bytes.readUnsignedByte();
		faceName = readNullTerminated(Bytes, 32);
	}

	@Override
	public void draw(PlaybackDevice device) {
		// The cast throws ClassCastException when the device is any other PlaybackDevice.
		WMFPlaybackDevice wmfPlayBackDevice = (WMFPlaybackDevice) device;
		wmfPlayBackDevice.setCharset(charSet);
		// Both angles are stored in tenths of a degree: an orientation of 900 becomes 90.0.
		device.setTextRotation(orientation / 10.0f);
		device.setTextEscapement(escapement / 10.0f);
		device.setTextPaint(getTextPaint(device));
	}

	public TextPaint getTextPaint(PlaybackDevice device) {

		// Built once per FontObj; later calls return this same paint whatever device is passed.
		if (textPaint == null) {
			textPaint = new TextPaint();
			if (italic)
				textPaint.setTextSkewX(-0.25f);
			if (underline)
				textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			if (strikeOut)
				textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// Weights above 450 are drawn bold, everything else normal
			float mul = (weight > 450) ? 1.0f : 0.0f;
			// mul is 1.0 or 0.0, cast to style 1 or 0, which are Typeface.BOLD and
			// Typeface.NORMAL; for example a weight of 700 gives bold.
			textPaint.setTypeface(Typeface.create(faceName, (int) mul));			
			float size;
			// dpi is only tested for zero; its value never scales the size.
			float dpi = device.getInchSize();
			size = Math.abs(height);
			// Anisotropic mode and every map mode other than MM_TEXT keep the absolute height set
			// just above.
			if (device.getMapMode() == MapModeEnum.MM_ANISOTROPIC)
			{
				size = Math.abs(height);
			} else if (device.getMapMode() == MapModeEnum.MM_TEXT) {
				// Integer arithmetic truncates toward zero: a height of -32 gives -2304/96 = -24,
				// so the size is 24, while -10 gives -720/96 = -7, so the size is 7.
				if (dpi != 0.0f) // Convert 96 dpi pixels to points
					size = Math.abs(height * 72 / WINDOWS_SMALL_FONT_INCH_SIZE);
				else
					size = Math.abs(height);
			}
			
			textPaint.setTextSize(size);
		}
		return textPaint;
	}

	public String readNullTerminated(InputStreamWrapper Bytes, int maxLength)
			throws IOException {
		byte tmp;
		int count = 0;
		byte[] buffer = new byte[maxLength];

		// The terminating zero is consumed as well, so the stream advances count+1 bytes when a
		// terminator is found and maxLength bytes when none is.
		while (count < maxLength && (tmp = Bytes.readByte()) != 0) {
			buffer[count] = tmp;
			count++;
		}
		// No terminator within maxLength bytes yields an empty string
		if (count >= maxLength)
			count = 0;
		// Bytes are decoded with the platform default charset, not the font's charSet.
		return new String(buffer, 0, count);
	}

	@Override
	public String toString() {
		return "FontObj \n height " + height + "\n width " + width
				+ "\n escapement " + escapement + "\n orientation "
				+ orientation + "\n weight " + weight + "\n italic " + italic
				+ "\n underline " + underline + "\n strikeout " + strikeOut
				+ "\n charSet " + charSet + "\n outPrecision " + outPrecision
				+ "\n clipPrecision " + clipPrecision + "\n quality " + quality
				+ "\n pitchAndFamily " + pitchAndFamily + "\n faceFamily "
				+ faceName;
	}
}
