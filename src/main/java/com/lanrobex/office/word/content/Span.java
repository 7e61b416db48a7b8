/*
 * Holds a half-open character range [start, end) with its run formatting: font and size, colours,
 * bold and italic, sub/superscript and small caps, underline and strikethrough, revision and
 * comment flags, image and shape markers, and special-symbol flags. Getters turn raw fields into
 * display values: insert or delete forces a fixed text colour, a comment forces a fixed
 * background, and delete implies a single strikethrough. stylePaint copies these values onto a
 * TextPaint and reuses one typeface per font name through a static soft-reference cache shared by
 * all spans. Equality depends only on the class and the range.
 */
package com.lanrobex.office.word.content;

import android.graphics.Typeface;

import com.lanrobex.office.env.TypefaceManager;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.rendering.TextPaint;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Span extends CPRange {
	/**
	 * Replacement texts for special symbols; foot and end notes show a visible marker, and the
	 * other kinds show one space.
	 */
	static final String WHITE_SYMBOL_REPLACE_TEXT_DEFAULT = " ";
	static final String WHITE_SYMBOL_REPLACE_TEXT_FOOT_NOTE = "[*]";
	static final String WHITE_SYMBOL_REPLACE_TEXT_END_NOTE = "[*]";
	static final String WHITE_SYMBOL_REPLACE_TEXT_OTHER = " ";
	static final String WHITE_SYMBOL_REPLACE_TEXT_PAGE_BREAK = " ";
	private static final int COMMENT_BACK_COLOR = 0xFFFFE4E4;

	protected int mStart;
	protected int mEnd;
	protected boolean mImage = false;
	/**
	 * A value of -1 means the raw size is unknown; imageSizeValid requires both dimensions to be
	 * set.
	 */
	protected int mImageRawWidth = -1;
	protected int mImageRawHeight = -1;
	protected int mImageId;

	/**
	 * Shared across every span and thread. Soft references let the collector reclaim unused
	 * typefaces, and stylePaint then recreates them.
	 */
	private static final ConcurrentMap<String, SoftReference<Typeface>> sTypefaceCache = new ConcurrentHashMap<>();

	protected boolean mBold;
	protected boolean mItalic;
	protected int mFontId;
	protected boolean mSuperscript;
	protected boolean mSubscript;
	protected boolean mSmallCaps;
	protected int mRawTextSize;
	protected int mTextColor;
	protected int mBackColor;
	protected int mUnderlineType;
	protected int mStrikeThrough;
	protected boolean mComment;
	protected boolean mDelete;
	protected boolean mInsert;
	protected boolean mFormatRevision;
	protected boolean mShadow;
	protected boolean mEmboss;
	protected boolean mEngrave;
	protected boolean mOutline;
	protected boolean mAllCaps;
	protected int mUnderlineColor;
	protected boolean mAutoLineBreakSymbol = false;
	protected boolean mColumnBreakSymbol = false;
	protected boolean mPageBreakSymbol = false;
	protected boolean mFootnoteSymbol = false;
	protected boolean mEndnoteSymbol = false;
	protected boolean mOtherWhiteSymbol = false;
	/**
	 * Every span starts with a single space as its replacement text.
	 */
	protected String mWhiteSymbolReplaceText = WHITE_SYMBOL_REPLACE_TEXT_DEFAULT;
	protected boolean isShape = false;
	protected int shapeId;

	protected Span() {
	}

	public boolean image() {
		return mImage;
	}

	public boolean imageSizeValid() {
		return mImageRawWidth != -1 && mImageRawHeight != -1;
	}

	public int imageWidth() {
		return UnitUtils.imageSizeToPixels(mImageRawWidth);
	}

	public int imageHeight() {
		return UnitUtils.imageSizeToPixels(mImageRawHeight);
	}

	public int imageId() {
		return mImageId;
	}

	/**
	 * Stored in raw image units; imageWidth and imageHeight convert back to pixels when read.
	 */
	public void setImageSize(int width, int height) {
		mImageRawWidth = UnitUtils.pixelsToimageSize(width);
		mImageRawHeight = UnitUtils.pixelsToimageSize(height);
	}

	/**
	 * Auto line breaks and column breaks count as line-ending symbols; page breaks and other white
	 * symbols count as white; foot and end notes count as non-white.
	 */
	public boolean specialLineEndSymbol() {
		return mAutoLineBreakSymbol || mColumnBreakSymbol;
	}

	public boolean specialWhiteSymbol() {
		return mPageBreakSymbol || mOtherWhiteSymbol;
	}

	public boolean specialNonWhiteSymbol() {
		return mFootnoteSymbol || mEndnoteSymbol;
	}

	public String specialSymbolReplaceText() {
		return mWhiteSymbolReplaceText;
	}

	@Override
	public int start() {
		return mStart;
	}

	@Override
	public int end() {
		return mEnd;
	}

	/**
	 * Both ends move together, so the length is kept; for example, [5, 9) shifted by 3 becomes [8,
	 * 12).
	 */
	@Override
	public void offset(int dx) {
		mStart += dx;
		mEnd += dx;
	}

	public int fontId() {
		return mFontId;
	}

	public int rawTextSize() {
		return mRawTextSize;
	}

	/**
	 * Only one factor applies, in the order superscript, subscript, small caps. The result keeps
	 * its fraction: 20 px superscript gives 12, and 21 px gives 12.6.
	 */
	public float textSize() {
		float textSize = UnitUtils.textSizeToPixels(mRawTextSize);
		if (superscript()) {
			textSize *= 0.6f;
		} else if (subscript()) {
			textSize *= 0.62f;
		} else if (smallCaps()) {
			textSize *= 0.75f;
		}
		return textSize;
	}

	/**
	 * Scales the already reduced size; a 20 px superscript has size 12 and rises 5.28.
	 */
	public float superscriptRaise() {
		return textSize() * 0.44f;
	}

	/**
	 * A 20 px subscript has size 12.4 and drops 12.4 * 0.16 = 1.984.
	 */
	public float subscriptDrop() {
		return textSize() * 0.16f;
	}

	public boolean superscript() {
		return mSuperscript;
	}

	public boolean subscript() {
		return mSubscript;
	}

	public boolean comment() {
		return mComment;
	}

	public boolean shadow() {
		return mShadow;
	}

	public boolean emboss() {
		return mEmboss;
	}

	public boolean engrave() {
		return mEngrave;
	}

	public boolean outline() {
		return mOutline;
	}

	public boolean allCaps() {
		return mAllCaps;
	}

	public boolean formatRevision() {
		return mFormatRevision;
	}

	public boolean smallCaps() {
		return mSmallCaps;
	}

	public int rawTextColor() {
		return mTextColor;
	}

	public int textColor() {
		// An inserted or deleted run ignores its own colour.
		if (mInsert || mDelete) {
			return 0xFFFF0000;
		} else {
			return mTextColor;
		}
	}

	public int rawBackColor() {
		return mBackColor;
	}

	public int backColor() {
		// The comment background takes precedence over any run background.
		return mComment ? COMMENT_BACK_COLOR : mBackColor;
	}

	public boolean bold() {
		return mBold;
	}

	public boolean italic() {
		return mItalic;
	}

	public boolean underline() {
		// Any positive type counts as underlined; zero or a negative value means none.
		return mUnderlineType > 0;
	}

	public int underlineType() {
		return mUnderlineType;
	}

	public int underlineColor() {
		return mUnderlineColor;
	}

	public int rawStrikethrough() {
		return mStrikeThrough;
	}

	public boolean strikethrough() {
		// Deleted text is struck through even when mStrikeThrough is 0.
		return mStrikeThrough > 0 || mDelete;
	}

	public boolean singleStrikeThough() {
		// Only type 1 counts as single, but deletion also forces this to true.
		return mStrikeThrough == 1 || mDelete;
	}

	public void stylePaint(WordDoc doc, TextPaint paint) {
		String fontName = doc.getFontName(mFontId);
		Typeface font = null;
		SoftReference<Typeface> ref = sTypefaceCache.get(fontName);
		if (ref != null) {
			// The reference may already be cleared, and then font stays null.
			font = ref.get();
		}
		// On a miss or a cleared reference, the typeface is created in NORMAL style and cached.
		// Bold and italic are simulated below and are not part of the cached typeface.
		if (font == null) {
			font = TypefaceManager.create(fontName, Typeface.NORMAL);
			sTypefaceCache.put(fontName, new SoftReference<Typeface>(font));
		}
		paint.setTypeface(font);

		// For reduced sizes the unscaled raw size is passed as well, so the paint can still see
		// the original size.
		paint.useOriginalSize = mSuperscript || mSubscript || mSmallCaps;
		if (paint.useOriginalSize) {
			paint.rawTextSize = mRawTextSize;
		}
		paint.setTextSize(textSize());
		// A global colour on the paint overrides textColor, including the colour forced by
		// revisions.
		paint.setColor(paint.useGlobalColor ? paint.globalTextColor
				: textColor());
		paint.setFakeBoldText(bold());
		// Italic is simulated by skewing the text by -0.25.
		paint.setTextSkewX(italic() ? -0.25f : 0);
	}

	@Override
	public String toString() {
		return String.format(getClass().getSimpleName() + "[%d, %d)", mStart,
				mEnd);
	}

	public boolean isShape() {
		return isShape;
	}

	public int getShapeId() {
		return shapeId;
	}

	/**
	 * Reports only deletion; an insertion alone returns false.
	 */
	public boolean revision() {
		return mDelete;
	}

	public void delete(boolean delete) {
		mDelete = delete;
	}

	/**
	 * Only the class and the range are compared; two spans with different formatting but the same
	 * bounds are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		Span other = (Span) o;
		if (mEnd != other.mEnd)
			return false;
		if (mStart != other.mStart)
			return false;
		return true;
	}

}
