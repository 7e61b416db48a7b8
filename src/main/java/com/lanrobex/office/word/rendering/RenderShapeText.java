/*
 * Lays out and draws the text of a shape's text box. The constructor wraps the box's content in a
 * WordDoc of its own. layout builds a web layout as wide as the drawable's text rectangle, and
 * onDraw paints the selection highlight, then the text, then the cursor, all shifted to that
 * rectangle. onDraw and setParentWordView do nothing while mainLayout is null, so layout must run
 * first. The selection and the cursor flag are set from outside and show on the next draw.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of a shape's text box: laid out in the shape's text rectangle by a layout of its own,
 * drawn over the shape with its selection and cursor.
 */
public class RenderShapeText {
	/**
	 * These are tokens for the tasks posted to the main-thread handler, so that
	 * removeCallbacksAndMessages can cancel each kind on its own.
	 */
	private static final Object CURSOR_BLINK = new Object();
	private static final Object CURSOR_INDICATOR_HIDE = new Object();

	private final SingleGeometryDrawable mDrawable;
	private final WordDoc mWordDoc;
	private final WordImageLoader mImgLoader;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final TextPaint mPaint = new TextPaint();
	private final Paint mSelectionPaint = new Paint();
	private final CPRange mSelection = new CPRange();
	private Rect mTextRect = new Rect();
	WordLayout mainLayout;
	boolean mCursorIndicatorVisible;
	boolean cursorVisible;

	RenderShapeText(SingleGeometryDrawable drawable, TextDocument txbxContent, WordImageLoader imgLoader) {
		mDrawable = drawable;
		mImgLoader = imgLoader;
		mWordDoc = WordDoc.wrap((WordDocument) drawable.wordDocument, txbxContent);
		// The highlight's alpha is 0x66 out of 0xff, so the shape underneath shows through it.
		mSelectionPaint.setColor(0x663399ff);
	}

	/** Lays the text out in the shape's text rectangle. */
	void layout() {
		Rectangle r = mDrawable.getRealTxbxRect();
		// Without a text rectangle, any earlier layout and rectangle are kept.
		if (r == null) {
			return;
		}
		mTextRect = new Rect(r.getX(), r.getY(), r.getRight(), r.getBottom());
		// The width is at least 1 pixel, so an empty or inverted rectangle still gives a width
		// that widthSet accepts.
		mainLayout = WordLayout.newWebLayout(0, Math.max(1, mTextRect.width()));
		try {
			mainLayout.layout(mWordDoc, mImgLoader);
		} catch (InterruptedException e) {
			// Puts the interrupt flag back so the calling thread can still see the interruption.
			Thread.currentThread().interrupt();
		}
	}

	void onDraw(Canvas canvas) {
		if (mainLayout == null) {
			return;
		}
		canvas.save();
		// The layout works from its own top-left corner, so drawing is shifted to the text
		// rectangle, and restore undoes the shift.
		canvas.translate(mTextRect.left, mTextRect.top);
		if (!mSelection.isEmpty()) {
			List<Rect> rects = new ArrayList<Rect>();
			mainLayout.getSelectionRects(mSelection, rects, mWordDoc, mImgLoader);
			for (Rect rect : rects) {
				canvas.drawRect(rect, mSelectionPaint);
			}
		}
		mainLayout.draw(canvas, mPaint, mWordDoc, mImgLoader);
		if (cursorVisible) {
			Rect cursor = new Rect();
			mainLayout.getCursorLine(mSelection.start(), cursor, mWordDoc, mImgLoader);
			// The cursor sits at the selection's start and is filled with the text paint.
			canvas.drawRect(cursor, mPaint);
		}
		canvas.restore();
	}

	void setParentWordView(WordViewImplBase wordView) {
		if (mainLayout != null) {
			mainLayout.setWordView(wordView);
		}
	}

	WordDoc getWordDoc() {
		return mWordDoc;
	}

	void select(int start, int end) {
		// The ends are stored in order, so select(8, 3) gives the range 3 to 8.
		mSelection.set(Math.min(start, end), Math.max(start, end));
	}

	void cancelCursorBlinkTask() {
		mHandler.removeCallbacksAndMessages(CURSOR_BLINK);
	}

	void cancelCursorIndicatorHideTask() {
		mHandler.removeCallbacksAndMessages(CURSOR_INDICATOR_HIDE);
	}
}
