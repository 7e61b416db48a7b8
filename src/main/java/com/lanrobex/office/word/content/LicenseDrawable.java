/*
 * Draws text overlays on top of the word view. When the license check fails, it draws three red
 * lines at the top left and a faded red message at the view's centre. When the trade-mark style is
 * non-zero, it draws a faded black line at the bottom right. On every draw, it tiles a custom
 * watermark diagonally across the view. The strings and settings come from shared singletons, and
 * positions come from the view given at construction.
 */
package com.lanrobex.office.word.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanrobex.office.CustomWatermarkHelper;
import com.lanrobex.office.license.LicenseHelper;
import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.view.WordViewImplBase;

public class LicenseDrawable extends WordDrawable {

	private LicenseHelper license;
	private Paint licensePaint;
	private WordViewImplBase mWordView;

	public LicenseDrawable(Context context, WordViewImplBase wordViewImplBase) {
		this.license = LicenseHelper.INSTANCE;
		// The license helper is applied to the context once, here, before any draw reads its
		// state.
		license.applyTo(context);
		licensePaint = new Paint();
		mWordView = wordViewImplBase;
	}

	@Override
	public void draw(Canvas canvas) {

		boolean isLicenseValide = license.isValidateLicense();
		WatermarkHelper watermark = WatermarkHelper.INSTANCE;
		licensePaint.reset();
		licensePaint.setAntiAlias(true);

		if (!isLicenseValide) {
			licensePaint.setColor(0xffff0000);
			licensePaint.setTextSize(22f);
			// Lines step down by the text size: at 22 px the three top lines have baselines 22, 44
			// and 66.
			int yOffset = (int) licensePaint.getTextSize();
			canvas.drawText(watermark.getTop1(), 0, yOffset, licensePaint);
			canvas.drawText(watermark.getTop2(), 0, yOffset
					+ licensePaint.getTextSize(), licensePaint);
			canvas.drawText(watermark.getTop3(), 0, yOffset
					+ licensePaint.getTextSize() * 2, licensePaint);

			licensePaint.setTextAlign(Paint.Align.CENTER);
			licensePaint.setColor(0xffff0000);
			licensePaint.setAlpha(0x7f);
			licensePaint.setTextSize(26f);
			// This is the view's centre in its parent's coordinates; for example, left 0 and width
			// 720 give x 360, and CENTER alignment centres the message on that point.
			int xOffset = mWordView.getLeft() + mWordView.getWidth() / 2;
			yOffset = mWordView.getTop() + mWordView.getHeight() / 2;
			canvas.drawText(watermark.getMiddle(), xOffset, yOffset,
					licensePaint);
		}
		if (LicenseHelper.INSTANCE.getTradeMarkStyle() != 0) {
			licensePaint.setAlpha(0x7f);
			licensePaint.setTextAlign(Paint.Align.RIGHT);
			licensePaint.setColor(0xff000000);
			licensePaint.setTextSize(22f);
			int yOffset = (int) licensePaint.getTextSize();
			canvas.drawText(watermark.getBottom(), mWordView.getRight(),
					mWordView.getBottom() - yOffset, licensePaint);
		}
		CustomWatermarkHelper cwh = CustomWatermarkHelper.INSTANCE;
		// The reset clears the alignment and alpha set above so they don't carry into the next
		// draw; the tiles themselves use the separate paint p.
		licensePaint.reset();
		licensePaint.setAntiAlias(true);

		licensePaint.setColor(0xffff0000);
		licensePaint.setTextSize(22f);
		String text = cwh.getWatermarkText();
		int yOffset = cwh.getLineSpace();
		Paint p = new Paint();
		p.setColor(cwh.getTextColor());
		p.setAlpha(80);
		p.setAntiAlias(true);
		p.setTextSize(cwh.getTextSize());
		// The save lets restore at the end undo the -30 degree rotation for whatever draws
		// afterwards.
		canvas.save();
		canvas.rotate(-30);
		float width = p.measureText(text);
		// An empty text measures 0 wide, which would leave x stuck in the inner loop; the width of
		// 80 keeps it moving.
		if (text == null || text.equals("")) {
			width = 80f;
		}
		int viewW = mWordView.getWidth();
		int viewH = mWordView.getHeight();
		int count = 0;
		int y = 0;
		// Tile the watermark diagonally, shifting every other row by one text width.
		while (y <= viewH) {
			// Each row starts left of the origin in proportion to the view height, so the tiles
			// still cover the left side after rotation. Odd rows shift one text width further
			// right, and tiles step by two widths. Example: height 1000 and width 100 give row
			// starts of -580 and -480.
			float startX = viewH * -0.58f;
			float x = 0;
			x = startX + count % 2 * width;
			count++;
			while (x < viewW) {
				canvas.drawText(text, x, y, p);
				x += width * 2;
			}
			y += yOffset;
		}
		canvas.restore();
	}

	@Override
	public int getLayerLevel() {
		return 0;
	}

}
