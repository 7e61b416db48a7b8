/*
 * Holds a brush definition (style, color and hatch) and, when drawn, turns it into a Paint that
 * becomes the playback device's brush. The fields come from the constructor or from read, which
 * consumes them from a stream. draw rebuilds the Paint from the fields on every call, so a color
 * changed through setColor takes effect on the next draw.
 */
package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.BrushStyleEnum;

import java.io.IOException;

public class LogBrushEx implements ReadableObject, DrawableObject {
	protected BrushStyleEnum style;
	protected int color;
	protected int hatch;
	
	/**
	 * Null until draw first runs, so getPaint returns null before then.
	 */
	private Paint paint;
	
	public LogBrushEx(){
		
	}
	public LogBrushEx(BrushStyleEnum style, int color, int hatch) {
		init(style, color, hatch);
	}
	
	private void init(BrushStyleEnum style, int color, int hatch){
		this.style = style;
		setColor(color);
		this.hatch = hatch;
	}
	/**
	 * Only the solid and null styles are rendered as given; any other style, such as a hatched
	 * one, is logged and painted opaque red, because only the first color channel is 0xFF.
	 */
	private void createPaint(){
		paint = new Paint();
		if (style == BrushStyleEnum.BS_SOLID) {
			paint.setColor(color);
		} else if (style == BrushStyleEnum.BS_NULL) {
			// Alpha 0 makes the default paint fully transparent, so fills with a null brush leave
			// nothing visible.
			paint.setAlpha(0);
		} else {
			Log.w("RENDER", "Color not supported!!!");
			int red = 0xFF;
			int blue = 0x00;
			int green = 0x00;

			paint.setColor(Color.argb(0xFF, red, blue, green));
		}
	}


	@Override
	public void draw(PlaybackDevice dev) {
		createPaint();
		dev.setBrushPaint(paint);
	}

	public int getColor() {
		return color;
	}

	public Paint getPaint() {
		return paint;
	}

	@Override
	public void read(InputStreamWrapper data, int size) throws IOException {
		int styleVal = data.readDWord();
		// findByVal yields null for an unknown code. Falling back to solid means draw still uses
		// the color that was read, instead of the red placeholder.
		BrushStyleEnum style = BrushStyleEnum.findByVal(styleVal);
		if (style == null) {
			Log.w("main", "unknown brush style: " + styleVal);
			style = BrushStyleEnum.BS_SOLID;
		}
		this.style = style;

		// The fields are consumed in stream order: style, then color, then hatch.
		int color = data.readColor();
		setColor(color);
		hatch = data.readDWord();

	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return "LogBrushEx" +" color " + String.format("%1$h", color) + " style " + style;
	}
}
