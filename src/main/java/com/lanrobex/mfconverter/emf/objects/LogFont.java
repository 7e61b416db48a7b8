package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class LogFont implements DrawableObject, ReadableObject {
	//Logical units
	protected float height;
	/**
	 * Angles are stored in tenths of a degree; draw divides them by 10.
	 */
	protected int width, escapement, orientation, weight;
	protected boolean italic, underline, strikeout;
	protected int charSet, outPrecision, clipPrecision, quality, pitchAndFamily;

	//up to LF_FACESIZE (32) characters
	protected String faceFamily;

	private TextPaint fontPaint;
	public LogFont() { 
		// With no record read, the height is the platform's default text size, not a logical
		// height.
		height = new TextPaint().getTextSize();
		width = 0;
		escapement = 0;
		orientation = 0;
		weight = 400;
		italic = false;
		underline = false;
		strikeout = false;
		charSet = 0;
		outPrecision = 0;
		clipPrecision = 0;
		quality = 0;
		pitchAndFamily = 0;
		faceFamily = null;
	}
	
	public LogFont(float height, int width, int escapement, int orientation, int weight, boolean italic, boolean underline,
			boolean strikeout, int charSet, int outPrecision, int clipPrecision, int quality, int pitchAndFamily, String faceFamily) { 
		this.height = height;
		this.width = width;
		this.escapement = escapement;
		this.orientation = orientation;
		this.weight = weight;
		this.italic = italic;
		this.underline = underline;
		this.strikeout = strikeout;
		this.charSet = charSet;
		this.outPrecision = outPrecision;
		this.clipPrecision = clipPrecision;
		this.quality = quality;
		this.pitchAndFamily = pitchAndFamily;
		this.faceFamily = faceFamily;
	}

	public void createFontPaint(PlaybackDevice dev){
		// Built once and cached, so later changes to the fields, a new read, or a different device
		// DPI have no effect on it.
		if (fontPaint == null) {
			fontPaint = new TextPaint();
			if (italic) {
				fontPaint.setTextSkewX(-0.25f);
			}
			if (underline) {
				fontPaint.setFlags(fontPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
			if (strikeout) {
				fontPaint.setFlags(fontPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// Any weight above 450 is rendered bold, so 400 (normal) stays regular and 700 is
			// bold.
			int fontStyle = weight > 450 ? Typeface.BOLD : Typeface.NORMAL;

			Typeface typeface = Typeface.create(faceFamily, fontStyle);
			fontPaint.setTypeface(typeface);
			// magnitude of the logical height scaled by 72 points per inch, doubled, over the device DPI
			fontPaint.setTextSize(Math.abs(height * 72f * 2f / dev.getUserData().getDeviceDPI()));

		}
	}
	@Override
	public void draw(PlaybackDevice dev) {
		createFontPaint(dev);
		// For example, 900 becomes 90 degrees.
		dev.setTextRotation((float)orientation/10.0f);
		dev.setTextEscapement((float)escapement/10.0f);
		dev.setTextPaint(fontPaint);
	}

	@Override
	public void read(InputStreamWrapper data, int size) throws IOException {
		// The read order matches the record layout: five 32-bit values, three flag bytes, five
		// byte fields, then a 32-character face name.
		height = data.readLong_();
		width = data.readLong_();
		escapement = data.readLong_();
		orientation = data.readLong_();
		weight = data.readLong_();
		italic = data.readBool();
		underline = data.readBool();
		strikeout = data.readBool();
		/**
		 * readByte must be called as a group, and the order of reading must be correct
		 */
		charSet = data.readByte();
		outPrecision = data.readByte();
		clipPrecision = data.readByte();
		quality = data.readByte();
		pitchAndFamily = data.readByte();

		// The name is trimmed so the padding does not reach Typeface.create.
		faceFamily = data.readWChar(32).trim();
	}

	@Override
	public String toString() {
	/**
	 * 	LOGFONT Object
		Offset 	Field 	Definition
		0x0 	Height [int32] 	
		0x4 	Width [int32] 	
		0x8 	Escapement [int32] 	
		0xC 	Orientation [int32] 	
		0x10 	Weight [int32] 	
		0x14 	Italic [uint8 [0..255]] 	
		0x15 	Underline [uint8 [0..255]] 	
		0x16 	StrikeOut [uint8 [0..255]] 	
		0x17 	CharSet [uint8 [0..255]] 	
		0x18 	OutPrecision [uint8 [0..255]] 	
		0x19 	ClipPrecision [uint8 [0..255]] 	
		0x1A 	Quality [uint8 [0..255]] 	
		0x1B 	PitchAndFamily [uint8 [0..255]] 	
		0x1C 	FaceName [string] 	LF_FACESIZE (32 characters) (unicode strings)
	 */
		return "LogFont" +" \n height " + height + "\n width " + width+ "\n escapement " + escapement+ "\n orientation "+ orientation+
			"\n weight " + weight+ "\n italic " + italic+ "\n underline " + underline+ "\n strikeout "+ strikeout+
			"\n charSet " + charSet+ "\n outPrecision " + outPrecision+ "\n clipPrecision " + clipPrecision+ "\n quality " + quality+
			"\n pitchAndFamily " + pitchAndFamily+ "\n faceFamily " + faceFamily
			;
	}

}
