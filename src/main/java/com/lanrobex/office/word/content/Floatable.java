/*
 * Abstract base for objects embedded in a document, such as images, that are placed within a
 * WordLayout. It keeps the Span it is anchored to and a bounds rectangle that subclasses fill in
 * through computeBounds; hit tests and offsets then work on that rectangle. Wrap and layer queries
 * go through getShapeAroundType, which defaults to UnKnown, and the isWrap and relative-position
 * flags default to false until a subclass overrides them. Equality and hash code depend only on
 * the runtime class and getId.
 */
package com.lanrobex.office.word.content;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.rendering.WordLayout;

/**
 * 圖片等內嵌對象
 */
public abstract class Floatable extends WordDrawable {

	/**
	 * The anchor span; cp() reports its start, or 0 when it is null.
	 */
	protected Span mSpan;

	// 此繪製對象的Bounds. 相對於內部繪製的WordLayout.
	protected RectF mBounds = new RectF();

	// 對於此對象所屬的WordLayout
	protected WordLayout mWordLayout = null;

	public Floatable(Span sp) {
		this.mSpan = sp;
	}

	public boolean intersects(float left, float top, float right, float bottom) {
		if (mBounds == null) {
			return false;
		}
		RectF rect = new RectF(left, top, right, bottom);
		return RectF.intersects(mBounds, rect);
	}

	/**
	 * Returns a copy, so callers can change the result without moving this object.
	 */
	public RectF bounds() {
		return mBounds == null ? null : new RectF(mBounds);
	}

	public RectF immutableBounds() {
		return mBounds == null ? null : new RectF(mBounds.left, mBounds.top,
				mBounds.right, mBounds.bottom);
	}

	/**
	 * Unlike bounds(), this moves the stored rectangle in place and returns the field itself, so
	 * later edits by the caller also move this object. Example: (10,10,50,30) offset by (5,-2)
	 * becomes (15,8,55,28).
	 */
	public RectF offsetBounds(int x, int y) {
		if (mBounds != null) {
			mBounds.offset(x, y);
		}
		return mBounds;
	}

	public int cp() {
		return mSpan == null ? 0 : mSpan.start();
	}

	public Span span() {
		return mSpan;
	}

	public boolean contains(int x, int y) {
		if (mBounds != null) {
			return mBounds.contains(x, y);
		} else {
			return false;
		}
	}

	public ShapeAroundType getShapeAroundType() {
		return ShapeAroundType.UnKnown;
	}

	public boolean splitLine() {
		return this.getShapeAroundType().splitLine();
	}

	public boolean floatable() {
		return this.getShapeAroundType().floatable();
	}

	public boolean aboveText() {
		return this.getShapeAroundType().aboveText();
	}

	public boolean belowText() {
		return this.getShapeAroundType().belowText();
	}

	public boolean textLayer() {
		return this.getShapeAroundType().textLayer();
	}

	public abstract float WordY();

	public abstract float WordX();

	public void offsetSpan(WordDoc doc, int offset) {
		// Re-anchors to the span found at the old start plus the offset. For example, start 120
		// with offset -4 looks up position 116. mSpan must be non-null here because its start is
		// read first.
		mSpan = doc.getSpan(mSpan.start() + offset);
	}

	public abstract Drawable createDrawable(Context context);

	public abstract void computeBounds(int xOffset, int yOffset,
			int fallbackWidth);

	public abstract String getId();

	public abstract Rect internalBounds();

	public boolean isWrapThrough() {
		return false;
	}

	public boolean isWrapTight() {
		return false;
	}

	public boolean isWrapSquare() {
		return false;
	}

	public boolean isWrapLineInTextBelow() {
		return false;
	}

	public boolean isHRelativeFromCharacter() {
		return false;
	}

	public boolean isVRelativeFromCharacter() {
		return false;
	}

	public boolean isWrapFloatOverText() {
		return false;
	}

	/**
	 * The default is a new two-element array of zeros; subclasses may return real offsets.
	 */
	public long[] getOffset() {
		return new long[2];
	}

	public boolean isWrapInline() {
		return false;
	}

	public boolean isRelativeFromCharactor() {
		return false;
	}

	public boolean isWrapTopAndBottom() {
		return false;
	}

	@Override
	public int getLayerLevel() {
		return 0;
	}

	public WordLayout getOwnerLayout() {
		return null;
	}

	// Floatable has yet another inner word layout.
	public WordLayout getInnerWordLayout() {
		return null;
	}

	@Override
	public int hashCode() {
		// Only getId() feeds the hash, which keeps it consistent with equals; a null id hashes to
		// 31.
		final int prime = 31;
		int result = 1;
		String id = getId();
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		String id = getId();
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The classes must match exactly, so a subclass instance never equals a parent-class
		// instance even when the ids match.
		if (getClass() != obj.getClass())
			return false;
		Floatable other = (Floatable) obj;
		if (id == null) {
			if (other.getId() != null)
				return false;
		} else if (!id.equals(other.getId()))
			return false;
		return true;
	}
}
