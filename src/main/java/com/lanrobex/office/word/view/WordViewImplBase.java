package com.lanrobex.office.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.OverScroller;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.compat.SoftLayerView;
import com.lanrobex.office.word.content.LicenseDrawable;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.MeasuredText;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the document out in the view's width through the Word engine's web layout (lines wrap at
 * the view's edge, so only vertical scrolling), draws it at the zoom scale with the selection, and
 * draws the licence state over it.
 */
public abstract class WordViewImplBase extends SoftLayerView {

	static final float MIN_SCALE = 0.25f;
	static final float MAX_SCALE = 4f;
	private static final float ZOOM_STEP = 1.25f;

	private final TextPaint mPaint = new TextPaint();
	private final Paint mSelectionPaint = new Paint();
	/** Reused by each draw; getSelectionRects clears it. */
	private final List<Rect> mSelectionRects = new ArrayList<Rect>();
	private final LicenseDrawable mLicense;
	private final OverScroller mScroller;
	protected final WordImageLoader imageLoader = new WordImageLoader();
	protected WordDoc document;
	protected WordLayout mainLayout;
	private float mScale = 1f;
	protected final Selection mSelection = new Selection(0, 0);
	protected WordView.MotionListener mMotionListener;
	protected WordView.ClientNotifier mClientNotifier;
	/** Whether the scroll under way is the user's drag. */
	protected boolean mUserScrolling;

	public WordViewImplBase(Context context) {
		super(context);
		mSelectionPaint.setColor(0x663399ff);
		mLicense = new LicenseDrawable(context, this);
		mScroller = new OverScroller(context);
		setBackgroundColor(Color.WHITE);
	}

	public void setClientNotifier(WordView.ClientNotifier notifier) {
		mClientNotifier = notifier;
	}

	protected void setDocument(WordDoc doc) {
		document = doc;
		relayout();
	}

	/** The document's layout, or null before a document is shown or the view is measured. */
	public WordLayout getWordLayout() {
		return mainLayout;
	}

	private void relayout() {
		mainLayout = null;
		if (document != null && getWidth() > 0) {
			// the document's sizes in this screen's pixels at the zoom scale, so the layout's
			// positions are the view's (scrolled) positions
			UnitUtils.setScale(mScale, getResources().getDisplayMetrics());
			WordLayout layout = WordLayout.newWebLayout(0, getWidth());
			layout.setWordView(this);
			try {
				layout.layout(document, imageLoader);
				mainLayout = layout;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		scrollTo(getScrollX(), getScrollY(), false);
		invalidate();
	}

	/** Lays out again the blocks of [cp, cp + length) after their formatting changed. */
	protected void reflow(int cp, int length) {
		if (mainLayout != null) {
			UnitUtils.setScale(mScale, getResources().getDisplayMetrics());
			mainLayout.reflow(cp, length, length, document, imageLoader);
		}
		invalidate();
	}

	/** Lays out again after an edit: at cp, oldLength characters became newLength characters. */
	protected void reflow(int cp, int oldLength, int newLength) {
		if (mainLayout != null) {
			UnitUtils.setScale(mScale, getResources().getDisplayMetrics());
			mainLayout.reflow(cp, oldLength, newLength, document, imageLoader);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		relayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mainLayout != null) {
			canvas.save();
			if (!mSelection.isEmpty()) {
				mainLayout.getSelectionRects(mSelection, mSelectionRects, document,
						imageLoader);
				for (Rect rect : mSelectionRects) {
					canvas.drawRect(rect, mSelectionPaint);
				}
			}
			mainLayout.draw(canvas, mPaint, document, imageLoader);
			canvas.restore();
		}
		// the licence state stays in place on the screen while the text scrolls
		canvas.save();
		canvas.translate(getScrollX(), getScrollY());
		mLicense.draw(canvas);
		canvas.restore();
	}

	/** Selects [start, end) of the text and scrolls its first line into view. */
	public void select(int start, int end) {
		int max = document == null ? 0 : document.end();
		mSelection.set(Math.max(0, Math.min(Math.min(start, end), max)),
				Math.max(0, Math.min(Math.max(start, end), max)));
		int y = offsetToY(mSelection.start());
		if (y < getScrollY() || y >= getScrollY() + getHeight()) {
			scrollTo(getScrollX(), y, false);
		}
		if (mMotionListener != null) {
			mMotionListener.onSelectionChanged(mSelection.start(), mSelection.end());
		}
		invalidate();
	}

	/**
	 * Selects the word around cp: the characters up to the break opportunities and punctuation
	 * on either side; a tap on a space or a mark selects nothing.
	 */
	public void selectSurroundingText(int cp) {
		if (document == null || mainLayout == null) {
			return;
		}
		Paragraph p = document.getParagraph(cp);
		MeasuredText measured = new MeasuredText();
		measured.set(mainLayout);
		measured.setPara(document, imageLoader, p.start(), p.end());
		if (cp < p.end() && measured.isSupplementaryWordSeperator(cp)) {
			select(cp, cp);
			return;
		}
		int start = cp;
		while (start > p.start() && !measured.isSupplementaryWordSeperator(start - 1)) {
			start--;
		}
		int end = cp;
		while (end < p.end() && !measured.isSupplementaryWordSeperator(end)) {
			end++;
		}
		select(start, end);
	}

	/** Offers to copy the selection, in a floating action bar over it. */
	public void showContextMenuOnSelectionChange() {
		startActionMode(new ActionMode.Callback2() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, android.R.string.copy);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				copySelection();
				mode.finish();
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}

			@Override
			public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
				int y = offsetToY(mSelection.start()) - getScrollY();
				outRect.set(0, y, getWidth(), y + 1);
			}
		}, ActionMode.TYPE_FLOATING);
	}

	/** Copies the selected text to the clipboard and tells the view's copy listener. */
	protected abstract void copySelection();

	/** The view's y (unscrolled) of the line that holds the text offset. */
	protected int offsetToY(int offset) {
		if (mainLayout == null) {
			return 0;
		}
		Rect cursor = new Rect();
		mainLayout.getCursorLine(offset, cursor, document, imageLoader);
		return cursor.top;
	}

	public int getMaxScrollX() {
		return 0;
	}

	public int getMaxScrollY() {
		if (mainLayout == null) {
			return 0;
		}
		return Math.max(0, mainLayout.height() - getHeight());
	}

	public void scrollTo(int x, int y, boolean animate) {
		x = Math.max(0, Math.min(x, getMaxScrollX()));
		y = Math.max(0, Math.min(y, getMaxScrollY()));
		mScroller.forceFinished(true);
		if (animate) {
			mScroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
			postInvalidateOnAnimation();
		} else {
			scrollTo(x, y);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mClientNotifier != null) {
			mClientNotifier.postViewScrolled(mUserScrolling);
		}
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(float scale) {
		if (mClientNotifier != null) {
			mClientNotifier.postViewScaleBegin();
		}
		mScale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
		relayout();
		if (mClientNotifier != null) {
			mClientNotifier.postViewScaleEnd(mScale);
		}
	}

	public boolean canZoomIn() {
		return mScale < MAX_SCALE;
	}

	public boolean canZoomOut() {
		return mScale > MIN_SCALE;
	}

	public void zoomIn() {
		setScale(mScale * ZOOM_STEP);
	}

	public void zoomOut() {
		setScale(mScale / ZOOM_STEP);
	}

	/**
	 * The sub-view that edits go to, or null for this view: this view lays headers, notes and text
	 * boxes out in its own layout, so it has none.
	 */
	public WordViewImplBase activeWordView() {
		return null;
	}

	public abstract int getSelectionStart();

	public abstract int getSelectionEnd();

	public abstract String getPlainText(int start, int end);

	/** Types text at the cursor, in place of the selection; undo takes it back. */
	public abstract void insertPlainText(String text);

	/** Deletes [start, end) of the text; undo puts it back. */
	public abstract void delete(int start, int end);

	/** The capitalization the text before the cursor asks of the next character (TextUtils caps modes). */
	public abstract int getCursorCapsMode(int reqModes);
}
