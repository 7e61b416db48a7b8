package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Paint;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;
import com.lanrobex.mfconverter.emf.enums.PenStyleEnum;

/**
 * Creates a pen (style, width, colour) in the object table.
 */
public class CreatePenIndirect extends EMFRecord {

	private int penStyle;
	private int width;
	private int color;

	public CreatePenIndirect() {
		super(762);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		penStyle = stream.readWord();
		width = stream.readSignedShort();
		stream.readSignedShort(); // the y of the width point is not used
		color = stream.readColor();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.saveRecordObject(new Pen(penStyle, width, color));
	}

	/** The pen's entry in the object table; selecting it sets the device's stroke paint. */
	public static class Pen implements DrawableObject {
		private final Paint paint;

		public Pen(int penStyle, int width, int color) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(color);
			if (PenStyleEnum.getDashPathStyle(penStyle) == PenStyleEnum.PS_NULL) {
				paint.setAlpha(0);
			}
			// width 0 is a one-pixel pen whatever the mapping
			paint.setStrokeWidth(Math.abs(width));
			paint.setStrokeCap(PenStyleEnum.getCap(penStyle));
			paint.setStrokeJoin(PenStyleEnum.getJoin(penStyle));
			paint.setPathEffect(PenStyleEnum.getDash(penStyle));
		}

		@Override
		public void draw(PlaybackDevice device) {
			device.setPenPaint(paint);
		}
	}

	@Override
	public String toString() {
		return super.toString() + " style=" + penStyle + " width=" + width + " color=" + Integer.toHexString(color);
	}
}
