/*
 * Breaks part of one paragraph of a text shape into row boxes, each taking as many characters as
 * fit the indented wrap width. Within a row, text is walked span by span. fitWords packs whole
 * words, tabs and trailing spaces, and cuts by character only when the row's first item cannot
 * fit. Each finished row gets its length, widths, spacing-based height and baseline, and is
 * inserted into the paragraph box. A list bullet is built for the first row and numbered from the
 * last rendered list item, which this object keeps between calls.
 */
package com.lanrobex.office.powerpoint.wrapper;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.util.ListUtils;
import com.lanrobex.office.powerpoint.util.TextUtils;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextResult;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBoxIterator;
import com.lanrobex.office.powerpoint.view.screenbox.ListItemInfo;
import com.lanrobex.office.powerpoint.view.screenbox.RowBox;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.FloatRef;
import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.util.ref.TypeRef;

/**
 * Per-paragraph state lives in fields set by appendParagraph, so an instance handles one paragraph
 * at a time; only lastListItem carries over to the next call.
 */
class ParagraphWrapper {

    private ParagraphPropertiesGetter parProps;
    private SpanPropertiesGetter spanProps;
    private ITextShape document;
    private GraphicsContext gc;
    private int wrapWidth;
    private ColorScheme colorScheme;

    
    // 仅用来记录最后一次渲染的列表的内容
    private ListItemInfo lastListItem = null; 

    /** 指示本次处理过程中，行高度可能已经改变 */
    public boolean heightMayBeChanged;

    public ParagraphWrapper(GraphicsContext gc) {
        this.gc = gc;
    }

    /**
     * begin is an absolute text offset and paragraphBegin the paragraph's start, so new rows go
     * into paragraphBox from child begin - paragraphBegin; length characters are wrapped.
     */
    public void appendParagraph(BaseBox paragraphBox, ColorScheme colorScheme, ListPropertiesGetter listProperties, ITextShape document, int paragraphBegin, int begin, int length,
                                int wrapWidth) {
        this.parProps = new ParagraphPropertiesGetter(listProperties);
        this.spanProps = new SpanPropertiesGetter(listProperties);
        this.colorScheme = colorScheme;
        this.wrapWidth = wrapWidth;
        this.document = document;
        this.heightMayBeChanged = false;

        this.parProps.init(document, begin);
        this.wrapParagraphAtPosition(paragraphBox, paragraphBegin, begin, length);
        // The shape reference is dropped after wrapping, so the private helpers only work while
        // appendParagraph is running.
        this.document = null;
    }

    /**
     * Returns how many characters of seq fit in width and writes their advance to outWidth. Spaces
     * and newlines after a word are always absorbed, even past the width, and counted in the
     * trailing-space outputs; these reset whenever a word or tab is added. canSplitWord allows
     * cutting an oversized word by characters and is written back, so later spans of the same row
     * cannot split.
     */
    private final int fitWords(CharSequence seq, float width, float xPosRel, Font font, FloatRef outWidth, IntRef trailingSpaceCount, FloatRef trailingSpaceWidth,
                               FloatRef extraWidth, BooleanRef canSplitWordHandle) {
        final int len = seq.length();
        boolean canSplitWord = canSplitWordHandle.value;

        float actualWidth = 0;
        int pos = 0;
        while (pos < len) {
            float nextActualWidth;
            int nextPos;
            if (seq.charAt(pos) != '\t') {
                // 找到一个词
                nextPos = TextUtils.findWordEnd(seq, pos);
                if (nextPos == -1) {
                    nextPos = len;
                }
                if (nextPos <= pos) {
                    // 当前位置不是词，只处理后面的空格
                    nextPos = pos;
                } else {
                    // 测试一下这一个词放不放得进，已经超宽时不再测量
                    nextActualWidth = (actualWidth <= width ? font.getTextAdvance(seq, pos, nextPos) : 0) + actualWidth;
                    if (!(nextActualWidth <= width)) {
                        if (canSplitWord) {
                            // 这个词实在放不进了，按字符截断
                            TextResult result = fitChars(font, seq, nextPos, width);
                            outWidth.value = result.charSumWidth;
                            return result.charCount;
                        }
                        break;
                    }
                    // 往前进
                    trailingSpaceWidth.value = 0;
                    trailingSpaceCount.value = 0;
                    actualWidth = nextActualWidth;
                }
            } else {
                // 处理tab
                float tabWidth = this.parProps.getTabWidth(xPosRel + actualWidth, this.gc);
                // position after tab
                nextPos = pos + 1;
                nextActualWidth = actualWidth + tabWidth;
                if (!(nextActualWidth <= width)) {
                    // While splitting is allowed, an overflowing tab is still taken with any
                    // spaces after it, so the row gets at least the tab; otherwise the loop stops
                    // before it.
                    if (canSplitWord) {
                        // 只看一下后面有没有空格，有就加进去就好
                        trailingSpaceWidth.value = 0;
                        trailingSpaceCount.value = 0;
                        pos = nextPos;
                        while (pos < len) {
                            char ch = seq.charAt(pos);
                            if (ch == ' ' || ch == '\n') {
                                pos++;
                            } else {
                                break;
                            }
                        }
                        if (pos > nextPos) {
                            float spaceWidth = font.getTextAdvance(seq, nextPos, pos);
                            trailingSpaceWidth.value += spaceWidth;
                            trailingSpaceCount.value += pos - nextPos;
                            actualWidth = nextActualWidth + spaceWidth;
                        } else {
                            pos = nextPos;
                            actualWidth = nextActualWidth;
                        }
                    }
                    break;
                }
                // 往前进
                trailingSpaceWidth.value = 0;
                trailingSpaceCount.value = 0;
                actualWidth = nextActualWidth;
            }
            // 后面还有内容时，不再允许截断单词
            if (nextPos < len) {
                canSplitWord = false;
            }
            // 记录下紧随的空格
            pos = nextPos;
            // Trailing spaces are taken regardless of width, so a row may end in spaces beyond the
            // wrap width; their width is tracked so the visible row width can exclude them.
            while (pos < len) {
                char ch = seq.charAt(pos);
                if (ch == ' ' || ch == '\n') {
                    pos++;
                } else {
                    break;
                }
            }
            if (pos > nextPos) {
                float spaceWidth = font.getTextAdvance(seq, nextPos, pos);
                trailingSpaceWidth.value += spaceWidth;
                trailingSpaceCount.value += pos - nextPos;
                actualWidth += spaceWidth;
            } else {
                pos = nextPos;
            }
        }
        outWidth.value = actualWidth;
        canSplitWordHandle.value = canSplitWord;
        return pos;
    }

    /**
     * Adds characters one by one until the next would overflow. When end > 0, at least one
     * character is taken, so width 3 with 5 px characters returns 1 character of width 5, which
     * guarantees progress.
     */
    private final TextResult fitChars(Font font, CharSequence seq, int end, float width) {
        // 可以尝试读二分法
        float actualWidth = 0;
        int pos = 0;
        while (pos < end) {
            int nextPos = pos + 1;
            float charWidth = font.getTextAdvance(seq, pos, nextPos);
            float nextActualWidth = charWidth + actualWidth;
            if (nextActualWidth <= width) {
                actualWidth = nextActualWidth;
                pos = nextPos;
            } else {
                if (pos == 0) {
                    actualWidth = nextActualWidth;
                    pos = nextPos;
                }
                break;
            }
        }
        return new TextResult(pos, actualWidth);
    }

    private void wrapParagraphAtPosition(BaseBox paragraphBox, int paragraphBegin, int begin, int length) {
        // The iterator starts at the child for begin, so new rows are inserted from that point in
        // the paragraph.
        BaseBoxIterator boxIterator = paragraphBox.GetChild(begin - paragraphBegin);
        SpacingMeasurer spacings = new SpacingMeasurer(this.parProps);
        ParagraphPropertiesGetter.ParagraphIndentMeasurer indents = new ParagraphPropertiesGetter.ParagraphIndentMeasurer(this.parProps);
        int pos = begin;
        int totalLen = length;
        boolean isFirstRow = true;
        // count and pos advance together by each row's length until all length characters are
        // placed.
        for (int count = 0; count < totalLen;) {
            RowBox row = new RowBox();
            this.spanProps.init(this.document, this.parProps, pos);
            // Only the first row carries the bullet, and not when the paragraph is a single
            // empty-text span, so an empty paragraph shows no bullet.
            final boolean isListItemRow = isFirstRow && (totalLen > 1 || this.spanProps.getSpecialSpanType() != SpecialSpanEnum.EmptyText);
            if (isListItemRow) {
                // The bullet's font and color are set in gc first, so the bullet is built and
                // measured in its own style.
                this.parProps.setListSpanPropsInGc(this.gc, this.colorScheme);
                // 需要渲染列表头
                ListItemInfo temp = appendListInfo();
                lastListItem = temp;
                if (lastListItem != null) {
                    row.setListItemInfo(lastListItem);
                    float textBulletWidth = ListUtils.getListItemTextWidth(lastListItem, this.gc, this.parProps);
                    // The bullet width is converted back to EMUs for the indent measurer; rows
                    // without a bullet clear it with null.
                    indents.setTextBulletWidth(this.gc.getEMUSInPixel(textBulletWidth));
                }
            } else {
                indents.setTextBulletWidth(null);
            }
            this.wrapRow(row, isFirstRow, begin + totalLen, pos, spacings, indents);
            int rowLength = row.Length();
            boxIterator.add(row);
            boxIterator.previous();
            boxIterator.next();
            boxIterator.notifyExtendChanged(row.Width(), 0);
            count += rowLength;
            pos += rowLength;
            isFirstRow = false;
        }
    }

    /**
     * Fills one row from begin toward end and then sets its metrics. Only the first row uses
     * first-line indents and gets space before. The row that consumes everything up to end gets
     * space after.
     */
    private final void wrapRow(RowBox row, boolean isFirstRow, int end, int begin, SpacingMeasurer spacings, ParagraphPropertiesGetter.ParagraphIndentMeasurer indents) {
        int nextBegin = begin;
        int nextEnd = end;

        float rowActualWidth;
        float rowActualStart;
        if (isFirstRow) {
            rowActualWidth = indents.getFirstRowWidth(this.wrapWidth, this.gc);
            rowActualStart = indents.getFirstRowStart(this.gc);
        } else {
            rowActualWidth = indents.getOtherRowWidth(this.wrapWidth, this.gc);
            rowActualStart = indents.getOtherRowStart(this.gc);
        }

        float totalWidth = 0;
        int count = 0;

        // 是否允许把放不下的单词按字符截断
        BooleanRef canSplitWord = TypeRef.of(true);

        // 后面紧随的空格长度
        IntRef spaceAfterWordLen = TypeRef.of(0);
        // 后面空格宽度
        FloatRef spaceAfterWordWidth = TypeRef.of(0f);
        // 额外宽度
        FloatRef extraWidth = TypeRef.of(0f);

        float maxAscent = 0, maxDescent = 0;

        while (nextBegin < nextEnd) {
            // 一个同一span的text，不能被截断的子text
            this.spanProps.init(this.document, this.parProps, nextBegin);
            int spanEnd = this.spanProps.getSpanEnd();
            // spanEnd is inclusive: a span from 15 ending at 19 gives partEnd 5, which is then
            // clipped to the characters left in this paragraph.
            int partEnd = spanEnd - nextBegin + 1;
            int availableLength = nextEnd - nextBegin;
            int availablablePartEnd = partEnd <= availableLength ? partEnd : availableLength;
            // Span style is set in gc first, so the font read next and all measuring use this
            // span's font.
            this.spanProps.setSpanPropsInGc(this.gc, colorScheme);

            final Font font = this.gc.getFont();
            // A line-break span counts as one character and ends the row; an otherwise empty row
            // still takes the break's font height.
            if (this.spanProps.getSpecialSpanType() == SpecialSpanEnum.Br) {
                count += 1;
                if (maxAscent == 0 && maxDescent == 0) {
                    maxAscent = font.getTextAscentNormal();
                    maxDescent = font.getTextDescentNormal();
                }
                break;
            }

            CharSequence partText = this.document.getText(nextBegin, nextBegin + availablablePartEnd);
            FloatRef partWidth = new FloatRef();
            // The remaining width and this part's row-relative start are passed, so tabs resolve
            // against the row, and the split flag carries across spans.
            int fittedCount = fitWords(partText, rowActualWidth - totalWidth, totalWidth + rowActualStart, font, partWidth,
                    spaceAfterWordLen, spaceAfterWordWidth, extraWidth, canSplitWord);
            count += fittedCount;
            totalWidth += partWidth.value;
            // Only spans that contributed characters raise ascent and descent, so a larger font in
            // a span that did not fit leaves the row height alone.
            if (fittedCount > 0) {
                maxAscent = Math.max(font.getTextAscentNormal(), maxAscent);
                maxDescent = Math.max(font.getTextDescentNormal(), maxDescent);
            }

            if (fittedCount < availablablePartEnd) {
                // 这一段没有放完，换行
                break;
            }
            // 处理下一段
            nextBegin += availablablePartEnd;
        }

        final float lineFontHeight = maxAscent + maxDescent;

        float lineHeight = spacings.measureLineSpacing(lineFontHeight, gc);// 考虑了行距字符
        // The baseline is where the ascent ends once the font height is stretched to the line
        // height: ascent 12, descent 4 and line height 24 give 24 − 1.5 × 4 = 18.
        float base = lineHeight - (lineHeight / lineFontHeight) * (lineFontHeight - maxAscent);
        float rowHeight = lineHeight;
        if (isFirstRow) {
            float spaceBefore = spacings.measureBeforeSpacing(lineHeight, this.gc); // 考虑段前距离
            base += spaceBefore;
            rowHeight += spaceBefore;
        }
        // nextBegin reaches end only when the last part fit completely, which marks the
        // paragraph's final row.
        if (nextBegin == nextEnd) {
            // 最后一行，还要考虑段后距离
            float spaceAfter = spacings.measureAfterSpacing(lineHeight, this.gc);
            rowHeight += spaceAfter;
        }
        row.setLength(count);
        // The trailing spaces from the last fitWords call are excluded from the content length and
        // the visible width. The +1.0 before truncation turns both 99.3 and 99.0 into 100.
        row.setLengthWithoutSpaces(count - spaceAfterWordLen.value);
        row.setHeight((int) rowHeight);
        int width = (int) (totalWidth + 1.0); // 当前行包括行尾空格的宽度
        row.setWidth((int) (totalWidth - spaceAfterWordWidth.value + 1.0));
        row.setWidthWithLastSpaces(width);
        row.setBaseLineOffset((int) base);
    }

    // 在这里生成列表项，并调整自己后面的列表编号
    private ListItemInfo appendListInfo() {
        // Bullet info is built unless the bullet is NoneBullet; only auto-numbered bullets get
        // indexs, one number per level up to this one.
        ListItemInfo result = null;
        TextBulletProperty textBullet = this.parProps.getTextBullet();
        if (!TextBulletProperty.NoneBullet.class.isInstance(textBullet)) {
            result = new ListItemInfo();
            int level = this.parProps.getListLevel();
			if (textBullet instanceof TextBulletProperty.AutoNumberBullet) {
				TextBulletProperty.AutoNumberBullet autoNumberBullet = (TextBulletProperty.AutoNumberBullet) textBullet;
				int initIndex = autoNumberBullet.getStartNumber();
				int[] newIndexs = new int[level + 1];
				if (this.lastListItem == null) {
					newIndexs[level] = initIndex;
				} else if (this.lastListItem.indexs == null) {
					newIndexs[level] = initIndex;
				} else if (level > this.lastListItem.indexs.length - 1) {
					System.arraycopy(this.lastListItem.indexs, 0, newIndexs, 0, this.lastListItem.indexs.length);
					newIndexs[level] = initIndex;
				} else {
					// At the same or a shallower level, outer numbers are kept and this level
					// continues on: previous [2, 3] at level 1 gives [2, 4], unless a larger start
					// number wins through Math.max.
					System.arraycopy(this.lastListItem.indexs, 0, newIndexs, 0, level);
					newIndexs[level] = Math.max(initIndex, this.lastListItem.indexs[level] + 1);
				}
				result.indexs = newIndexs;
			}
        }
        return result;
    }

    /**
     * Reads the paragraph's spacing types and amounts once per wrap so every row reuses them.
     */
    private static class SpacingMeasurer{
        private int lineSpacingType;
        private int lineSpacing;
        private int spaceBeforeType;
        private int spaceBefore;
        private int spaceAfterType;
        private int spaceAfter;
        public SpacingMeasurer(ParagraphPropertiesGetter parProps){
            this.lineSpacingType = parProps.getLineSpacingType();
            this.lineSpacing =  parProps.getLineSpacing();
            this.spaceBeforeType = parProps.getSpaceBeforeType();
            this.spaceBefore =  parProps.getSpaceBefore();
            this.spaceAfterType = parProps.getSpaceAfterType();
            this.spaceAfter =  parProps.getSpaceAfter();
        }

        public float measureLineSpacing(float fontHeight, GraphicsContext gc){
            return measure(fontHeight, this.lineSpacingType, this.lineSpacing, gc);
        }

        public float measureBeforeSpacing(float fontHeight, GraphicsContext gc){
            return measure(fontHeight, this.spaceBeforeType, this.spaceBefore, gc);
        }
        public float measureAfterSpacing(float fontHeight, GraphicsContext gc){
            return measure(fontHeight, this.spaceAfterType, this.spaceAfter, gc);
        }

        private float measure(float fontHeight, final int type, final int content, GraphicsContext gc){
            float result;
            // Any type other than 3 is a proportion of the passed height: content 150000 on 20 px
            // gives 30 px. Before and after spacing pass the line height, so they scale with the
            // line spacing.
            if (type == 3) {
                // 以磅为单位
                result = gc.getPixelInPoint(content);
            } else {
                // 按字高的十万分比计算
                float scale = content / 100000f;
                result = fontHeight * scale;
            }

            return result;
        }
    }
}
