/*
 * Measures one paragraph into parallel per-character arrays: the character, its advance width,
 * whether a line may break there, whether it counts as white space, its TextMetrics and its Span.
 * setPara fills them span by span, styling a shared TextPaint for each span, then overrides widths
 * and metrics for paragraph ends, tabs, special symbols, images, capitals, shapes and revisions.
 * Shapes with a known wrap type also add a ShapeFloatable to the floatables list. set(WordLayout)
 * must come before setPara for image scaling and top-and-bottom shape widths to use the layout
 * width. The getters hand out the arrays themselves, so callers see later setPara results only by
 * calling them again.
 */
package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Rect;
import android.text.TextUtils;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.ShapeFloatable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.office.word.rendering.AbstractGeometryDrawable;
import com.lanrobex.office.word.rendering.GroupGeometryDrawable;
import com.lanrobex.office.word.rendering.IGroupScaleProvider;
import com.lanrobex.office.word.rendering.SingleGeometryDrawable;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MeasuredText {

    public static final String ImageChar = "\ue005";
    public static final String GeometryChar = "\ue008";

    public static final char CHAR_SPACE = ' ';
    public static final char CHAR_TAB = '\t';
    public static final char CHAR_PARA_END = '\n';
    public static final char CHAR_WEB_BREAK = '\ue002';
    public static final char CHAR_SLASH = '/';

    private static final int TAB_INCREMENT = 30;

    // next multiple of TAB_INCREMENT after cx
    public static float nextDefaultTabStop(float cx) {
        // The sum is cast to int before multiplying, so this rounds down to a stop and then steps
        // past it: cx 45 gives (75/30) = 2.5, truncated to 2, giving 60; cx 60 gives 90, so a
        // position already on a stop moves to the next one.
        return (int) ((cx + TAB_INCREMENT) / TAB_INCREMENT) * TAB_INCREMENT;
    }

    /**
     * Consulted only through indexOf in isSupplementaryWordSeperator, as extra word boundaries on
     * top of the break flags.
     */
    private static final String SUPPLEMENTARY_WORD_SEPERATORS = "!%),.:;<>?]}\u00a2\u00a8\u00b0\u00b7\u02c7\u02c9+-\u2015\u2016\u2019\u201d\u2026\u2030\u2032\u2033\u203a\u3000\u2103\u2236\u3001\u3002\u3003\u3009\u300b\u300d\u300f\u3011\u3015\u3017\u301e\ufe36\ufe3a\ufe3e\ufe40\ufe44\ufe5a\ufe5c\ufe5e\uff01\uff02\uff05\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0$([{\u00a3\u00a5\u00b7\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\u3016\u301d\ufe59\ufe5b\ufe5d\uff04\uff08\uff0e\uff3b\uff5b\uffe1\uffe5";

    /**
     * Every array below has length mLen and is indexed by document position minus mParaStart.
     */
    char[] mChars;

    float[] mWidths;

    /**
     * True where the paragraph may be wrapped at this character, from isLineBreak or from the span
     * type.
     */
    boolean[] mLineBreaks;

    boolean[] mWhiteSymbols;

    TextMetrics[] mTMs;

    Span[] mSpans;

    /**
     * Number of characters in the paragraph, spanEnd minus spanStart passed to setPara.
     */
    int mLen;

    int mParaStart;

    /**
     * Cleared at the start of each setPara and by reset, so it only holds shapes of the last
     * measured paragraph.
     */
    List<Floatable> floatables = new ArrayList<Floatable>();

    /**
     * Reused for every span; stylePaint restyles it before each span is measured.
     */
    private final TextPaint mWorkPaint = new TextPaint();

    private WordLayout wordLayout;

    public char[] chars() {
        return mChars;
    }

    public float[] widths() {
        return mWidths;
    }

    public boolean[] lnbreaks() {
        return mLineBreaks;
    }

    public boolean[] whites() {
        return mWhiteSymbols;
    }

    public Span[] spans() {
        return mSpans;
    }

    public TextMetrics[] tms() {
        return mTMs;
    }

    public List<Floatable> floatables() {
        return floatables;
    }

    /**
     * All arrays are reallocated first, so when the text is empty the method returns with arrays
     * of default zero, false and null entries.
     */
    public void setPara(WordDoc dom, WordImageLoader imageLoader, int spanStart, int spanEnd) {
        mParaStart = spanStart;
        mLen = spanEnd - spanStart;
        mChars = new char[mLen];
        mLineBreaks = new boolean[mLen];
        mWhiteSymbols = new boolean[mLen];
        mWidths = new float[mLen];
        mTMs = new TextMetrics[mLen];
        mSpans = new Span[mLen];
        floatables.clear();
        CharSequence cs = dom.getText(spanStart, spanEnd);
        if ("".equals(cs.toString())){
        	return;
        }
        if (cs != null) {
            // Copies mLen characters, so the text from dom must be at least that long.
            TextUtils.getChars(cs, 0, mLen, mChars, 0);
        } else {
            return;
        }
        // Sized to the whole paragraph so it can hold the widths of any span run.
        float[] buffer = new float[mLen];
        // i is advanced only by the inner loop; each outer pass handles one span clipped to the
        // paragraph end.
        for (int i = spanStart; i < spanEnd;) {
            Span span = mSpans[i - spanStart];
            if (span == null) {
                span = dom.getSpan(i);
                mSpans[i - spanStart] = span;
            }
            // A span may run past the paragraph: span end 120 with paragraph end 110 stops at 110.
            int spanEnd2 = Math.min(span.end(), spanEnd);
            span.stylePaint(dom, mWorkPaint);
            // One metrics object is shared by every character of this span unless a branch below
            // replaces it.
            TextMetrics tm = TextMetrics.fromPaint(mWorkPaint);
            // The whole run is measured at once; the branches below overwrite individual entries.
            mWorkPaint.getTextWidths(mChars, i - mParaStart, spanEnd2 - i, buffer);
            System.arraycopy(buffer, 0, mWidths, i - mParaStart, spanEnd2 - i);
            for (; i < spanEnd2; i++) {
                char ch = mChars[i - mParaStart];
                mWhiteSymbols[i - mParaStart] = isSpaceOrTab(i)
                        || ch == CHAR_PARA_END
                        || span.specialWhiteSymbol();
                // Every special symbol, image or shape character is a break position, so lines can
                // wrap around each such object.
                mLineBreaks[i - mParaStart] = isLineBreak(i, spanEnd)
                        || span.specialLineEndSymbol()
                        || span.specialWhiteSymbol()
                        || span.specialNonWhiteSymbol()
                        || span.image()
                        || span.isShape();
                mSpans[i - mParaStart] = span;
                mTMs[i - mParaStart] = tm;
                // Paragraph ends and line-end symbols take no horizontal space.
                if (ch == CHAR_PARA_END || span.specialLineEndSymbol()) {
                    mWidths[i - mParaStart] = 0;
                } else if (ch == CHAR_TAB) {
                    // Tabs get a fixed width of nextDefaultTabStop(0), which is 30, whatever their
                    // position on the line.
                    mWidths[i - mParaStart] = nextDefaultTabStop(0);
                } else if (span.specialWhiteSymbol() || span.specialNonWhiteSymbol()) {
                    // Measured as the span's replacement text in the span's paint, not as the
                    // stored character.
                    String customText = span.specialSymbolReplaceText();
                    float w = mWorkPaint.measureText(customText, 0, customText.length());
                    mWidths[i - mParaStart] = w;
                } else if (span.image()) {
                    DUtils.m(this, "span.image()");

                    // The loader is asked only once; the size is then cached on the span.
                    if (!span.imageSizeValid()) {
                        ImageSource imgSrc = dom.getImageSource(span.imageId());
                        Rect rect = new Rect();
                        imageLoader.getImageSize(imgSrc, rect);
                        span.setImageSize(rect.width(), rect.height());
                    }
                    
                    // Clamped to at least 1 so an unknown or zero size still gives a positive
                    // divisor and width.
                    int imgW = Math.max(1, span.imageWidth());
                    int imgH = Math.max(1, span.imageHeight());
                    
                    if (wordLayout != null) {
                        int pageWidth = wordLayout.width();
                        // Scales down keeping the aspect ratio: page width 500 and image 1000 by
                        // 600 give ratio 0.5 and 500 by 300, with the height truncated.
                        if (imgW > pageWidth) {
                            double ratio = ((double) pageWidth / imgW);
                            imgW = pageWidth;
                            imgH = (int) (ratio * imgH);
                        }
                    }
                    // Image height, not font size, drives this character's line metrics.
                    mTMs[i - mParaStart] = TextMetrics.fromImage(imgH);
                    mWidths[i - mParaStart] = imgW;
                } else if (span.allCaps() || span.smallCaps()) {
                    // Both allCaps and smallCaps only upper-case the stored character and
                    // remeasure it in the span's paint; no reduced size is applied here.
                    mChars[i - mParaStart] = Character.toUpperCase(ch);
                    mWidths[i - mParaStart] =
                            mWorkPaint.measureText(mChars, i - mParaStart, 1);
                } else if (span.isShape()) {
                    DUtils.m(this, "span.isShape()");
                    Shape shape = dom.getShape(span.getShapeId());
                    Rectangle bounds = shape.ShapeBounds();
                    ShapeAroundType aroundType = shape.getShapeTransform().getAroundType().getValue();
                    
                    // Inline shapes take their bounds; wrapping and overlay types take no space in
                    // the line because they are placed as floatables; TopAndBottom takes the shape
                    // height and the full layout width, filling the line.
                    switch (aroundType) {
                    case Inline:
                        mTMs[i - mParaStart] = TextMetrics.fromGeometry(bounds.height);
                        mWidths[i - mParaStart] = bounds.width;
                        break;
                    case Square:
                    case Tight:
                    case Through:
                        //浮动
                        mTMs[i - mParaStart] = TextMetrics.fromGeometry(0);
                        mWidths[i - mParaStart] = 0;
                        break;
                    case FloatOverText:
                    case LineInTextBelow:
                        //浮动
                        mTMs[i - mParaStart] = TextMetrics.fromGeometry(0);
                        mWidths[i - mParaStart] = 0;
                        break;
                    case TopAndBottom:
                        mTMs[i - mParaStart] = TextMetrics.fromGeometry(bounds.height);
                        if (wordLayout != null) {
                            mWidths[i - mParaStart] = wordLayout.width();
                        } else {
                            mWidths[i - mParaStart] = bounds.width;
                        }
                        break;
                    // Reached by UnKnown and any other type, which take no space.
                    default:
                        //这里有默认值
                        mTMs[i - mParaStart] = TextMetrics.fromGeometry(0);
                        mWidths[i - mParaStart] = 0;
                        break;
                    }
                    
                    // Every known wrap type, Inline included, gets a drawable and a floatable;
                    // UnKnown shapes are measured but not drawn from here.
                    if(aroundType != ShapeAroundType.UnKnown){
                    	// Each shape gets its own scale provider.
                    	IGroupScaleProvider scaleProvider = AbstractGeometryDrawable.createScaleProvider();
                    	AbstractGeometryDrawable drawable = null;
                    	if(shape.isSingleShape()){
                    		 drawable = new SingleGeometryDrawable(span.getShapeId(), shape, dom.wordDocument(), 
                         			imageLoader, scaleProvider, false);
                    	}
                    	else if(shape.isGroupShape()){
                    		 drawable = new GroupGeometryDrawable(span.getShapeId(), shape, dom.wordDocument(), 
                          			imageLoader, scaleProvider, false);
                    	}
                    	drawable.setParentWordLayout(wordLayout);
                    	// Floatables are added in character order, one per shape character.
                    	ShapeFloatable shapeFloatable = new ShapeFloatable(span, drawable);
                    	floatables.add(shapeFloatable);
                    }
                } else if (span.revision()) {
                    // FinalStat collapses the revision to zero width and height; OriginalStat
                    // calls span.delete(false) and keeps the measured width; other styles leave
                    // the measurement as is.
                    switch (WordContext.getInstance().mRevisingStyle) {
                    case FinalStat:
                        mTMs[i - mParaStart] = TextMetrics.make(0);
                        mWidths[i - mParaStart] = 0;
                        break;
                    case OriginalStat:
                        span.delete(false);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    /**
     * Takes a document position, not an array index.
     */
    private boolean isSpaceOrTab(int pos) {
        char ch = mChars[pos - mParaStart];
        return ch == CHAR_SPACE || ch == CHAR_TAB;
    }

    /**
     * Slash breaks unless a digit follows: "a/b" breaks, "1/2" does not. A non-CJK character
     * breaks before a CJK one; a CJK character breaks before a non-CJK letter or digit. Between
     * two CJK characters a break needs both to be ideographic, the next one checked with
     * non-starters excluded, so no break falls before a small kana.
     */
    private boolean isLineBreak(int pos, int spanEnd) {
        char ch = mChars[pos - mParaStart];
        if (ch < CHAR_FIRST_CJK) {
            if (ch == CHAR_SPACE || ch == CHAR_TAB || ch == CHAR_PARA_END
                    || (ch == CHAR_SLASH && (pos + 1 >= spanEnd || !Character.isDigit(mChars[pos + 1 - mParaStart])))) {
                return true;
            } else {
                return pos + 1 < spanEnd && (mChars[pos + 1 - mParaStart] >= CHAR_FIRST_CJK);
            }
        } else {
            if (pos + 1 < spanEnd && mChars[pos + 1 - mParaStart] < CHAR_FIRST_CJK &&
                    Character.isLetterOrDigit(mChars[pos + 1 - mParaStart])) {
                return true;
            } else {
                return isIdeographic(ch, true) && (pos + 1 < spanEnd
                                && isIdeographic(mChars[pos + 1 - mParaStart], false));
            }
        }
    }

    /**
     * Characters below this value take the Latin branch of isLineBreak.
     */
    private static final char CHAR_FIRST_CJK = 0x2e80;

    /**
     * True at any break position or for any character in the separator list.
     */
    public boolean isSupplementaryWordSeperator(int pos) {
        return mLineBreaks[pos - mParaStart] ||
                SUPPLEMENTARY_WORD_SEPERATORS.indexOf(mChars[pos - mParaStart]) != -1;
    }

    public void set(WordLayout wordLayout) {
        this.wordLayout = wordLayout;
    }

    /**
     * Uses a fresh paint, so it never disturbs mWorkPaint during paragraph measurement.
     */
    public static TextMetrics mesureSpan(WordDoc doc, Span span) {
        TextPaint wordPaint = new TextPaint();
        span.stylePaint(doc, wordPaint);
        TextMetrics metrics = TextMetrics.fromPaint(wordPaint);
        return metrics;
    }

    /**
     * Clears only the floatables; the per-character arrays keep their last contents.
     */
    public void reset() {
        floatables.clear();
    }

    /**
     * With includeNonStarters true every Hiragana and Katakana character counts; with false the
     * listed small kana and marks return false, which isLineBreak uses for the character after a
     * break.
     */
    public static final boolean isIdeographic(char c, boolean includeNonStarters) {
        if (c >= CHAR_FIRST_CJK && c <= '\u2FFF') {
            return true; // CJK, KANGXI RADICALS, DESCRIPTION SYMBOLS
        }
        // no need to check Ideographic Description Symbols
        // which locates right after CJK_RADICALS_SUPPLEMENT(0x2E80), we have
        // included them
        if (c == 0x3000) {
            return true; // IDEOGRAPHIC SPACE
        }

        if (c >= 0x3040 && c <= 0x309F) { // Hiragana
            if (includeNonStarters) {
                return true;
            }
            switch (c) {
                case 0x3041: // SMALL A
                case 0x3043: // SMALL I
                case 0x3045: // SMALL U
                case 0x3047: // SMALL E
                case 0x3049: // SMALL O
                case 0x3063: // SMALL TU
                case 0x3083: // SMALL YA
                case 0x3085: // SMALL YU
                case 0x3087: // SMALL YO
                case 0x308E: // SMALL WA
                case 0x3095: // SMALL KA
                case 0x3096: // SMALL KE
                case 0x309B: // KATAKANA-HIRAGANA VOICED SOUND MARK
                case 0x309C: // KATAKANA-HIRAGANA SEMI-VOICED SOUND MARK
                case 0x309D: // ITERATION MARK
                case 0x309E: // VOICED ITERATION MARK
                    return false;
                default:
                    return true;
            }
        }

        if (c >= 0x30A0 && c <= 0x30FF) { // Katakana
            if (includeNonStarters) {
                return true;
            }
            switch (c) {
                case 0x30A0:
                case 0x30A1: // SMALL A
                case 0x30A3: // SMALL I
                case 0x30A5: // SMALL U
                case 0x30A7: // SMALL E
                case 0x30A9: // SMALL O
                case 0x30C3: // SMALL TU
                case 0x30E3: // SMALL YA
                case 0x30E5: // SMALL YU
                case 0x30E7: // SMALL YO
                case 0x30EE: // SMALL WA
                case 0x30F5: // SMALL KA
                case 0x30F6: // SMALL KE
                case 0x30FB: // KATAKANA MIDDLE DOT
                case 0x30FC: // KATAKANA-HIRAGANA PROLONGED SOUND MARK
                case 0x30FD: // ITERATION MARK
                case 0x30FE: // VOICED ITERATION MARK
                    return false;
                default:
                    return true;
            }
        }
        if (c >= 0x3400 && c <= 0x4DB5) { // CJK Ext A
            return true;
        }
        // Ranges below are checked in turn; anything outside all of them, including Latin text,
        // returns false.
        if (c >= 0x4E00 && c <= 0x9FBB) {
            return true; // CJK Unified Ideographs
        }

        if (c >= 0xF900 && c <= 0xFAD9) {
            return true; // CJK Compatibility Ideographs
        }

        if (c >= 0xA000 && c <= 0xA48F) {
            return true; // Yi_Syllables
        }

        if (c >= 0xA490 && c <= 0xA4CF) {
            return true; // Yi_Radicals
        }

        if (c >= 0xFE62 && c <= 0xFE66) {
            return true; // Small Form Variants: Small Plus Sign ~ Small Equals Sign
        }

        if (c >= 0xFF10 && c <= 0xFF19) {
            return true; // Fullwidth Digits
        }

        return false;
    }
}
