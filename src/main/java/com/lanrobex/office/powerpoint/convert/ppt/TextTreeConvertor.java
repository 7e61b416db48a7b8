/*
 * Turns the text of one slide shape into plain text appended to an ITextTree, plus
 * ParagraphProperties and SpanProperties stored in two IElementsTree instances, each property
 * placed at the index of the last character it covers. generatePropertiesTree is the entry point:
 * it takes the text from the slide list or from the wrapper, swaps in date, footer or slide-number
 * text for those placeholders, appends it, then fills both trees. With a StyleTextPropAtom the
 * text is cut at paragraph breaks and run lengths; without one, master style levels are applied
 * directly. The text tree, both property trees and the style atoms are fields that callers must
 * set before the entry point runs.
 */
package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DateTimeMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TabStop;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextAutoNumberScheme;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRuler;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.TabsProperty;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class TextTreeConvertor {
    
    /**
     * Receives the plain text of the shape; generateTextContentTree appends to it, so it must be
     * set before generatePropertiesTree runs.
     */
    private ITextTree m_textTree;
    /**
     * Paragraph properties keyed by the index of the last character of the range they cover;
     * written by the master-style path of generatePropertiesTree, by generateParagraphTree for
     * empty paragraphs and by generateParagraphPropertiesTree for all other paragraphs.
     */
    private IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;
    /**
     * Span properties keyed the same way as the paragraph tree; besides resolved spans it also
     * receives single-position Br spans for each SHIFT_BREAK and EmptyText spans for empty type-2
     * paragraphs.
     */
    private IElementsTree<SpanProperties> m_spanPropertiesTree;
    /**
     * All master style atoms; generatePropertiesTree picks the one whose text type equals the
     * shape's, and prepare() copies the type-0 and type-1 entries into the title and body fields
     * below.
     */
    private TextMasterStyleAtom[] m_textMasterStyleAtoms;
    /**
     * Assigned only in prepare() from the type-0 atom; read as the title group master by the two
     * property methods and passed to both converters.
     */
    private TextMasterStyleAtom m_titleTextMasterStyleAtom;
    /**
     * Assigned only in prepare() from the type-1 atom; read as the body group master by the two
     * property methods and passed to both converters.
     */
    private TextMasterStyleAtom m_bodyTextMasterStyleAtom;
    /**
     * Used for text type 2 in place of any match from the array, and as the notes group master in
     * the two property methods.
     */
    private TextMasterStyleAtom m_notesTextMasterStyleAtom;
    /**
     * Fallback style for text type 4 when the array holds no atom of that type; also the master
     * for the other group in the property methods.
     */
    private TextMasterStyleAtom m_otherTextMasterStyleAtom;
    /**
     * Source of the TextPFException9 records that a character run's pp9rt value indexes; whether
     * it holds an auto-number record decides which path generateParagraphTree takes and whether
     * numbered bullets can be produced.
     */
    private StyleTextProp9Atom m_styleTextProp9Atom;
    /**
     * Holds the text header sets for each slide; read only when the wrapper carries an
     * OutlineTextRefAtom.
     */
    private SlideListWithTextContainer m_slideListWithTextContainer;
    /**
     * Font lookup keyed by font reference; the property methods call get with references that
     * default to 0, and a reference missing from the map yields a container holding null.
     */
    private Map<Integer, FontProperties> m_fontMap;
    /**
     * Scheme colors consulted when a stored color value has zero low 24 bits and a top byte
     * between 0 and 7; see getBulletColor and getTextColor.
     */
    private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
    /**
     * Selects which slide's text header sets are read in the outline-reference branch of
     * generatePropertiesTree.
     */
    private int m_slideId;
    /**
     * Becomes the text of slide-number placeholders through String.valueOf; for example 7 becomes
     * "7", one character long, and that length then drives the first run counts.
     */
    private int m_slideNumber;
    /**
     * Copied from the wrapper at the start of each generatePropertiesTree call and exposed through
     * getShapeId.
     */
    private int m_shapeId;
    /**
     * Supplies the date flags, date format, user date text and footer text used when the wrapper
     * is a date, footer or slide-number placeholder.
     */
    private HeadersFootersContainer m_slideHeadersFootersContainer;

    /**
     * Converts one shape: reads its text, appends it to m_textTree and stores paragraph and span
     * properties covering it. isShape is handed on as the flag that lets the property methods
     * inherit from master styles. Returns without touching any tree when the outline index is out
     * of range, the slide list is missing, neither text atom exists or the text is blank.
     */
    public void generatePropertiesTree(OliveArtTextBoxWrapper wrapper, boolean isShape) {
        // prepare() runs before anything else because the property methods and converters read the
        // title and body master fields it refreshes.
        m_shapeId = wrapper.getShapeId();
        prepare();
        // A non-null reference means the text lives in the slide list's text header sets rather
        // than in the wrapper's own atoms.
        OutlineTextRefAtom atom = wrapper.getOutlineTextRefAtom();
        if (atom != null) {
            int index = atom.getIndex();
            SlideListWithTextContainer slideListWithText = m_slideListWithTextContainer;
            if (slideListWithText != null) {
                // The outline index selects one set of the slide chosen by m_slideId; with three
                // sets, index 2 reads sets[2] while index 3 or -1 returns at once.
                SlideListWithTextContainer.TextHeaderSet[] sets = slideListWithText.getTextHeaderSet(m_slideId);
                if ((index < 0) || (index >= sets.length)) {
                    return;
                }
                SlideListWithTextContainer.TextHeaderSet set = sets[index];
                TextHeaderAtom headerAtom = set.getTextHeaderAtom();
                TextBytesAtom bytesAtom = set.getTextBytesAtom();
                TextCharsAtom charsAtom = set.getTextCharsAtom();
                // Text can come from a byte atom or a char atom; the byte atom is preferred when
                // both exist, and with neither there is nothing to convert.
                if ((bytesAtom == null) && (charsAtom == null)) {
                    return;
                }
                int textType = headerAtom.getTextType();
                String textString = null;
                if (bytesAtom != null) {
                    textString = Utils.getText(bytesAtom.getTextString(), textType);
                } else if (charsAtom != null) {
                    textString = Utils.getText(charsAtom.getTextString(), textType);
                }
                // Blank text stops here so no tree receives properties for nothing to show; trim()
                // also strips \r, so a text of "\r\r" counts as blank.
                if (((textString == null) || (textString.trim().length() <= 0))) {
                    return;
                }
                TextMasterStyleAtom style = null;
                // Takes the first master style atom whose text type equals the shape's; a null
                // array leaves style null.
                if (m_textMasterStyleAtoms != null) {
                    for (int i = 0; i != m_textMasterStyleAtoms.length; i++) {
                        if (m_textMasterStyleAtoms[i].getTextType() == textType) {
                            style = m_textMasterStyleAtoms[i];
                            break;
                        }
                    }
                }
                // Type 4 falls back to the other master only when no matching atom was found,
                // whereas type 2 always uses the notes master, replacing any match from the array.
                if ((4 == textType) && (style == null)) {
                    style = m_otherTextMasterStyleAtom;
                }
                if (2 == textType) {
                    style = m_notesTextMasterStyleAtom;
                }
                // The text is appended before any property is built; every position computed below
                // counts characters of textString, the same string appended here.
                generateTextContentTree(textString);
                StyleTextPropAtom styleTextPropAtom = set.getStyleTextPropAtom();
                if (styleTextPropAtom != null) {
                    // Passes the full text length to the style atom before its PF and CF runs are
                    // read.
                    styleTextPropAtom.setParentTextSize(textString.length());
                    // This branch builds both trees for every type, whereas the wrapper branch
                    // skips generateSpanTree for type 2 because generateParagraphTree writes spans
                    // itself for that type.
                    generateSpanTree(isShape, textType, textString, styleTextPropAtom, null, style);
                    generateParagraphTree(isShape, textType, textString, styleTextPropAtom, null, style);
                } else {
                    // no style atom: take the attributes from the master styles
                    ParagraphPropertiesConvertor pConvertor = new ParagraphPropertiesConvertor(m_fontMap,
                            m_slideSchemeColorSchemeAtom);
                    // Without a style atom, each range takes attributes from one master style
                    // level, converted by these two helpers that share the font map and color
                    // scheme.
                    SpanPropertiesConvertor sConvertor = new SpanPropertiesConvertor(m_fontMap, m_slideSchemeColorSchemeAtom);
                    // A MasterTextPropAtom lists runs with a character count and an indent level;
                    // each run becomes one span and one paragraph property stored at its last
                    // character.
                    MasterTextPropAtom master = wrapper.getMasterTextPropAtom();
                    if (master != null) {
                        MasterTextPropRun[] mpRuns = master.getMasterTextPropRuns();
                        // Assumes style was found above; levels is indexed by each run's indent
                        // level.
                        TextMasterStyleLevel[] levels = style.getTextMasterStyleLevels();
                        int runEnd = 0;
                        if (textType >= 5) {
                            for (int i = 0; i != mpRuns.length; i++) {
                                MasterTextPropRun mpRun = mpRuns[i];
                                // runEnd grows before the level check, so a run whose indent level
                                // has no style level gets no properties but still shifts later
                                // runs. For example counts 5 and 3 with levels 0 and 9 against two
                                // style levels: the first run is written at 4, the second is
                                // skipped.
                                runEnd += mpRun.getCount();
                                if (mpRun.getIndentLevel() < levels.length) {
                                    TextMasterStyleLevel attrLevel = levels[mpRun.getIndentLevel()];
                                    int count = runEnd;
                                    int indentLevel = mpRun.getIndentLevel();
                                    // The span properties converted here are handed to the
                                    // paragraph converter as well, so the paragraph result may
                                    // depend on the span values.
                                    SpanProperties spanProperties = sConvertor
                                            .convertSpanProperties(indentLevel, textType, attrLevel.getTextCFException(),
                                                    m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,
                                                    m_otherTextMasterStyleAtom);
                                    // count is the end offset of this run, accumulated over earlier
                                    // runs, so count - 1 is the run's last character.
                                    // This is the same in both branches on textType.
                                    m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
                                    ParagraphProperties properties = pConvertor
                                            .convertParagraphProperties(indentLevel, textType,
                                                    attrLevel.getTextPFException(), spanProperties, m_titleTextMasterStyleAtom,
                                                    m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                    m_paragraphPropertiesTree.setElementAtPosition(properties, count - 1);
                                }
                            }
                        } else {
                            for (int i = 0; i != mpRuns.length; i++) {
                                MasterTextPropRun mpRun = mpRuns[i];
                                runEnd += mpRun.getCount();
                                if (mpRun.getIndentLevel() < levels.length) {
                                    TextMasterStyleLevel attrLevel = levels[mpRun.getIndentLevel()];
                                    int count = runEnd;
                                    int indentLevel = mpRun.getIndentLevel();
                                    SpanProperties spanProperties = sConvertor
                                            .convertSpanProperties(indentLevel, textType, attrLevel.getTextCFException(),
                                                    m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,
                                                    m_otherTextMasterStyleAtom);
                                    m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
                                    ParagraphProperties properties = pConvertor
                                            .convertParagraphProperties(indentLevel, textType,
                                                    attrLevel.getTextPFException(), spanProperties, m_titleTextMasterStyleAtom,
                                                    m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                    m_paragraphPropertiesTree.setElementAtPosition(properties, count - 1);
                                }
                            }
                        }
                    } else {
                        // Without master runs the whole text uses level 0 of style; count is the
                        // full length, so a text without \r gets one span and one paragraph at
                        // count - 1.
                        int count = textString.length();
                        // Text types in this list are converted from level 0 of the chosen style;
                        // any other type gets empty property objects.
                        if ((6 == textType)
                                || (0 == textType)
                                || (5 == textType)
                                || (1 == textType)
                                || (4 == textType)
                                || (7 == textType)
                                || (8 == textType)
                                || (2 == textType)) {
                            TextMasterStyleLevel[] styleLevels = style.getTextMasterStyleLevels();
                            // Only the first style level is used in this path, so every paragraph
                            // gets level-0 attributes whatever its indentation.
                            TextMasterStyleLevel l = styleLevels[0];
                            // slice the text at \r and assign each piece its attributes
                            if (!textString.contains("\r")) {
                                // One span and one paragraph cover the whole text; for "Hello"
                                // both are stored at position 4.
                                SpanProperties spanProperties = sConvertor
                                        .convertSpanProperties(0, textType, l.getTextCFException(),
                                                m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
                                ParagraphProperties properties = pConvertor.convertParagraphProperties(0, textType,
                                        l.getTextPFException(), spanProperties,
                                        m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                m_paragraphPropertiesTree.setElementAtPosition(properties, count - 1);
                            } else if (textString.endsWith("\r")) {
                                // a sentinel keeps split from dropping the empty trailing pieces
                                String[] result = (textString + ("ppt")).split("\r");
                                int resultLen = result.length;
                                int index2 = 0;
                                // For "A\r\r" plain split would drop the trailing empty piece, but
                                // "A\r\rppt" gives ["A", "", "ppt"]; skipping the last element
                                // yields "A\r" and "\r", stored at positions 1 and 2.
                                for (int i = 0; i != resultLen - 1; i++) {
                                    String tmp = result[i] + "\r";
                                    int tmpLen = tmp.length();
                                    SpanProperties spanProperties = sConvertor.convertSpanProperties(0, textType,
                                            l.getTextCFException(), m_titleTextMasterStyleAtom,
                                            m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                    // index2 is the running end of the pieces handled so far, so
                                    // index2 - 1 is always the last character of the current
                                    // piece.
                                    index2 += tmpLen;
                                    m_spanPropertiesTree.setElementAtPosition(spanProperties, index2 - 1);
                                    // A piece that is only \r is an empty paragraph: it gets a
                                    // paragraph with key 218 set to the none bullet instead of the
                                    // converted level-0 paragraph, while its span is still
                                    // converted.
                                    if ("\r".equals(tmp)) {
                                        ParagraphProperties properties = new ParagraphProperties();
                                        properties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                                        m_paragraphPropertiesTree.setElementAtPosition(properties, index2 - 1);
                                    } else {
                                        ParagraphProperties properties = pConvertor.convertParagraphProperties(0, textType,
                                                l.getTextPFException(), spanProperties,
                                                m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,
                                                m_otherTextMasterStyleAtom);
                                        m_paragraphPropertiesTree.setElementAtPosition(properties, index2 - 1);
                                    }
                                }
                            } else {
                                // Text with \r inside but not at its end keeps every piece; all
                                // but the last get their \r back. "Ab\r\rC" yields "Ab\r", "\r"
                                // and "C", stored at positions 2, 3 and 4.
                                String[] result = textString.split("\r");
                                int resultLen = result.length;
                                int index2 = 0;
                                for (int i = 0; i != resultLen; i++) {
                                    String tmp = null;
                                    // The last piece has no \r after it, so it is used as split
                                    // returned it.
                                    if (i == (resultLen - 1)) {
                                        tmp = result[i];
                                    } else {
                                        tmp = result[i] + "\r";
                                    }
                                    int tmpLen = tmp.length();
                                    SpanProperties spanProperties = sConvertor.convertSpanProperties(0, textType,
                                            l.getTextCFException(), m_titleTextMasterStyleAtom,
                                            m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                    index2 += tmpLen;
                                    m_spanPropertiesTree.setElementAtPosition(spanProperties, index2 - 1);
                                    if ("\r".equals(tmp)) {
                                        ParagraphProperties properties = new ParagraphProperties();
                                        properties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                                        m_paragraphPropertiesTree.setElementAtPosition(properties, index2 - 1);
                                    } else {
                                        ParagraphProperties properties = pConvertor.convertParagraphProperties(0, textType,
                                                l.getTextPFException(), spanProperties,
                                                m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,
                                                m_otherTextMasterStyleAtom);
                                        m_paragraphPropertiesTree.setElementAtPosition(properties, index2 - 1);
                                    }
                                }
                            }
                        } else {
                            // Types outside the list still get one empty span and one empty
                            // paragraph covering the whole text at count - 1.
                            SpanProperties spanProperties = new SpanProperties();
                            m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
                            ParagraphProperties properties = new ParagraphProperties();
                            m_paragraphPropertiesTree.setElementAtPosition(properties, count - 1);
                        }
                    }
                }
            } else {
                return;
            }
        } else {
            // Wrapper branch: the text atoms sit on the wrapper itself, and the same lookup of the
            // master style and the same early returns apply as in the outline branch.
            TextHeaderAtom headerAtom = wrapper.getTextHeaderAtom();
            TextBytesAtom bytesAtom = wrapper.getTextBytesAtom();
            TextCharsAtom charsAtom = wrapper.getTextCharsAtom();
            if ((bytesAtom == null) && (charsAtom == null)) {
                return;
            }
            int textType = headerAtom.getTextType();
            String textString = null;
            if (bytesAtom != null) {
                textString = Utils.getText(bytesAtom.getTextString(), textType);
            } else if (charsAtom != null) {
                textString = Utils.getText(charsAtom.getTextString(), textType);
            }
            if (((textString == null) || (textString.trim().length() <= 0))) {
                return;
            }
            TextMasterStyleAtom style = null;
            if (m_textMasterStyleAtoms != null) {
                for (int i = 0; i != m_textMasterStyleAtoms.length; i++) {
                    if (m_textMasterStyleAtoms[i].getTextType() == textType) {
                        style = m_textMasterStyleAtoms[i];
                        break;
                    }
                }
            }
            if ((4 == textType) && (style == null)) {
                style = m_otherTextMasterStyleAtom;
            }
            if (2 == textType) {
                style = m_notesTextMasterStyleAtom;
            }
            // dateFormat stays -1 when there is no headers-footers atom; both date flags then stay
            // false, so no date string is produced for a date placeholder.
            short dateFormat = -1;
            boolean hasTodayDate = false;
            boolean hasUserDate = false;
            if (m_slideHeadersFootersContainer != null) {
                HeadersFootersAtom headersFootersAtom = m_slideHeadersFootersContainer.getHeadersFootersAtom();
                if (headersFootersAtom != null) {
                    headersFootersAtom.hasDate();
                    hasTodayDate = headersFootersAtom.hasTodayDate();
                    hasUserDate = headersFootersAtom.hasUserDate();
                    dateFormat = headersFootersAtom.getFormatId();
                    headersFootersAtom.hasFooter();
                    headersFootersAtom.hasSlideNumber();
                }
            }
            GenericDateMCAtom gdAtom = wrapper.getGenericDateMCAtom();
            DateTimeMCAtom dtAtom = wrapper.getDateTimeMCAtom();
            FooterMCAtom fAtom = wrapper.getFooterMCAtom();
            SlideNumberMCAtom sAtom = wrapper.getSlideNumberMCAtom();
            String dateString = "";
            String footerString = "";
            String slideNumberString = "";
            // Placeholders are checked in a fixed order: date (generic or date-time), then footer,
            // then slide number; only the first one present is used, and its string replaces the
            // shape's own text in the text tree.
            if ((gdAtom != null) || (dtAtom != null)) {
                // The today date wins over the user date; with neither flag set the date string
                // stays empty and nothing is appended.
                if (hasTodayDate) {
                    dateString = Utils.getGenericDateString(dateFormat);
                } else if (hasUserDate) {
                    // The user date is read only when the container and its user date atom both
                    // exist; otherwise the date string stays empty.
                    if ((m_slideHeadersFootersContainer != null)
                            && (m_slideHeadersFootersContainer.getUserDateAtom() != null)) {
                        dateString = m_slideHeadersFootersContainer.getUserDateAtom().getTextString();
                    }
                }
                // An empty date string appends no text for this shape at all.
                if (dateString.length() > 0) {
                    generateTextContentTree(dateString);
                }
            } else if (fAtom != null) {
                // The footer text comes only from the container's footer atom; without it the
                // footer string stays empty and nothing is appended.
                if (m_slideHeadersFootersContainer != null) {
                    if (m_slideHeadersFootersContainer.getFooterAtom() != null) {
                        footerString = m_slideHeadersFootersContainer.getFooterAtom().getTextString();
                    }
                }
                if (footerString.length() > 0) {
                    generateTextContentTree(footerString);
                }
            } else if (sAtom != null) {
                // String.valueOf of an int always has at least one character, so slide-number text
                // is always appended.
                slideNumberString = String.valueOf(m_slideNumber);
                if (slideNumberString.length() > 0) {
                    generateTextContentTree(slideNumberString);
                }
            } else {
                generateTextContentTree(textString);
            }
            StyleTextPropAtom styleTextPropAtom = wrapper.getStyleTextPropAtom();
            TextRulerAtom textRulerAtom = wrapper.getTextRulerAtom();
            // setParentTextSize receives the length of the shape's own text even when a
            // substituted string is styled below.
            if (styleTextPropAtom != null) {
                styleTextPropAtom.setParentTextSize(textString.length());
                if (((gdAtom != null) || (dtAtom != null)) && (dateString.length() > 0)) {
                    // The first CF and PF runs are resized to the substituted string so the run
                    // counts match what the text tree holds; a 10-character date sets both first
                    // counts to 10. Only the first run of each list changes, and the style atom
                    // itself is modified.
                    styleTextPropAtom.getTextCFRuns()[0].setCount(dateString.length());
                    styleTextPropAtom.getTextPFRuns()[0].setCount(dateString.length());
                    generateSpanTree(isShape, textType, dateString, styleTextPropAtom, textRulerAtom, style);
                    generateParagraphTree(isShape, textType, dateString, styleTextPropAtom, textRulerAtom, style);
                } else if ((fAtom != null) && (footerString.length() > 0)) {
                    styleTextPropAtom.getTextCFRuns()[0].setCount(footerString.length());
                    styleTextPropAtom.getTextPFRuns()[0].setCount(footerString.length());
                    generateSpanTree(isShape, textType, footerString, styleTextPropAtom, textRulerAtom, style);
                    generateParagraphTree(isShape, textType, footerString, styleTextPropAtom, textRulerAtom, style);
                } else if ((sAtom != null) && (slideNumberString.length() > 0)) {
                    styleTextPropAtom.getTextCFRuns()[0].setCount(slideNumberString.length());
                    styleTextPropAtom.getTextPFRuns()[0].setCount(slideNumberString.length());
                    generateSpanTree(isShape, textType, slideNumberString, styleTextPropAtom, textRulerAtom, style);
                    generateParagraphTree(isShape, textType, slideNumberString, styleTextPropAtom, textRulerAtom, style);
                } else {
                    if (2 != textType) { // notes text gets only a paragraph tree
                        generateSpanTree(isShape, textType, textString, styleTextPropAtom, textRulerAtom, style);
                    }
                    // For type 2 this call also fills the span tree through its row-and-run path,
                    // which is why generateSpanTree is skipped just above.
                    generateParagraphTree(isShape, textType, textString, styleTextPropAtom, textRulerAtom, style);
                }
            } else {
                // no style atom: take the attributes from the master styles
                ParagraphPropertiesConvertor pConvertor = new ParagraphPropertiesConvertor(m_fontMap,
                        m_slideSchemeColorSchemeAtom);
                SpanPropertiesConvertor sConvertor = new SpanPropertiesConvertor(m_fontMap, m_slideSchemeColorSchemeAtom);
                // Same master-run and level-0 paths as the outline branch, applied to the
                // wrapper's own text and master atom.
                MasterTextPropAtom master = wrapper.getMasterTextPropAtom();
                if (master != null) {
                    MasterTextPropRun[] mpRuns = master.getMasterTextPropRuns();
                    TextMasterStyleLevel[] levels = style.getTextMasterStyleLevels();
                    int runEnd = 0;
                    if (textType >= 5) {
                        for (int i = 0; i != mpRuns.length; i++) {
                            MasterTextPropRun mpRun = mpRuns[i];
                            // As in the outline branch, runEnd grows before the level check, so
                            // skipped runs still move later positions.
                            runEnd += mpRun.getCount();
                            if (mpRun.getIndentLevel() < levels.length) {
                                TextMasterStyleLevel attrLevel = levels[mpRun.getIndentLevel()];
                                int count = runEnd;
                                int indentLevel = mpRun.getIndentLevel();
                                SpanProperties spanProperties = sConvertor
                                        .convertSpanProperties(indentLevel, textType, attrLevel.getTextCFException(),
                                                m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                // count is the end offset of this run, accumulated over earlier
                                // runs, so count - 1 is the run's last character. This is the same
                                // in both branches on textType.
                                m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
                                ParagraphProperties properties = pConvertor
                                        .convertParagraphProperties(indentLevel, textType, attrLevel.getTextPFException(),
                                                spanProperties, m_titleTextMasterStyleAtom,
                                                m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                m_paragraphPropertiesTree.setElementAtPosition(properties, count - 1);
                            }
                        }
                    } else {
                        for (int i = 0; i != mpRuns.length; i++) {
                            MasterTextPropRun mpRun = mpRuns[i];
                            runEnd += mpRun.getCount();
                            if (mpRun.getIndentLevel() < levels.length) {
                                TextMasterStyleLevel attrLevel = levels[mpRun.getIndentLevel()];
                                int count = runEnd;
                                int indentLevel = mpRun.getIndentLevel();
                                SpanProperties spanProperties = sConvertor
                                        .convertSpanProperties(indentLevel, textType, attrLevel.getTextCFException(),
                                                m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
                                ParagraphProperties properties = pConvertor
                                        .convertParagraphProperties(indentLevel, textType, attrLevel.getTextPFException(),
                                                spanProperties, m_titleTextMasterStyleAtom,
                                                m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                m_paragraphPropertiesTree.setElementAtPosition(properties, count - 1);
                            }
                        }
                    }
                } else {
                    // count is the length of the shape's own text, even for placeholders whose
                    // substituted string was appended instead.
                    int count = textString.length();
                    if ((6 == textType)
                            || (0 == textType)
                            || (5 == textType)
                            || (1 == textType)
                            || (4 == textType)
                            || (7 == textType)
                            || (8 == textType)
                            || (2 == textType)) {
                        TextMasterStyleLevel[] styleLevels = style.getTextMasterStyleLevels();
                        TextMasterStyleLevel l = styleLevels[0];
                        // slice the text at \r and assign each piece its attributes
                        if (!textString.contains("\r")) {
                            // A single paragraph with no \r gets one span and one paragraph at
                            // count - 1.
                            SpanProperties spanProperties = sConvertor
                                    .convertSpanProperties(0, textType, l.getTextCFException(),
                                            m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                            m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
                            ParagraphProperties properties = pConvertor.convertParagraphProperties(0, textType,
                                    l.getTextPFException(), spanProperties,
                                    m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                            m_paragraphPropertiesTree.setElementAtPosition(properties, count - 1);
                        } else if (textString.endsWith("\r")) {
                            // a sentinel keeps split from dropping the empty trailing pieces
                            String[] result = (textString + ("ppt")).split("\r");
                            int resultLen = result.length;
                            int index2 = 0;
                            // Same sentinel split as the outline branch; "\r" alone gives ["",
                            // "ppt"] and one piece "\r" at position 0, which gets the none bullet.
                            for (int i = 0; i != resultLen - 1; i++) {
                                String tmp = result[i] + "\r";
                                int tmpLen = tmp.length();
                                SpanProperties spanProperties = sConvertor.convertSpanProperties(0, textType,
                                        l.getTextCFException(), m_titleTextMasterStyleAtom,
                                        m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                index2 += tmpLen;
                                m_spanPropertiesTree.setElementAtPosition(spanProperties, index2 - 1);
                                // Empty paragraphs keep the converted span but take a paragraph
                                // with only the none bullet under key 218.
                                if ("\r".equals(tmp)) {
                                    ParagraphProperties properties = new ParagraphProperties();
                                    properties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                                    m_paragraphPropertiesTree.setElementAtPosition(properties, index2 - 1);
                                } else {
                                    ParagraphProperties properties = pConvertor.convertParagraphProperties(0, textType,
                                            l.getTextPFException(), spanProperties,
                                            m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,
                                            m_otherTextMasterStyleAtom);
                                    m_paragraphPropertiesTree.setElementAtPosition(properties, index2 - 1);
                                }
                            }
                        } else {
                            // "\rX" gives ["", "X"]: pieces "\r" at position 0 and "X" at position
                            // 1.
                            String[] result = textString.split("\r");
                            int resultLen = result.length;
                            int index2 = 0;
                            for (int i = 0; i != resultLen; i++) {
                                String tmp = null;
                                if (i == (resultLen - 1)) {
                                    tmp = result[i];
                                } else {
                                    tmp = result[i] + "\r";
                                }
                                int tmpLen = tmp.length();
                                SpanProperties spanProperties = sConvertor.convertSpanProperties(0, textType,
                                        l.getTextCFException(), m_titleTextMasterStyleAtom,
                                        m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                index2 += tmpLen;
                                m_spanPropertiesTree.setElementAtPosition(spanProperties, index2 - 1);
                                if ("\r".equals(tmp)) {
                                    ParagraphProperties properties = new ParagraphProperties();
                                    properties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                                    m_paragraphPropertiesTree.setElementAtPosition(properties, index2 - 1);
                                } else {
                                    ParagraphProperties properties = pConvertor.convertParagraphProperties(0, textType,
                                            l.getTextPFException(), spanProperties,
                                            m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,
                                            m_otherTextMasterStyleAtom);
                                    m_paragraphPropertiesTree.setElementAtPosition(properties, index2 - 1);
                                }
                            }
                        }
                    } else {
                        // Types outside the list get empty properties covering the whole text at
                        // count - 1.
                        SpanProperties spanProperties = new SpanProperties();
                        m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
                        ParagraphProperties properties = new ParagraphProperties();
                        m_paragraphPropertiesTree.setElementAtPosition(properties, count - 1);
                    }
                }
            }
        }
    }
    
    /**
     * Leaves the slide id and number at 0 and the font map null; the property methods call
     * m_fontMap.get, and only the three-argument constructor assigns that map.
     */
    public TextTreeConvertor(){}
    
    /**
     * slideNumber is used only as slide-number placeholder text; slideId can be changed later
     * through setSlideId, but the font map only here.
     */
    public TextTreeConvertor(int slideId, int slideNumber, Map<Integer, FontProperties> fontMap) {
        this();
        m_slideId = slideId;
        m_slideNumber = slideNumber;
        m_fontMap = fontMap;
    }

    /**
     * Scans the master style atoms, assigning a type-0 atom to the title field and a type-1 atom
     * to the body field, and stops once both have been seen. A null array, or a type absent from
     * it, leaves that field with whatever it held before the call.
     */
    private void prepare() {
        if (m_textMasterStyleAtoms != null) {
            boolean titleHasBeenFound = false;
            boolean contentHasBeenFound = false;
            for (int i = 0; i != m_textMasterStyleAtoms.length; i++) {
                if (m_textMasterStyleAtoms[i].getTextType() == (byte) 0) {
                    m_titleTextMasterStyleAtom = m_textMasterStyleAtoms[i];
                    titleHasBeenFound = true;
                } else if ((byte) 1 == m_textMasterStyleAtoms[i].getTextType()) {
                    m_bodyTextMasterStyleAtom = m_textMasterStyleAtoms[i];
                    contentHasBeenFound = true;
                }
                if (titleHasBeenFound && contentHasBeenFound) {
                    break;
                }
            }
        }
    }


    /**
     * True when any StyleTextProp9 record has an auto-number value of 1; false when the atom is
     * null or no record has it, which includes an empty set. generateParagraphTree uses it to
     * choose its pairing path and generateParagraphPropertiesTree to allow numbered bullets.
     */
    private boolean hasAutoNumberBullet() {
        if (this.m_styleTextProp9Atom != null) {
            StyleTextProp9[] m_styleTextProp9Set = this.m_styleTextProp9Atom.getStyleTextProp9Set();
            for (int i = 0; i != m_styleTextProp9Set.length; i++) {
                if (1 == m_styleTextProp9Set[i].getTextPFException9().getBulletHasAutoNumber()) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Cuts text into paragraph ranges and writes a paragraph property for each; isOLD becomes the
     * inheritance flag of the property methods and slideType the placeholder type. With
     * auto-number bullets or type 2 each range is also paired with a character run, since numbered
     * bullets read CF data and type 2 writes spans here; otherwise PF runs alone are used and the
     * CF run passed on is null.
     */
    public void generateParagraphTree(boolean isOLD, int slideType, String text, StyleTextPropAtom prop,
            TextRulerAtom ruler, TextMasterStyleAtom masterStyle) {
        if (hasAutoNumberBullet() || 2 == slideType) {
            TextPFRun[] pfRuns = prop.getTextPFRuns();
            TextCFRun[] cfRuns = prop.getTextCFRuns();
            // rows holds text split into paragraphs, each keeping its trailing \r, so concatenated
            // they equal text; "ab\rcd" gives "ab\r" and "cd".
            List<String> rows = new ArrayList<>();
            if (!text.endsWith("\r")) {
                String[] rawRows = text.split("\r");
                int size = rawRows.length;
                for (int i = 0; i != size; i++) {
                    String oneRow = i == size - 1 ? rawRows[i] : rawRows[i] + "\r";
                    rows.add(oneRow);
                }
            } else {
                // The "ppt" sentinel keeps the empty paragraphs that split would drop at the end,
                // and the last element, the sentinel itself, is skipped; "a\r\r" gives "a\r" and
                // "\r".
                String[] rawRows = (text + "ppt").split("\r");
                int size = rawRows.length - 1;
                for (int i = 0; i != size; i++) {
                    String oneRow = rawRows[i] + "\r";
                    rows.add(oneRow);
                }
            }
            List<TextAndPF> rowPFs = new Vector<TextAndPF>();
            List<TextAndCF> rowCFs = new Vector<TextAndCF>();
            List<TextAndPFCF> rowPFCFs = new Vector<TextAndPFCF>();

            // 按段落和PF run的长度切分文本
            int pfTextRunCount = -1;
            // pfTextRunCount and pfTextRowCount hold what remains of the current PF run and row,
            // -1 meaning the next one is untouched. Each pass cuts a piece as long as the smaller
            // remainder and advances whichever ran out, both when they are equal. Text "ab\rcd"
            // with PF counts 2 and 4 gives "ab", "\r" and "cd".
            int pfTextRowCount = -1;
            int pfTextRunPtr = 0;
            int pfTextRowPtr = 0;
            int pfEndPos;
            // The loop stops as soon as the text, the PF runs or the rows are used up, whichever
            // comes first.
            for (int startPos = 0; startPos <= text.length() && pfTextRunPtr < pfRuns.length
                    && pfTextRowPtr < rows.size(); startPos = pfEndPos) {
                // pfRun is captured before the pointers move, so the piece cut in this pass is
                // tied to the run it started in.
                TextPFRun pfRun = pfRuns[pfTextRunPtr];
                int runCount = pfRun.getCount();
                int length = rows.get(pfTextRowPtr).length();
                // isFresh means neither remainder is in progress; only then can a run exactly as
                // long as the row be taken whole by the else branch.
                boolean isFresh = pfTextRunCount == -1 && pfTextRowCount == -1;
                if (pfTextRunCount == -1) {
                    pfTextRunCount = runCount;
                }
                if (pfTextRowCount == -1) {
                    pfTextRowCount = length;
                }
                pfSplit: {
                    // Every branch below leaves length equal to the piece size, the smaller of the
                    // two remainders.
                    if (runCount != length || !isFresh) {
                        // The run is already partly used: if it ends with this row both advance;
                        // if the row is no longer, the row ends and the run keeps the rest;
                        // otherwise control falls to the run-ends case after the if chain.
                        if (pfTextRunCount < runCount) {
                            if (pfTextRunCount == pfTextRowCount) {
                                pfTextRunPtr++;
                                pfTextRowPtr++;
                                length = pfTextRunCount;
                                pfTextRunCount = -1;
                                pfTextRowCount = -1;
                                break pfSplit;
                            }
                            if (pfTextRunCount >= pfTextRowCount) {
                                pfTextRowPtr++;
                                pfTextRunCount -= pfTextRowCount;
                                length = pfTextRowCount;
                                pfTextRowCount = -1;
                                break pfSplit;
                            }
                        } else if (pfTextRowCount < length) {
                            if (pfTextRunCount == pfTextRowCount) {
                                pfTextRunPtr++;
                                pfTextRowPtr++;
                                length = pfTextRowCount;
                                pfTextRunCount = -1;
                                pfTextRowCount = -1;
                                break pfSplit;
                            }
                            if (pfTextRowCount < pfTextRunCount) {
                                pfTextRowPtr++;
                                pfTextRunCount -= pfTextRowCount;
                                length = pfTextRowCount;
                                pfTextRowCount = -1;
                                break pfSplit;
                            }
                        } else if (pfTextRunCount >= pfTextRowCount) {
                            pfTextRowPtr++;
                            pfTextRunCount -= pfTextRowCount;
                            length = pfTextRowCount;
                            pfTextRowCount = -1;
                            break pfSplit;
                        }
                        // Reached when the run is shorter than what is left of the row: the run
                        // ends and the row keeps the rest; run 2 against row "ab\r" leaves 1 for
                        // the \r.
                        pfTextRunPtr++;
                        pfTextRowCount -= pfTextRunCount;
                        length = pfTextRunCount;
                        pfTextRunCount = -1;
                    } else {
                        // A fresh run exactly as long as a fresh row covers it whole, so both
                        // pointers move and both remainders reset.
                        pfTextRunPtr++;
                        pfTextRowPtr++;
                        pfTextRunCount = -1;
                        pfTextRowCount = -1;
                    }
                }
                // pfEndPos keeps the unclipped end so that, if a run reaches past the text, the
                // next startPos exceeds text.length() and the loop stops, while length-- keeps
                // substring inside the text.
                pfEndPos = startPos + length;
                if (pfEndPos > text.length()) {
                    length--;
                }
                String row = text.substring(startPos, length + startPos);
                TextAndPF textAndPF = new TextAndPF(row, pfRun);
                rowPFs.add(textAndPF);
            }

            // 按段落和CF run的长度切分文本
            int cfTextRowCount = -1;
            // The CF loop cuts the same rows against CF runs with the same remainder scheme; its
            // tie and fall-through cases are mirrored but still give pieces as long as the smaller
            // remainder.
            int cfTextRunPtr = 0;
            int cfTextRowPtr = 0;
            int cfTextRunCount = -1;
            int cfEndPos;
            for (int startPos = 0; startPos <= text.length() && cfTextRunPtr < cfRuns.length
                    && cfTextRowPtr < rows.size(); startPos = cfEndPos) {
                TextCFRun cfRun = cfRuns[cfTextRunPtr];
                int runCount = cfRun.getCount();
                int length = rows.get(cfTextRowPtr).length();
                boolean isFresh = cfTextRunCount == -1 && cfTextRowCount == -1;
                if (cfTextRunCount == -1) {
                    cfTextRunCount = runCount;
                }
                if (cfTextRowCount == -1) {
                    cfTextRowCount = length;
                }
                cfSplit: {
                    if (runCount != length || !isFresh) {
                        // The CF run is partly used: both advance on a tie, the run ends when it
                        // is shorter than the row's remainder, and otherwise the row ends after
                        // the if chain.
                        if (cfTextRunCount < runCount) {
                            if (cfTextRunCount == cfTextRowCount) {
                                cfTextRunPtr++;
                                cfTextRowPtr++;
                                length = cfTextRunCount;
                                cfTextRowCount = -1;
                                cfTextRunCount = -1;
                                break cfSplit;
                            }
                            // A CF run of 2 against row "ab\r" ends here and leaves 1 of the row
                            // for the next run.
                            if (cfTextRunCount < cfTextRowCount) {
                                cfTextRunPtr++;
                                cfTextRowCount -= cfTextRunCount;
                                length = cfTextRunCount;
                                cfTextRunCount = -1;
                                break cfSplit;
                            }
                        } else if (cfTextRowCount < length) {
                            if (cfTextRunCount == cfTextRowCount) {
                                cfTextRunPtr++;
                                cfTextRowPtr++;
                                length = cfTextRowCount;
                                cfTextRowCount = -1;
                                cfTextRunCount = -1;
                                break cfSplit;
                            }
                            // The row is partly used and the run fresh: the run ends when the
                            // row's remainder is at least as long; otherwise the row ends after
                            // the if chain.
                            if (cfTextRowCount >= cfTextRunCount) {
                                cfTextRunPtr++;
                                cfTextRowCount -= cfTextRunCount;
                                length = cfTextRunCount;
                                cfTextRunCount = -1;
                                break cfSplit;
                            }
                        } else if (cfTextRunCount < cfTextRowCount) {
                            cfTextRunPtr++;
                            cfTextRowCount -= cfTextRunCount;
                            length = cfTextRunCount;
                            cfTextRunCount = -1;
                            break cfSplit;
                        }
                        // Reached when the row is no longer than the run's remainder: the row ends
                        // and the run keeps the rest.
                        cfTextRowPtr++;
                        cfTextRunCount -= cfTextRowCount;
                        length = cfTextRowCount;
                        cfTextRowCount = -1;
                    } else {
                        // A fresh CF run exactly as long as a fresh row covers it whole.
                        cfTextRunPtr++;
                        cfTextRowPtr++;
                        cfTextRowCount = -1;
                        cfTextRunCount = -1;
                    }
                }
                // Same clipping as the PF loop: a run reaching past the text gets a shortened last
                // piece and ends the loop.
                cfEndPos = startPos + length;
                if (cfEndPos > text.length()) {
                    length--;
                }
                String row = text.substring(startPos, length + startPos);
                TextAndCF textAndCF = new TextAndCF(row, cfRun);
                rowCFs.add(textAndCF);
            }

            // 每段PF文本取覆盖到其末尾的CF run
            int rowPFPtr = 0;
            // rowCount sums CF piece lengths since the last match; when it equals the PF piece's
            // length, the PF piece is paired with the run of the last CF piece taken. PF piece
            // "abc" against CF pieces "a" and "bc" pairs with the run of "bc". The pairing relies
            // on these sums landing exactly on each PF piece length.
            int rowCFPtr = 0;
            int rowCount = 0;
            while (rowPFPtr < rowPFs.size() && rowCFPtr <= rowCFs.size()) {
                String currentString = rowPFs.get(rowPFPtr).getRowText();
                int strLength = currentString.length();
                if (strLength == rowCount) {
                    rowPFCFs.add(new TextAndPFCF(currentString, rowPFs.get(rowPFPtr).getTextPFRun(), rowCFs.get(
                            rowCFPtr - 1).getTextCFRun()));
                    rowPFPtr++;
                    rowCount = 0;
                    continue;
                }
                if (strLength > rowCount) {
                    String currentCFString = rowCFs.get(rowCFPtr).getRowText();
                    rowCFPtr++;
                    rowCount += currentCFString.length();
                }
            }
            // start is the absolute position of the current piece; each branch advances it by the
            // piece length so positions stay aligned with text.
            int start = 0;
            for (int i = 0; i != rowPFCFs.size(); i++) {
                String rowText = rowPFCFs.get(i).getRowText();
                // Type 2 writes span properties here as well, which is why the wrapper branch of
                // generatePropertiesTree skips generateSpanTree for that type.
                if (2 == slideType) {
                    // 如果是\r，最后转换为noneBullet
                    if ("\r".equals(rowText)) {
                        // An empty paragraph gets the none bullet and an EmptyText span at its
                        // single \r position, after which start moves by one.
                        ParagraphProperties paraProperties1 = new ParagraphProperties();
                        paraProperties1.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                        int position = start++;
                        this.m_paragraphPropertiesTree.setElementAtPosition(paraProperties1, position);
                        SpanProperties spanProperties1 = new SpanProperties();
                        spanProperties1.setProperty(132, EnumProperty.create(SpecialSpanEnum.EmptyText));
                        this.m_spanPropertiesTree.setElementAtPosition(spanProperties1, position);
                    } else {
                        // The paragraph property covers the whole row; its spans follow from the
                        // same CF run at the row's indent level.
                        this.generateParagraphPropertiesTree(isOLD, slideType, masterStyle, start, rowText.length(),
                                rowPFCFs.get(i).getTextPFRun(), rowPFCFs.get(i).getTextCFRun(), ruler);
                        short level = rowPFCFs.get(i).getTextPFRun().getIndentLevel();

                        // A SHIFT_BREAK inside the row splits its span: each part gets its own
                        // span and each break a Br span at one position, matching the single space
                        // generateTextContentTree appends in its place. "ab", break, "cd" at start
                        // 10 gives spans at 11 and 14 and a Br at 12.
                        if (rowText.contains(Utils.SHIFT_BREAK)) {
                            if (rowText.endsWith(Utils.SHIFT_BREAK)) {
                                // The sentinel keeps the part after a final break, and every real
                                // part in the loop, the last one included, is followed by a Br.
                                String[] spans = (rowText + "ppt").split(Utils.SHIFT_BREAK);
                                int theLength = spans.length;
                                int spanStart = start;
                                for (int m = 0; m != theLength - 1; m++) {
                                    String spanText = spans[m];
                                    // Empty parts between consecutive breaks get no span, but the
                                    // following Br is still written.
                                    if (spanText.length() > 0) {
                                        this.generateSpanPropertiesTree(isOLD, level, slideType, masterStyle,
                                                spanStart, spanText.length(), rowPFCFs.get(i).getTextCFRun());
                                    }
                                    spanStart += spanText.length();
                                    SpanProperties spanProperties2 = new SpanProperties();
                                    spanProperties2.setProperty(132, EnumProperty.create(SpecialSpanEnum.Br));
                                    this.m_spanPropertiesTree.setElementAtPosition(spanProperties2, spanStart++);
                                }
                            } else {
                                // Without a trailing break, Br spans go only between parts.
                                String[] spans = rowText.split(Utils.SHIFT_BREAK);
                                int theLength = spans.length;
                                int spanStart = start;
                                for (int m = 0; m != theLength; m++) {
                                    String spanText = spans[m];
                                    if (spanText.length() > 0) {
                                        this.generateSpanPropertiesTree(isOLD, level, slideType, masterStyle,
                                                spanStart, spanText.length(), rowPFCFs.get(i).getTextCFRun());
                                    }
                                    spanStart += spanText.length();
                                    if (m != theLength - 1) {
                                        SpanProperties spanProperties2 = new SpanProperties();
                                        spanProperties2.setProperty(132, EnumProperty.create(SpecialSpanEnum.Br));
                                        this.m_spanPropertiesTree.setElementAtPosition(spanProperties2, spanStart++);
                                    }
                                }
                            }

                        } else {
                            this.generateSpanPropertiesTree(isOLD, level, slideType, masterStyle, start,
                                    rowText.length(), rowPFCFs.get(i).getTextCFRun());
                        }
                        start += rowText.length();
                    }
                } else {
                    // Other types write only paragraph properties: a lone \r gets the none bullet
                    // at its own position, anything else the resolved properties for the whole
                    // row.
                    if ("\r".equals(rowText)) {
                        ParagraphProperties paraProperties1 = new ParagraphProperties();
                        paraProperties1.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                        this.m_paragraphPropertiesTree.setElementAtPosition(paraProperties1, start++);
                    } else {
                        this.generateParagraphPropertiesTree(isOLD, slideType, masterStyle, start, rowText.length(),
                                rowPFCFs.get(i).getTextPFRun(), rowPFCFs.get(i).getTextCFRun(), ruler);
                        start += rowText.length();
                    }
                }
            }
            return;
        }
        // Path without auto-number bullets and not type 2: pieces come from rows and PF runs only,
        // and each paragraph is resolved with a null CF run, so no numbered bullet can be chosen.
        TextPFRun[] pfRuns = prop.getTextPFRuns();
        List<String> rows = new ArrayList<>();
        if (!text.endsWith("\r")) {
            String[] rawRows = text.split("\r");
            int size = rawRows.length;
            for (int i = 0; i != size; i++) {
                String oneRow = i == size - 1 ? rawRows[i] : rawRows[i] + "\r";
                rows.add(oneRow);
            }
        } else {
            String[] rawRows = (text + "ppt").split("\r");
            int size = rawRows.length - 1;
            for (int i = 0; i != size; i++) {
                String oneRow = rawRows[i] + "\r";
                rows.add(oneRow);
            }
        }
        // pfRunCount and rowCount hold the remainders of the current PF run and row, with the same
        // -1 convention and cutting rules as the first PF loop.
        int pfRunPtr = 0;
        int rowPtr = 0;
        int pfRunCount = -1;
        int rowCount = -1;
        int nextPos;
        for (int pos = 0; pos <= text.length() && pfRunPtr < pfRuns.length && rowPtr < rows.size(); pos = nextPos) {
            TextPFRun pfRun = pfRuns[pfRunPtr];
            int runCount = pfRun.getCount();
            int length = rows.get(rowPtr).length();
            boolean isFresh = pfRunCount == -1 && rowCount == -1;
            if (pfRunCount == -1) {
                pfRunCount = runCount;
            }
            if (rowCount == -1) {
                rowCount = length;
            }
            split: {
                if (runCount != length || !isFresh) {
                    // The run is partly used: both advance on a tie, the row ends when the run's
                    // remainder is at least as long, and otherwise the run ends after the if
                    // chain.
                    if (pfRunCount < runCount) {
                        if (pfRunCount == rowCount) {
                            pfRunPtr++;
                            rowPtr++;
                            length = pfRunCount;
                            pfRunCount = -1;
                            rowCount = -1;
                            break split;
                        }
                        if (pfRunCount >= rowCount) {
                            rowPtr++;
                            pfRunCount -= rowCount;
                            length = rowCount;
                            rowCount = -1;
                            break split;
                        }
                    } else if (rowCount < length) {
                        if (pfRunCount == rowCount) {
                            pfRunPtr++;
                            rowPtr++;
                            length = rowCount;
                            pfRunCount = -1;
                            rowCount = -1;
                            break split;
                        }
                        if (rowCount < pfRunCount) {
                            rowPtr++;
                            pfRunCount -= rowCount;
                            length = rowCount;
                            rowCount = -1;
                            break split;
                        }
                    } else if (pfRunCount >= rowCount) {
                        rowPtr++;
                        pfRunCount -= rowCount;
                        length = rowCount;
                        rowCount = -1;
                        break split;
                    }
                    // The run ends inside the row; the row keeps rowCount - pfRunCount characters
                    // for the next run.
                    pfRunPtr++;
                    length = pfRunCount;
                    rowCount -= pfRunCount;
                    pfRunCount = -1;
                } else {
                    pfRunPtr++;
                    rowPtr++;
                    pfRunCount = -1;
                    rowCount = -1;
                }
            }
            // Same clipping as the other loops: a run past the end shortens the last piece and the
            // oversized nextPos ends the loop.
            nextPos = pos + length;
            if (nextPos > text.length()) {
                length--;
            }
            String currentText = text.substring(pos, length + pos);
            // A piece that is only \r becomes an empty paragraph with the none bullet at pos, its
            // own index.
            if ("\r".equals(currentText)) {
                ParagraphProperties paraProperties1 = new ParagraphProperties();
                paraProperties1.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
                this.m_paragraphPropertiesTree.setElementAtPosition(paraProperties1, pos);
            } else {
                this.generateParagraphPropertiesTree(isOLD, slideType, masterStyle, pos, currentText.length(), pfRun,
                        null, ruler);
            }
        }

    }

    /**
     * Pairs a piece of text cut by generateParagraphTree with the PF run it came from.
     */
    private class TextAndPF {

        private String m_rowText;
        private TextPFRun m_textPFRun;

        public TextAndPF(String text, TextPFRun pfRun) {
            m_rowText = text;
            m_textPFRun = pfRun;
        }

        public String getRowText() {
            return m_rowText;
        }

        public void setRowText(String rowText) {
            m_rowText = rowText;
        }

        public TextPFRun getTextPFRun() {
            return m_textPFRun;
        }

        public void setTextPFRun(TextPFRun textPFRun) {
            m_textPFRun = textPFRun;
        }
    }

    /**
     * Pairs a piece of text cut by generateParagraphTree with the CF run it came from; only its
     * length and run are used when pairing.
     */
    private class TextAndCF {

        private String m_rowText;
        private TextCFRun m_textCFRun;

        public TextAndCF(String text, TextCFRun cfRun) {
            m_rowText = text;
            m_textCFRun = cfRun;
        }

        public String getRowText() {
            return m_rowText;
        }

        public void setRowText(String rowText) {
            m_rowText = rowText;
        }

        public TextCFRun getTextCFRun() {
            return m_textCFRun;
        }

        public void setTextCFRun(TextCFRun textCFRun) {
            m_textCFRun = textCFRun;
        }
    }

    /**
     * Holds a PF piece with its PF run and the CF run chosen for it; generateParagraphTree reads
     * these to write paragraph properties and, for type 2, span properties.
     */
    private class TextAndPFCF {

        private String m_rowText;
        private TextPFRun m_textPFRun;
        private TextCFRun m_textCFRun;

        public TextAndPFCF(String text, TextPFRun pfRun, TextCFRun textTextCFRun) {
            m_rowText = text;
            m_textPFRun = pfRun;
            m_textCFRun = textTextCFRun;
        }

        public String getRowText() {
            return m_rowText;
        }

        public void setRowText(String rowText) {
            m_rowText = rowText;
        }

        public TextPFRun getTextPFRun() {
            return m_textPFRun;
        }

        public void setTextPFRun(TextPFRun textPFRun) {
            m_textPFRun = textPFRun;
        }

        public TextCFRun getTextCFRun() {
            return m_textCFRun;
        }

        public void setTextCFRun(TextCFRun textCFRun) {
            m_textCFRun = textCFRun;
        }
    }

	
	
	/**
	 * Cuts textContent wherever a PF or a CF run ends, records each piece as a TextRun with its
	 * start, length and both runs, then writes span properties for all pieces. level carries the
	 * caller's text type, which generateSpanPropertiesTree receives as the placeholder type, and
	 * isPlaceholder becomes its inheritance flag. Unlike generateParagraphTree it does not cut at
	 * \r.
	 */
	public void generateSpanTree(boolean isPlaceholder, int level, final String textContent, final StyleTextPropAtom styleAtom, final TextRulerAtom textRulerAtom, final TextMasterStyleAtom textMasterStyleAtom) {
		TextPFRun[] textPFRuns = styleAtom.getTextPFRuns();
		TextCFRun[] textCFRuns = styleAtom.getTextCFRuns();
		Vector<TextRun> textRuns = new Vector<TextRun>();
		
		int pfc = 0;
		int cfc = 0;
		int length = 0;
		// remaining characters of the current paragraph / character run, -1 when not started
		int pflength = -1;
		// pflength and cflength follow the same -1 convention as the remainders in
		// generateParagraphTree, here for a PF run against a CF run.
		int cflength = -1;
		
		// length is the start of the next piece; the loop ends when it passes the text or either
		// run list is used up.
		while (length <= textContent.length() && pfc < textPFRuns.length && cfc < textCFRuns.length) {
			TextPFRun textPFRun = textPFRuns[pfc];
			TextCFRun textCFRun = textCFRuns[cfc];
			int pf = textPFRun.getCount();
			int cf = textCFRun.getCount();
			boolean flagPF = true;
			boolean flagCF;
			int runLength;
			boolean bothFresh = pflength == -1 && cflength == -1;
			
			if (pflength == -1) {
				pflength = pf;
			}
			if (cflength == -1) {
				cflength = cf;
			}
			
			// Equal fresh runs give one piece covering both, and both pointers move.
			if (pf == cf && bothFresh) {
				flagPF = false;
				flagCF = false;
				runLength = cf;
				
				pfc++;
				cfc++;
				pflength = -1;
				cflength = -1;
			} else if (pflength < pf) {
				if (pflength == cflength) {
					flagCF = false;
					runLength = pflength;
					
					pfc++;
					cfc++;
					pflength = -1;
					cflength = -1;
				} else if (pflength > cflength) {
					flagCF = false;
					runLength = cflength;
					
					cfc++;
					pflength -= cflength;
					cflength = -1;
				} else {
					flagCF = true;
					runLength = pflength;
					
					pfc++;
					cflength -= pflength;
					pflength = -1;
				}
			} else if (cflength < cf) {
				if (pflength == cflength) {
					flagPF = false;
					flagCF = true;
					runLength = cflength;
					
					pfc++;
					cfc++;
					pflength = -1;
					cflength = -1;
				} else if (cflength < pflength) {
					flagCF = true;
					runLength = cflength;
					
					cfc++;
					pflength -= cflength;
					cflength = -1;
				} else {
					flagPF = false;
					flagCF = true;
					runLength = pflength;
					
					pfc++;
					cflength -= pflength;
					pflength = -1;
				}
			} else if (pflength >= cflength) {
				flagCF = false;
				runLength = cflength;
				
				cfc++;
				pflength -= cflength;
				cflength = -1;
			} else {
				flagPF = false;
				flagCF = true;
				runLength = pflength;
				
				pfc++;
				cflength -= pflength;
				pflength = -1;
			}
			
			// nextLength keeps the unclipped end, so a run reaching past the text ends the loop
			// after a clipped last piece; a 4-character text with one PF and one CF run of 5 gives
			// nextLength 5 and runLength 4.
			int nextLength = length + runLength;
			if (nextLength > textContent.length()) {
				runLength--;
			}
			String runText = textContent.substring(length, length + runLength);
			// The piece keeps the runs it started in, captured before the pointers moved.
			textRuns.add(new TextRun(runText, length, runLength, textPFRun, textCFRun, flagPF, flagCF));
			
			length = nextLength;
		}
		
		generateSpanPropertiesTree(isPlaceholder, level, textMasterStyleAtom, textRuns, textRulerAtom);
	}
	
	/**
	 * Appends textContent to m_textTree, replacing every Utils.SHIFT_BREAK with one space and
	 * skipping empty parts, so each break takes exactly one position. "a", break, break, "b"
	 * appends "a", " ", " " and "b".
	 */
	public void generateTextContentTree(final String textContent) {
		if (textContent.contains(Utils.SHIFT_BREAK)) {
			if (textContent.endsWith(Utils.SHIFT_BREAK)) {
				// the suffix keeps split() from dropping the trailing empty part
				String[] wordSplitted = (textContent+"ppt").split(Utils.SHIFT_BREAK);
				int splittedLength = wordSplitted.length;
				for (int index = 0; index != (splittedLength-1); ++index) {
					if (wordSplitted[index].length() > 0) {
						m_textTree.appendText(wordSplitted[index]);
					}
					m_textTree.appendText(String.valueOf(' '));
				}
			} else {
				// Without a trailing break, a space goes only between parts.
				String[] wordSplitted = textContent.split(Utils.SHIFT_BREAK);
				int splittedLength = wordSplitted.length;
				for (int index = 0; index != splittedLength; ++index) {
					if (wordSplitted[index].length() > 0) {
						m_textTree.appendText(wordSplitted[index]);
					}
					if (index != (splittedLength-1)) {
						m_textTree.appendText(String.valueOf(' '));
					}
				}
			}
		} else {
			m_textTree.appendText(textContent);
		}
	}
	
	/**
	 * Counts \r characters: the "ppt" sentinel stops split from dropping trailing empty parts, so
	 * the part count minus one equals the number of breaks. "a\r\r" gives ["a", "", "ppt"], so 2;
	 * an empty string gives 0.
	 */
	public int getReturnCharacterCount(String runText) {	
		return (runText + "ppt").split("\r").length - 1;
	}
	
	/**
	 * Writes span properties for each TextRun from generateSpanTree, skipping empty runs, at the
	 * indent level of the run's PF run. lvl is the placeholder type and is passed on as such. A
	 * SHIFT_BREAK inside a run splits it into separate spans with a Br span at each break
	 * position.
	 */
	public void generateSpanPropertiesTree(final boolean isPlaceholder, final int lvl, final TextMasterStyleAtom textMasterStyleAtom, Vector<TextRun> runs, final TextRulerAtom textRulerAtom) {
		int len = runs.size();
		for (int i=0;i != len;++i) {
			TextRun run = runs.get(i);
			String runText = run.getRunText();
			if (runText.length() > 0) {
				short indentLevel = run.getTextPFRun().getIndentLevel();
				if (runText.contains(Utils.SHIFT_BREAK)) {
					if (runText.endsWith(Utils.SHIFT_BREAK)) {
						// the suffix keeps split() from dropping the trailing empty part
						String wordSplitted[] = (runText+"ppt").split(Utils.SHIFT_BREAK);
						int splittedLength = wordSplitted.length;
						// indexPut starts at the run's absolute start and moves over each part
						// plus one position per break.
						int indexPut = run.getStart();
						
						for (int index=0;index != (splittedLength-1);++index) {
							if (wordSplitted[index].length() > 0) {
								generateSpanPropertiesTree(isPlaceholder, indentLevel, lvl, textMasterStyleAtom, indexPut, wordSplitted[index].length(), run.getTextCFRun());
							}
							indexPut += wordSplitted[index].length();
							SpanProperties spanProperties = new SpanProperties();
							spanProperties.setProperty(132, EnumProperty.create(SpecialSpanEnum.Br));
							m_spanPropertiesTree.setElementAtPosition(spanProperties, indexPut++);
						}
					} else {
						// Without a trailing break, Br spans go only between parts; a run "x",
						// break, "y" at start 0 gives spans at 0 and 2 and a Br at 1.
						String wordSplitted[] = runText.split(Utils.SHIFT_BREAK);
						int splittedLength = wordSplitted.length;
						int indexPut = run.getStart();
						
						for (int index=0;index != splittedLength;++index) {
							if (wordSplitted[index].length() > 0) {
								generateSpanPropertiesTree(isPlaceholder, indentLevel, lvl, textMasterStyleAtom, indexPut, wordSplitted[index].length(), run.getTextCFRun());
							}
							indexPut += wordSplitted[index].length();
							if (index != (splittedLength-1)) {
								SpanProperties spanProperties = new SpanProperties();
								spanProperties.setProperty(132, EnumProperty.create(SpecialSpanEnum.Br));
								m_spanPropertiesTree.setElementAtPosition(spanProperties, indexPut++);
							}
						}
					}
				} else {
					// Without breaks the run's own start and length place its span at start + len
					// - 1.
					generateSpanPropertiesTree(isPlaceholder, indentLevel, lvl, textMasterStyleAtom, run.getStart(), run.getLen(), run.getTextCFRun());
				}
			}
		}
	}


    /**
     * Kind of bullet picked inside generateParagraphPropertiesTree; it decides which object is
     * written under key 218 and whether color, size and font are written at all.
     */
    public static enum BulletType {

        CharBullet,
        AutoNumberBullet,
        BlipBullet,
        NoneBullet
    }

    /**
     * Resolves one paragraph's properties from the PF run, stores them at charBeginPos + charCount
     * - 1 and returns them. Each attribute takes the run's own value when present; otherwise, if
     * hasIndentLevel, it tries the level of textMasterStyleAtom matching the run's indent level,
     * then the same level of the group master, then that master's level 0. With hasIndentLevel
     * false only some groups fall back. textCFRun may be null and is read only for numbered
     * bullets.
     */
    public ParagraphProperties generateParagraphPropertiesTree(boolean hasIndentLevel, int placeholderType, TextMasterStyleAtom textMasterStyleAtom, int charBeginPos, int charCount, TextPFRun textPFRun,
                                                               TextCFRun textCFRun, TextRulerAtom textRulerAtom) {

        TextPFException shapeLevelPFEx = null;
        TextPFException masterTitlePFEx = null;
        TextPFException masterBodyPFEx = null;
        TextPFException masterBodyFirstPFEx = null;
        TextPFException masterOtherPFEx = null;
        TextPFException masterOtherFirstPFEx = null;
        TextPFException masterNotesPFEx = null;
        TextPFException masterNotesFirstPFEx = null;
        // Every style-level lookup below uses the indent level of the PF run.
        short indentLevel = textPFRun.getIndentLevel();

        // Placeholder types resolved against the title, body, other and notes master styles
        boolean isTitle = 6 == placeholderType || placeholderType == 0;
        // A type belongs to at most one group; types in no group fall back only to the shape-level
        // style.
        boolean isBody = 5 == placeholderType || 7 == placeholderType || 8 == placeholderType || 1 == placeholderType;
        boolean isOther = 4 == placeholderType;
        boolean isNotes = 2 == placeholderType;

        if (textMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels = textMasterStyleAtom.getTextMasterStyleLevels();

            // The loop sets shapeLevelPFEx only when indentLevel is below getCLevels(); indent 5
            // against 5 levels leaves it null.
            for (int i = 0; i != textMasterStyleAtom.getCLevels(); i++) {
                if (indentLevel == i) {
                    shapeLevelPFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        if (isTitle && m_titleTextMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels = m_titleTextMasterStyleAtom.getTextMasterStyleLevels();

            for (int i = 0; i != m_titleTextMasterStyleAtom.getCLevels(); i++) {
                if (indentLevel == i) {
                    masterTitlePFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        if (isBody && m_bodyTextMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels =
                    m_bodyTextMasterStyleAtom.getTextMasterStyleLevels();

            for (int i = 0; i != m_bodyTextMasterStyleAtom.getCLevels(); i++) {
                // Level 0 is kept as a last fallback even when the indent level has no entry; the
                // title lookup keeps no such fallback.
                if (i == 0) {
                    masterBodyFirstPFEx = textMasterStyleLevels[i].getTextPFException();
                }

                if (indentLevel == i) {
                    masterBodyPFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        if (isOther && m_otherTextMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels = m_otherTextMasterStyleAtom
                    .getTextMasterStyleLevels();

            for (int i = 0; i != m_otherTextMasterStyleAtom.getCLevels(); i++) {
                if (i == 0) {
                    masterOtherFirstPFEx = textMasterStyleLevels[i].getTextPFException();
                }

                if (indentLevel == i) {
                    masterOtherPFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        if (isNotes && m_notesTextMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels = m_notesTextMasterStyleAtom
                    .getTextMasterStyleLevels();

            for (int i = 0; i != m_notesTextMasterStyleAtom.getCLevels(); i++) {
                if (i == 0) {
                    masterNotesFirstPFEx = textMasterStyleLevels[i].getTextPFException();
                }

                if (indentLevel == i) {
                    masterNotesPFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        TextPFException textPFEx = textPFRun.getTextPFException();

        ParagraphProperties paragraphProperties = new ParagraphProperties();

        int leftMargin = 0;
        int indent = 0;
        // Ruler margins are used only when a ruler exists and inheritance is off; indent levels
        // above 4 get 0 from the ruler helpers.
        if (textRulerAtom != null && !hasIndentLevel) {
            leftMargin = getLeftMargin(textRulerAtom, indentLevel);
            indent = getIndent(textRulerAtom, indentLevel);
        } else {
            // Left margin: own value first; with inheritance, the group chain; without it only
            // types 4 and 2 fall back, and every other type stays 0.
            if (textPFEx.hasLeftMarginProp()) {
                leftMargin = textPFEx.getLeftMargin();
            } else if (hasIndentLevel) {
                if (isTitle) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    } else if (masterTitlePFEx != null && masterTitlePFEx.hasLeftMarginProp()) {
                        leftMargin = masterTitlePFEx.getLeftMargin();
                    }
                } else if (isBody) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasLeftMarginProp()) {
                        leftMargin = masterBodyPFEx.getLeftMargin();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasLeftMarginProp()) {
                        leftMargin = masterBodyFirstPFEx.getLeftMargin();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasLeftMarginProp()) {
                        leftMargin = masterOtherPFEx.getLeftMargin();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasLeftMarginProp()) {
                        leftMargin = masterOtherFirstPFEx.getLeftMargin();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasLeftMarginProp()) {
                        leftMargin = masterNotesPFEx.getLeftMargin();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasLeftMarginProp()) {
                        leftMargin = masterNotesFirstPFEx.getLeftMargin();
                    }
                } else {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    }
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                    leftMargin = shapeLevelPFEx.getLeftMargin();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasLeftMarginProp()) {
                    leftMargin = masterOtherPFEx.getLeftMargin();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasLeftMarginProp()) {
                    leftMargin = masterOtherFirstPFEx.getLeftMargin();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                    leftMargin = shapeLevelPFEx.getLeftMargin();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasLeftMarginProp()) {
                    leftMargin = masterNotesPFEx.getLeftMargin();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasLeftMarginProp()) {
                    leftMargin = masterNotesFirstPFEx.getLeftMargin();
                }
            }

            // Indent follows the same chain as the left margin, including the fallback for types 4
            // and 2 when inheritance is off.
            if (textPFEx.hasIndentProp()) {
                indent = textPFEx.getIndent();
            } else if (hasIndentLevel) {
                if (isTitle) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    } else if (masterTitlePFEx != null && masterTitlePFEx.hasIndentProp()) {
                        indent = masterTitlePFEx.getIndent();
                    }
                } else if (isBody) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasIndentProp()) {
                        indent = masterBodyPFEx.getIndent();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasIndentProp()) {
                        indent = masterBodyFirstPFEx.getIndent();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasIndentProp()) {
                        indent = masterOtherPFEx.getIndent();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasIndentProp()) {
                        indent = masterOtherFirstPFEx.getIndent();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasIndentProp()) {
                        indent = masterNotesPFEx.getIndent();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasIndentProp()) {
                        indent = masterNotesFirstPFEx.getIndent();
                    }
                } else {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    }
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                    indent = shapeLevelPFEx.getIndent();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasIndentProp()) {
                    indent = masterOtherPFEx.getIndent();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasIndentProp()) {
                    indent = masterOtherFirstPFEx.getIndent();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                    indent = shapeLevelPFEx.getIndent();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasIndentProp()) {
                    indent = masterNotesPFEx.getIndent();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasIndentProp()) {
                    indent = masterNotesFirstPFEx.getIndent();
                }
            }
        }

        // Master units (576 per inch) to EMU
        paragraphProperties.setProperty(201, WidthProperty
                .create(2, (int) (leftMargin / 576f * 914400)));
        // Key 204 gets indent minus left margin, converted the same way; left margin 288 and
        // indent 0 give 457200 under 201 and -457200 under 204.
        paragraphProperties.setProperty(204, WidthProperty
                .create(2, (int) ((indent - leftMargin) / 576f * 914400)));
        paragraphProperties.setProperty(203, IntProperty.create(indentLevel));

        // Alignment is written only from the run's own value or, with inheritance, from the chain;
        // with inheritance off and no own value, key 205 is left unset.
        if (textPFEx.hasParagraphAlignProp()) {
            paragraphProperties.setProperty(205,
                    EnumProperty.create(Utils.getTextParagraphAlign(textPFEx.getTextAlignment())));
        } else if (hasIndentLevel) {
            ParagraphStyle.Alignment textParagraphAlign = ParagraphStyle.Alignment.Left;
            if (isTitle) {
                // Title paragraphs default to Center before the chain is consulted; the other
                // groups default to Left.
                textParagraphAlign = ParagraphStyle.Alignment.Center;

                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterTitlePFEx.getTextAlignment());
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterBodyPFEx.getTextAlignment());
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterBodyFirstPFEx.getTextAlignment());
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterOtherPFEx.getTextAlignment());
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterOtherFirstPFEx.getTextAlignment());
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterNotesPFEx.getTextAlignment());
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterNotesFirstPFEx.getTextAlignment());
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                }
            }
            paragraphProperties.setProperty(205, EnumProperty.create(textParagraphAlign));
        }

        // Default tab size has no fallback when inheritance is off; it then stays 0 unless the run
        // sets it.
        short defaultTabSize = 0;
        if (textPFEx.hasDefaultTabSizeProp()) {
            defaultTabSize = textPFEx.getDefaultTabSize();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterTitlePFEx.getDefaultTabSize();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterBodyPFEx.getDefaultTabSize();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterBodyFirstPFEx.getDefaultTabSize();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterOtherPFEx.getDefaultTabSize();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterOtherFirstPFEx.getDefaultTabSize();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterNotesPFEx.getDefaultTabSize();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterNotesFirstPFEx.getDefaultTabSize();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                }
            }
        }
        paragraphProperties.setProperty(206, WidthProperty.create(2, defaultTabSize));

        // A text direction of 1 means right-to-left
        boolean textDirection = false;
        // Text direction, char wrap, font alignment, word wrap and overflow follow one pattern:
        // own value, then the inheritance chain, with no fallback when inheritance is off.
        if (textPFEx.hasTextDirectionProp()) {
            textDirection = 1 == textPFEx.getTextDirection();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterTitlePFEx.getTextDirection();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterBodyPFEx.getTextDirection();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterBodyFirstPFEx.getTextDirection();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterOtherPFEx.getTextDirection();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterOtherFirstPFEx.getTextDirection();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterNotesPFEx.getTextDirection();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterNotesFirstPFEx.getTextDirection();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                }
            }
        }
        paragraphProperties.setProperty(207, BooleanProperty.create(textDirection));

        // Char wrap and word wrap default to true, overflow to false and font alignment to
        // Automatic when no source sets them.
        boolean charWrap = true;
        if (textPFEx.hasCharWrapProp()) {
            charWrap = textPFEx.isCharWrap();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasCharWrapProp()) {
                    charWrap = masterTitlePFEx.isCharWrap();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasCharWrapProp()) {
                    charWrap = masterBodyPFEx.isCharWrap();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasCharWrapProp()) {
                    charWrap = masterBodyFirstPFEx.isCharWrap();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasCharWrapProp()) {
                    charWrap = masterOtherPFEx.isCharWrap();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasCharWrapProp()) {
                    charWrap = masterOtherFirstPFEx.isCharWrap();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasCharWrapProp()) {
                    charWrap = masterNotesPFEx.isCharWrap();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasCharWrapProp()) {
                    charWrap = masterNotesFirstPFEx.isCharWrap();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                }
            }
        }
        paragraphProperties.setProperty(208, BooleanProperty.create(charWrap));

        ParagraphStyle.TextAlignment textFontAlign = ParagraphStyle.TextAlignment.Automatic;
        if (textPFEx.hasFontAlignProp()) {
            textFontAlign = Utils.getTextFontAlign(textPFEx.getFontAlign());
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterTitlePFEx.getFontAlign());
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterBodyPFEx.getFontAlign());
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterBodyFirstPFEx.getFontAlign());
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterOtherPFEx.getFontAlign());
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterOtherFirstPFEx.getFontAlign());
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterNotesPFEx.getFontAlign());
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterNotesFirstPFEx.getFontAlign());
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                }
            }
        }
        paragraphProperties.setProperty(209, EnumProperty.create(textFontAlign));

        boolean wordWrap = true;
        if (textPFEx.hasWordWrapProp()) {
            wordWrap = textPFEx.isWordWrap();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasWordWrapProp()) {
                    wordWrap = masterTitlePFEx.isWordWrap();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasWordWrapProp()) {
                    wordWrap = masterBodyPFEx.isWordWrap();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasWordWrapProp()) {
                    wordWrap = masterBodyFirstPFEx.isWordWrap();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasWordWrapProp()) {
                    wordWrap = masterOtherPFEx.isWordWrap();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasWordWrapProp()) {
                    wordWrap = masterOtherFirstPFEx.isWordWrap();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasWordWrapProp()) {
                    wordWrap = masterNotesPFEx.isWordWrap();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasWordWrapProp()) {
                    wordWrap = masterNotesFirstPFEx.isWordWrap();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                }
            }
        }
        paragraphProperties.setProperty(210, BooleanProperty.create(wordWrap));

        boolean overFlow = false;
        if (textPFEx.hasOverflowProp()) {
            overFlow = textPFEx.isOverFlow();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasOverflowProp()) {
                    overFlow = masterTitlePFEx.isOverFlow();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasOverflowProp()) {
                    overFlow = masterBodyPFEx.isOverFlow();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasOverflowProp()) {
                    overFlow = masterBodyFirstPFEx.isOverFlow();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasOverflowProp()) {
                    overFlow = masterOtherPFEx.isOverFlow();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasOverflowProp()) {
                    overFlow = masterOtherFirstPFEx.isOverFlow();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasOverflowProp()) {
                    overFlow = masterNotesPFEx.isOverFlow();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasOverflowProp()) {
                    overFlow = masterNotesFirstPFEx.isOverFlow();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                }
            }
        }
        paragraphProperties.setProperty(211, BooleanProperty.create(overFlow));

        // Line spacing, space before and space after add one more case: with inheritance off,
        // types 7 and 1 fall back to the body master without the shape-level step, and types 4 and
        // 2 to their own masters.
        short lineSpacing = 0;
        if (textPFEx.hasLineSpacingProp()) {
            lineSpacing = textPFEx.getLineSpacing();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasLineSpacingProp()) {
                    lineSpacing = masterTitlePFEx.getLineSpacing();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterBodyPFEx.getLineSpacing();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterBodyFirstPFEx.getLineSpacing();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterOtherPFEx.getLineSpacing();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterOtherFirstPFEx.getLineSpacing();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterNotesPFEx.getLineSpacing();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterNotesFirstPFEx.getLineSpacing();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                }
            }
        } else if (7 == placeholderType || 1 == placeholderType) {
            if (masterBodyPFEx != null && masterBodyPFEx.hasLineSpacingProp()) {
                lineSpacing = masterBodyPFEx.getLineSpacing();
            } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasLineSpacingProp()) {
                lineSpacing = masterBodyFirstPFEx.getLineSpacing();
            }
        } else if (isOther) {
            if (masterOtherPFEx != null && masterOtherPFEx.hasLineSpacingProp()) {
                lineSpacing = masterOtherPFEx.getLineSpacing();
            } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasLineSpacingProp()) {
                lineSpacing = masterOtherFirstPFEx.getLineSpacing();
            }
        } else if (isNotes) {
            if (masterNotesPFEx != null && masterNotesPFEx.hasLineSpacingProp()) {
                lineSpacing = masterNotesPFEx.getLineSpacing();
            } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasLineSpacingProp()) {
                lineSpacing = masterNotesFirstPFEx.getLineSpacing();
            }
        }
        // Negative values are stored with first argument 3 as (-value) / 8 * 100, integer division
        // first, so -100 gives 12 * 100 = 1200; non-negative values use first argument 1 and are
        // multiplied by 1000, so 20 gives 20000.
        if (lineSpacing < 0) {
            paragraphProperties.setProperty(212, WidthProperty
                    .create(3, (-lineSpacing) / 8 * 100));
        } else {
            paragraphProperties.setProperty(212, WidthProperty
                    .create(1, lineSpacing * 1000));
        }

        short spaceBefore = 0;
        if (textPFEx.hasSpaceBeforeProp()) {
            spaceBefore = textPFEx.getSpaceBefore();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterTitlePFEx.getSpaceBefore();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterBodyPFEx.getSpaceBefore();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterBodyFirstPFEx.getSpaceBefore();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterOtherPFEx.getSpaceBefore();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterOtherFirstPFEx.getSpaceBefore();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterNotesPFEx.getSpaceBefore();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterNotesFirstPFEx.getSpaceBefore();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                }
            }
        } else if (7 == placeholderType || 1 == placeholderType) {
            if (masterBodyPFEx != null && masterBodyPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterBodyPFEx.getSpaceBefore();
            } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterBodyFirstPFEx.getSpaceBefore();
            }
        } else if (isOther) {
            if (masterOtherPFEx != null && masterOtherPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterOtherPFEx.getSpaceBefore();
            } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterOtherFirstPFEx.getSpaceBefore();
            }
        } else if (isNotes) {
            if (masterNotesPFEx != null && masterNotesPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterNotesPFEx.getSpaceBefore();
            } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterNotesFirstPFEx.getSpaceBefore();
            }
        }
        // Same conversion as line spacing; spaceBefore -40 gives 40 / 8 * 100 = 500, and 10 gives
        // 10000.
        if (spaceBefore < 0) {
            paragraphProperties.setProperty(213, WidthProperty
                    .create(3, (-spaceBefore) / 8 * 100));
        } else {
            paragraphProperties.setProperty(213, WidthProperty
                    .create(1, spaceBefore * 1000));
        }

        short spaceAfter = 0;
        if (textPFEx.hasSpaceAfterProp()) {
            spaceAfter = textPFEx.getSpaceAfter();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterTitlePFEx.getSpaceAfter();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterBodyPFEx.getSpaceAfter();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterBodyFirstPFEx.getSpaceAfter();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterOtherPFEx.getSpaceAfter();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterOtherFirstPFEx.getSpaceAfter();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterNotesPFEx.getSpaceAfter();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterNotesFirstPFEx.getSpaceAfter();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                }
            }
        } else if (7 == placeholderType || 1 == placeholderType) {
            if (masterBodyPFEx != null && masterBodyPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterBodyPFEx.getSpaceAfter();
            } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterBodyFirstPFEx.getSpaceAfter();
            }
        } else if (isOther) {
            if (masterOtherPFEx != null && masterOtherPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterOtherPFEx.getSpaceAfter();
            } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterOtherFirstPFEx.getSpaceAfter();
            }
        } else if (isNotes) {
            if (masterNotesPFEx != null && masterNotesPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterNotesPFEx.getSpaceAfter();
            } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterNotesFirstPFEx.getSpaceAfter();
            }
        }
        // Same conversion; spaceAfter -12 gives 12 / 8 = 1 and then 100, the remainder being lost.
        if (spaceAfter < 0) {
            paragraphProperties.setProperty(214, WidthProperty
                    .create(3, (-spaceAfter) / 8 * 100));
        } else {
            paragraphProperties.setProperty(214, WidthProperty
                    .create(1, spaceAfter * 1000));
        }

        // Bullet defaults: text color from the scheme, size 100 and font reference 0; they are
        // written only if a bullet kind other than none is chosen.
        ColorProperty bulletColor = ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor);
        short bulletSize = 100;
        Character bulletChar = null;
        short bulletFontRef = 0;

        BulletType bulletType = BulletType.NoneBullet;
        TextBulletProperty.CharBullet charBullet = null;
        TextBulletProperty.AutoNumberBullet autoNumberBullet = null;
        // Bullet data is read from the run only when its bullet property is present and valid;
        // otherwise the else branch below may borrow it from masters.
        if (textPFEx.hasBulletProp() && textPFEx.isBulletPropValid()) {
            TextCFException textCFException = null;
            TextPFException9 textPFException9 = null;
            // The CF run's pp9rt value indexes the StyleTextProp9 set to find the TextPFException9
            // holding numbering data; with inheritance off the CF exception must also report a
            // font style.
            if (textCFRun != null) {
                textCFException = textCFRun.getTextCFException();

                if (hasIndentLevel) {
                    if (textCFException != null) {
                        short pp9rt = textCFException.getPP9rt();

                        if (m_styleTextProp9Atom != null) {
                            textPFException9 = m_styleTextProp9Atom.getStyleTextProp9Set()[pp9rt]
                                    .getTextPFException9();
                        }
                    }
                } else {
                    if (textCFException != null && textCFException.hasFontStyle()) {
                        short pp9rt = textCFException.getPP9rt();

                        if (m_styleTextProp9Atom != null) {
                            textPFException9 = m_styleTextProp9Atom.getStyleTextProp9Set()[pp9rt]
                                    .getTextPFException9();
                        }
                    }
                }
            }

            // A numbered bullet needs the CF run, an auto-number record somewhere in the set, and
            // this run's record having a bullet number with auto-number value 1; without a scheme,
            // numbering is ArabicPeriod from 1.
            if (textCFRun != null && hasAutoNumberBullet() && textPFException9 != null
                    && textPFException9.hasBulletNumber()
                    && 1 == textPFException9.getBulletHasAutoNumber()) {
                if (textCFException != null && m_styleTextProp9Atom != null
                        && textPFException9.hasBulletNumber()
                        && 1 == textPFException9.getBulletHasAutoNumber()) {
                    TextBulletNumberType numberType = TextBulletNumberType.ArabicPeriod;
                    short startNum = 1;
                    if (textPFException9.hasBulletScheme()) {
                        TextAutoNumberScheme textAutoNumberScheme = textPFException9.getTextAutoNumberScheme();
                        numberType = Utils.getTextBulletNumberType(textAutoNumberScheme.getScheme());
                        startNum = textAutoNumberScheme.getStartNum();
                    }
                    bulletType = BulletType.AutoNumberBullet;
                    autoNumberBullet = TextBulletProperty.AutoNumberBullet.create(numberType, startNum);
                }
            } else {
                // Otherwise a bullet character is sought: own value, then the group chain
                // regardless of the inheritance flag; title types reach only the final shape-level
                // case.
                if (textPFEx.hasBulletCharProp()) {
                    bulletChar = (char) textPFEx.getBulletChar();
                } else if (isBody) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletCharProp()) {
                        bulletChar = (char) shapeLevelPFEx.getBulletChar();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterBodyPFEx.getBulletChar();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterBodyFirstPFEx.getBulletChar();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletCharProp()) {
                        bulletChar = (char) shapeLevelPFEx.getBulletChar();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterOtherPFEx.getBulletChar();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterOtherFirstPFEx.getBulletChar();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletCharProp()) {
                        bulletChar = (char) shapeLevelPFEx.getBulletChar();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterNotesPFEx.getBulletChar();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterNotesFirstPFEx.getBulletChar();
                    }
                } else {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletCharProp()) {
                        bulletChar = (char) shapeLevelPFEx.getBulletChar();
                    }
                }
                // Only a found character makes this a char bullet; without one the kind stays
                // NoneBullet and key 218 gets the none bullet.
                if (bulletChar != null) {
                    bulletType = BulletType.CharBullet;
                    charBullet = TextBulletProperty.CharBullet.create(bulletChar.charValue());
                }
            }

            // An own bullet color is used only when flagged valid; if present but invalid the
            // default stays and no fallback runs. With inheritance, the body fallback covers types
            // 5, 7 and 8 but not 1, and title types get none.
            if (textPFEx.hasBulletColorProp()) {
                if (textPFEx.isBulletColorPropValid()) {
                    bulletColor = ColorProperty.formARGBBase(getBulletColor(textPFEx.getBulletColor().getColorValue())
                            .getRGB());
                }
            } else if (hasIndentLevel) {
                if (5 == placeholderType || 7 == placeholderType || 8 == placeholderType) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterBodyPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterBodyFirstPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterOtherPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterOtherFirstPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterNotesPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterNotesFirstPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    }
                }
            }

            // Bullet size follows the same rules as bullet color: an invalid own value keeps 100,
            // and type 1 and title types have no fallback.
            if (textPFEx.hasBulletSizeProp()) {
                if (textPFEx.isBulletSizePropValid()) {
                    bulletSize = textPFEx.getBulletSize();
                }
            } else if (hasIndentLevel) {
                if (5 == placeholderType || 7 == placeholderType || 8 == placeholderType) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletSizeProp()) {
                        bulletSize = shapeLevelPFEx.getBulletSize();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasBulletSizeProp()) {
                        bulletSize = masterBodyPFEx.getBulletSize();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletSizeProp()) {
                        bulletSize = masterBodyFirstPFEx.getBulletSize();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletSizeProp()) {
                        bulletSize = shapeLevelPFEx.getBulletSize();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasBulletSizeProp()) {
                        bulletSize = masterOtherPFEx.getBulletSize();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletSizeProp()) {
                        bulletSize = masterOtherFirstPFEx.getBulletSize();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletSizeProp()) {
                        bulletSize = shapeLevelPFEx.getBulletSize();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasBulletSizeProp()) {
                        bulletSize = masterNotesPFEx.getBulletSize();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletSizeProp()) {
                        bulletSize = masterNotesFirstPFEx.getBulletSize();
                    }
                }
            }

            // Bullet font follows the same rules again, keeping reference 0 when nothing applies.
            if (textPFEx.hasBulletFontProp()) {
                if (textPFEx.isBulletFontPropValid()) {
                    bulletFontRef = textPFEx.getBulletFontRef();
                }
            } else if (hasIndentLevel) {
                if (5 == placeholderType || 7 == placeholderType || 8 == placeholderType) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletFontProp()) {
                        bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterBodyPFEx.getBulletFontRef();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterBodyFirstPFEx.getBulletFontRef();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletFontProp()) {
                        bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterOtherPFEx.getBulletFontRef();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterOtherFirstPFEx.getBulletFontRef();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletFontProp()) {
                        bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterNotesPFEx.getBulletFontRef();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterNotesFirstPFEx.getBulletFontRef();
                    }
                }
            }
        } else {
            // Bullet off or invalid: with inheritance, a run with no bullet property at all
            // borrows master bullet data, body types 7, 8 and 1 here but not 5; a run whose bullet
            // property exists but is invalid gets nothing.
            if (hasIndentLevel) {
                if (!textPFEx.hasBulletProp() && !isTitle) {
                    if (7 == placeholderType || 8 == placeholderType || 1 == placeholderType) {
                        if (masterBodyPFEx != null && masterBodyPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterBodyPFEx.getBulletChar();
                        } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterBodyFirstPFEx.getBulletChar();
                        }
                        // A color value of 0 leaves the default text color
                        if (masterBodyPFEx != null && masterBodyPFEx.hasBulletColorProp()) {
                            if (masterBodyPFEx.getBulletColor().getColorValue() != 0) {
                                bulletColor = ColorProperty.formARGBBase(getBulletColor(masterBodyPFEx.getBulletColor()
                                        .getColorValue()).getRGB());
                            }

                        } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletColorProp()) {
                            if (masterBodyFirstPFEx.getBulletColor().getColorValue() != 0) {
                                bulletColor = ColorProperty.formARGBBase(getBulletColor(masterBodyFirstPFEx.getBulletColor()
                                        .getColorValue()).getRGB());
                            }
                        }
                        if (masterBodyPFEx != null && masterBodyPFEx.hasBulletSizeProp()) {
                            bulletSize = masterBodyPFEx.getBulletSize();
                        } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletSizeProp()) {
                            bulletSize = masterBodyFirstPFEx.getBulletSize();
                        }
                        if (masterBodyPFEx != null && masterBodyPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterBodyPFEx.getBulletFontRef();
                        } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterBodyFirstPFEx.getBulletFontRef();
                        }
                    } else if (isOther) {
                        if (masterOtherPFEx != null && masterOtherPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterOtherPFEx.getBulletChar();
                        } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterOtherFirstPFEx.getBulletChar();
                        }
                        if (masterOtherPFEx != null && masterOtherPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(masterOtherPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(masterOtherFirstPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        }
                        if (masterOtherPFEx != null && masterOtherPFEx.hasBulletSizeProp()) {
                            bulletSize = masterOtherPFEx.getBulletSize();
                        } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletSizeProp()) {
                            bulletSize = masterOtherFirstPFEx.getBulletSize();
                        }
                        if (masterOtherPFEx != null && masterOtherPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterOtherPFEx.getBulletFontRef();
                        } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterOtherFirstPFEx.getBulletFontRef();
                        }
                    } else if (isNotes) {
                        if (masterNotesPFEx != null && masterNotesPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterNotesPFEx.getBulletChar();
                        } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterNotesFirstPFEx.getBulletChar();
                        }
                        if (masterNotesPFEx != null && masterNotesPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(masterNotesPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(masterNotesFirstPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        }
                        if (masterNotesPFEx != null && masterNotesPFEx.hasBulletSizeProp()) {
                            bulletSize = masterNotesPFEx.getBulletSize();
                        } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletSizeProp()) {
                            bulletSize = masterNotesFirstPFEx.getBulletSize();
                        }
                        if (masterNotesPFEx != null && masterNotesPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterNotesPFEx.getBulletFontRef();
                        } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterNotesFirstPFEx.getBulletFontRef();
                        }
                    } else if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletProp()) {
                        if (shapeLevelPFEx.hasBulletCharProp()) {
                            bulletChar = (char) shapeLevelPFEx.getBulletChar();
                        }
                        if (shapeLevelPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        }
                        if (shapeLevelPFEx.hasBulletSizeProp()) {
                            bulletSize = shapeLevelPFEx.getBulletSize();
                        }
                        if (shapeLevelPFEx.hasBulletFontProp()) {
                            bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                        }
                    }
                }
            } else if (1 == placeholderType && textPFEx.getBulletFlags() == 0
                    && shapeLevelPFEx != null && shapeLevelPFEx.hasBulletProp()) {
                if (shapeLevelPFEx.hasBulletCharProp()) {
                    bulletChar = (char) shapeLevelPFEx.getBulletChar();
                }
                if (shapeLevelPFEx.hasBulletColorProp()) {
                    bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                            .getColorValue()).getRGB());
                }
                if (shapeLevelPFEx.hasBulletSizeProp()) {
                    bulletSize = shapeLevelPFEx.getBulletSize();
                }
                if (shapeLevelPFEx.hasBulletFontProp()) {
                    bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                }
            }

            // A character from either path makes this a char bullet, so the master chain can give
            // a bullet to a paragraph whose own bullet property is absent.
            if (bulletChar != null) {
                bulletType = BulletType.CharBullet;
                charBullet = TextBulletProperty.CharBullet.create(bulletChar.charValue());
            }
        }

        // A chosen kind writes the bullet, its color, size and font; size 0 becomes 100 and is
        // multiplied by 1000, so 75 gives 75000. The font comes from m_fontMap by reference and is
        // null when the map lacks it.
        if (bulletType != BulletType.NoneBullet) {
            if (BulletType.CharBullet == bulletType && charBullet != null && bulletChar != null) {
                paragraphProperties.setProperty(218, charBullet);
            } else if (BulletType.AutoNumberBullet == bulletType && autoNumberBullet != null) {
                paragraphProperties.setProperty(218, autoNumberBullet);
            }
            paragraphProperties.setProperty(215, bulletColor);
            paragraphProperties.setProperty(216,
                    WidthProperty.create(1, (bulletSize == 0 ? 100 : bulletSize) * 1000));
            paragraphProperties.setProperty(217,
                    new ContainerProperty<FontProperties>(m_fontMap.get(new Integer(bulletFontRef))));
        } else {
            paragraphProperties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
        }

        /*
		 * TabsProperty
		 */
        TabsProperty tabsProperty = new TabsProperty(new ArrayList<TabElement>());
        // Tabs: own stops first, then the inheritance chain; with inheritance off and no own stops
        // the list stays empty. Each of the first getCount() stops becomes one TabElement with its
        // position and mapped type.
        if (textPFEx.hasTabStopsProp()) {
            // A tab-stops flag with a null list leaves the empty default.
            if (textPFEx.getTabStops() != null) {
                List<TabElement> tabElements = new ArrayList<TabElement>();
                short cTabs = textPFEx.getTabStops().getCount();
                TabStop[] rgTabs = textPFEx.getTabStops().getTabStops();

                for (int i = 0; i != cTabs; i++) {
                    short position = rgTabs[i].getPosition();
                    TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                    tabElements.add(new TabElement(position, type));
                }

                tabsProperty = new TabsProperty(tabElements);
            }
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterTitlePFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterTitlePFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterBodyPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterBodyPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterBodyFirstPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterBodyFirstPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterOtherPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterOtherPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterOtherFirstPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterOtherFirstPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterNotesPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterNotesPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterNotesFirstPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterNotesFirstPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            }
        }
        paragraphProperties.setProperty(219, tabsProperty);

        // Stored at the paragraph's last character: begin 10 and count 5 give position 14.
        m_paragraphPropertiesTree.setElementAtPosition(paragraphProperties, charBeginPos + charCount - 1);

        return paragraphProperties;
    }

	/**
	 * 通过文本样式元素确定属性树
	 * 
	 * @param isInheritFromMaster
	 *            是否从母板继承属性
	 * 
	 * @param allLevel
	 *            段落的层次索引
	 * @param placeHolderType
	 *            占位符类型
	 * @param allStyleAtom
	 *            段落的文本样式元素
	 * @param iPos
	 *            起始位置索引
	 * @param iPatagraphNumber
	 *            与iPos相加再减一，得到文本属性在文本属性树中的位置
	 * @param spanCF
	 *            该行文本的文本属性
	 * @return 新的一组文本属性
	 */
	public SpanProperties generateSpanPropertiesTree(
			boolean isInheritFromMaster, int allLevel, int placeHolderType,
			TextMasterStyleAtom allStyleAtom, int iPos, int iPatagraphNumber,
			TextCFRun spanCF) {

		// Each lookup below keeps the level matching placeLevel when it is below the atom's level
		// count; body, other and notes also keep their level 0 as a later fallback.
		int placeLevel = allLevel;
		int holderType = placeHolderType;

		// 占位符类型：6、0 标题；5、7、8、1 正文；4 其他；2 备注
		TextCFException levelSpanCF = null;
		TextCFException titleSpanCF = null;
		TextCFException bodySpanCF = null;
		TextCFException bodyFirstSpanCF = null;
		TextCFException otherSpanCF = null;
		TextCFException otherFirstSpanCF = null;
		TextCFException notesSpanCF = null;
		TextCFException notesFirstSpanCF = null;

		// 段落的层次sid验证
		if (allStyleAtom != null) {
			TextMasterStyleLevel[] levels = allStyleAtom
					.getTextMasterStyleLevels();
			for (int j = 0; j != allStyleAtom.getCLevels(); j++) {
				if (placeLevel == j) {
					levelSpanCF = levels[j].getTextCFException();
					break;
				}
			}
		}

		if (6 == holderType || 0 == holderType) {
			if (m_titleTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] levels = m_titleTextMasterStyleAtom
						.getTextMasterStyleLevels();
				for (int j = 0; j != m_titleTextMasterStyleAtom.getCLevels(); j++) {
					if (placeLevel == j) {
						titleSpanCF = levels[j].getTextCFException();
						break;
					}
				}
			}
		}

		if (5 == holderType || 7 == holderType || 8 == holderType
				|| 1 == holderType) {
			if (m_bodyTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] levels = m_bodyTextMasterStyleAtom
						.getTextMasterStyleLevels();
				bodyFirstSpanCF = null;
				for (int j = 0; j != m_bodyTextMasterStyleAtom.getCLevels(); j++) {
					if (j == 0) {
						bodyFirstSpanCF = levels[j].getTextCFException();
					}
					if (placeLevel == j) {
						bodySpanCF = levels[j].getTextCFException();
						break;
					}
				}
			}
		}

		if (4 == holderType) {
			if (m_otherTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] levels = m_otherTextMasterStyleAtom
						.getTextMasterStyleLevels();
				otherFirstSpanCF = null;
				for (int j = 0; j != m_otherTextMasterStyleAtom.getCLevels(); j++) {
					if (j == 0) {
						otherFirstSpanCF = levels[j].getTextCFException();
					}
					if (placeLevel == j) {
						otherSpanCF = levels[j].getTextCFException();
						break;
					}
				}
			}
		}

		if (2 == holderType) {
			if (m_notesTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] levels = m_notesTextMasterStyleAtom
						.getTextMasterStyleLevels();
				notesFirstSpanCF = null;
				for (int j = 0; j != m_notesTextMasterStyleAtom.getCLevels(); j++) {
					if (j == 0) {
						notesFirstSpanCF = levels[j].getTextCFException();
					}
					if (placeLevel == j) {
						notesSpanCF = levels[j].getTextCFException();
						break;
					}
				}
			}
		}

		// 真正的文本属性
		TextCFException realSpanCF = spanCF.getTextCFException();

		// spanCF must be non-null; its exception is the first source for every attribute, and a
		// missing value falls back only when isInheritFromMaster is true, except font size and
		// color below.
		SpanProperties spanProperty = new SpanProperties();

		// kumi
		boolean value_b = false;

		// With inheritance the order is shape level, then group master at the same level, then
		// that master's level 0, the title group having no level-0 step; without inheritance kumi
		// stays false.
		if (realSpanCF.hasKumiProp()) {
			value_b = realSpanCF.isKumi();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasKumiProp()) {
						value_b = titleSpanCF.isKumi();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					} else if (bodySpanCF != null && bodySpanCF.hasKumiProp()) {
						value_b = bodySpanCF.isKumi();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasKumiProp()) {
						value_b = bodyFirstSpanCF.isKumi();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasKumiProp()) {
						value_b = otherSpanCF.isKumi();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasKumiProp()) {
						value_b = otherFirstSpanCF.isKumi();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasKumiProp()) {
						value_b = notesSpanCF.isKumi();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasKumiProp()) {
						value_b = notesFirstSpanCF.isKumi();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					}
				}
			}
		}

		spanProperty.setProperty(101,
				BooleanProperty.create(value_b));

		// 文字大小
		short value_s = 0;

		// Font size differs: with inheritance no group has a level-0 step, and without inheritance
		// type 1 still falls back to the shape level, the body master and its level 0.
		if (realSpanCF.hasFontSizeProp()) {
			value_s = realSpanCF.getFontSize();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasFontSizeProp()) {
						value_s = titleSpanCF.getFontSize();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasFontSizeProp()) {
						value_s = bodySpanCF.getFontSize();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasFontSizeProp()) {
						value_s = otherSpanCF.getFontSize();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasFontSizeProp()) {
						value_s = notesSpanCF.getFontSize();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					}
				}
			} else {
				if (1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasFontSizeProp()) {
						value_s = bodySpanCF.getFontSize();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontSizeProp()) {
						value_s = bodyFirstSpanCF.getFontSize();
					}
				}
			}
		}

		// 没有字体大小、已经继承的字体大小的样式为空时，设置默认字体大小18
		int defaultFontSize = 18;
		// A size of 0, from no source or a stored 0, becomes 18; the value is then multiplied by
		// 100, so 24 gives 2400 and 0 gives 1800.
		spanProperty.setProperty(104,
				WidthProperty.create(3, (value_s == 0 ? defaultFontSize
						: value_s) * 100));

		// 字体粗体
		boolean value_bold = false;

		// Bold, italic and underline default to false and use the full chain only with
		// inheritance.
		if (realSpanCF.hasBoldProp()) {
			value_bold = realSpanCF.isBold();
		} else {
			if (isInheritFromMaster) {
				value_bold = false;
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasBoldProp()) {
						value_bold = titleSpanCF.isBold();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					} else if (bodySpanCF != null && bodySpanCF.hasBoldProp()) {
						value_bold = bodySpanCF.isBold();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasBoldProp()) {
						value_bold = bodyFirstSpanCF.isBold();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					} else if (otherSpanCF != null && otherSpanCF.hasBoldProp()) {
						value_bold = otherSpanCF.isBold();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasBoldProp()) {
						value_bold = otherFirstSpanCF.isBold();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasBoldProp()) {
						value_bold = notesSpanCF.isBold();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasBoldProp()) {
						value_bold = notesFirstSpanCF.isBold();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					}
				}
			}
		}

		spanProperty.setProperty(105,
				BooleanProperty.create(value_bold));

		// 字体斜体
		boolean value_italic = false;

		// Italic follows the same chain as bold.
		if (realSpanCF.hasItalicProp()) {
			value_italic = realSpanCF.isItalic();
		} else {
			if (isInheritFromMaster) {
				value_italic = false;
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasItalicProp()) {
						value_italic = titleSpanCF.isItalic();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					} else if (bodySpanCF != null && bodySpanCF.hasItalicProp()) {
						value_italic = bodySpanCF.isItalic();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasItalicProp()) {
						value_italic = bodyFirstSpanCF.isItalic();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasItalicProp()) {
						value_italic = otherSpanCF.isItalic();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasItalicProp()) {
						value_italic = otherFirstSpanCF.isItalic();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasItalicProp()) {
						value_italic = notesSpanCF.isItalic();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasItalicProp()) {
						value_italic = notesFirstSpanCF.isItalic();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					}
				}
			}
		}

		spanProperty.setProperty(106,
				BooleanProperty.create(value_italic));

		// 前景颜色
		ColorProperty foregroundColor_standard = ColorProperty.DARK;
		// Default is ColorProperty.DARK. Without inheritance, types 7, 4 and 2 still take their
		// master's color at the level and then level 0, skipping the shape level, and other types
		// take the shape-level color.
		if (realSpanCF.hasFontColorProp()) {
			foregroundColor_standard = ColorProperty.formARGBBase(getTextColor(
					realSpanCF.getColor().getColorValue()).getRGB());
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (titleSpanCF != null
							&& titleSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(titleSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodySpanCF != null
							&& bodySpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(bodySpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(bodyFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherSpanCF != null
							&& otherSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(otherSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(otherFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesSpanCF != null
							&& notesSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(notesSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(notesFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				}
			} else {
				if (7 == holderType) {
					if (bodySpanCF != null
							&& bodySpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(bodySpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(bodyFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (4 == holderType) {
					if (otherSpanCF != null
							&& otherSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(otherSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(otherFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (2 == holderType) {
					if (notesSpanCF != null
							&& notesSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(notesSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(notesFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (levelSpanCF != null
						&& levelSpanCF.hasFontColorProp()) {
					foregroundColor_standard = ColorProperty
							.formARGBBase(getTextColor(levelSpanCF.getColor()
									.getColorValue()).getRGB());
				}
			}
		}
		spanProperty
				.setProperty(107, new FillProperty.SolidFill(
						foregroundColor_standard));

		// 下划线
		boolean underlinevalue_b = false;
		// Underline follows the same chain as bold and maps true to SINGLE and false to NONE.
		if (realSpanCF.hasUnderlineProp()) {
			underlinevalue_b = realSpanCF.isUnderline();
		} else {
			if (isInheritFromMaster) {
				underlinevalue_b = false;
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasUnderlineProp()) {
						underlinevalue_b = titleSpanCF.isUnderline();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasUnderlineProp()) {
						underlinevalue_b = bodySpanCF.isUnderline();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasUnderlineProp()) {
						underlinevalue_b = bodyFirstSpanCF.isUnderline();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasUnderlineProp()) {
						underlinevalue_b = otherSpanCF.isUnderline();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasUnderlineProp()) {
						underlinevalue_b = otherFirstSpanCF.isUnderline();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasUnderlineProp()) {
						underlinevalue_b = notesSpanCF.isUnderline();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasUnderlineProp()) {
						underlinevalue_b = notesFirstSpanCF.isUnderline();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					}
				}
			}
		}
		spanProperty.setProperty(110,
				EnumProperty.create(underlinevalue_b ? SpanStyle.UnderlineType.SINGLE
						: SpanStyle.UnderlineType.NONE));

		// 背景颜色
		ColorProperty background_standard = foregroundColor_standard;
		// Key 112 starts from the foreground color and runs the same chain again; without
		// inheritance, types outside 7, 4 and 2 simply keep the foreground, so key 112 always ends
		// with the same color as key 107.
		if (realSpanCF.hasFontColorProp()) {
			background_standard = ColorProperty.formARGBBase(getTextColor(
					realSpanCF.getColor().getColorValue()).getRGB());
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (titleSpanCF != null
							&& titleSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(titleSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodySpanCF != null
							&& bodySpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(bodySpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(bodyFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherSpanCF != null
							&& otherSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(otherSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(otherFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesSpanCF != null
							&& notesSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(notesSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(notesFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				}
			} else {
				if (7 == holderType) {
					if (bodySpanCF != null
							&& bodySpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(bodySpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(bodyFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (4 == holderType) {
					if (otherSpanCF != null
							&& otherSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(otherSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(otherFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (2 == holderType) {
					if (notesSpanCF != null
							&& notesSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(notesSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(notesFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				}
			}
		}
		spanProperty
				.setProperty(112, new FillProperty.SolidFill(
						background_standard));

		// 删除线
		spanProperty.setProperty(
				113,
				EnumProperty
						.create(SpanStyle.StrikeThroughType.None));

		// 上下标
		short baseline_i = 0;
		// Baseline offset: own value or, with inheritance, the chain; stored times 1000, so 30
		// gives 30000 and -25 gives -25000.
		if (realSpanCF.hasBaselineProp()) {
			baseline_i = realSpanCF.getPosition();
		} else {
			if (isInheritFromMaster) {
				baseline_i = 0;
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasBaselineProp()) {
						baseline_i = titleSpanCF.getPosition();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasBaselineProp()) {
						baseline_i = bodySpanCF.getPosition();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasBaselineProp()) {
						baseline_i = bodyFirstSpanCF.getPosition();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasBaselineProp()) {
						baseline_i = otherSpanCF.getPosition();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasBaselineProp()) {
						baseline_i = otherFirstSpanCF.getPosition();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasBaselineProp()) {
						baseline_i = notesSpanCF.getPosition();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasBaselineProp()) {
						baseline_i = notesFirstSpanCF.getPosition();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					}
				}
			}
		}
		spanProperty.setProperty(119,
				WidthProperty.create(1, baseline_i * 1000));

		// 字体名
		short typeface_s = 0;
		FontProperties fontP = null;
		// Font references default to 0 when nothing sets them, so m_fontMap.get(0) supplies the
		// face; a reference missing from the map yields a container holding null.
		if (realSpanCF.hasTypefaceProp()) {
			typeface_s = realSpanCF.getFontRef();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasTypefaceProp()) {
						typeface_s = titleSpanCF.getFontRef();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasTypefaceProp()) {
						typeface_s = bodySpanCF.getFontRef();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasTypefaceProp()) {
						typeface_s = bodyFirstSpanCF.getFontRef();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasTypefaceProp()) {
						typeface_s = otherSpanCF.getFontRef();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasTypefaceProp()) {
						typeface_s = otherFirstSpanCF.getFontRef();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasTypefaceProp()) {
						typeface_s = notesSpanCF.getFontRef();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasTypefaceProp()) {
						typeface_s = notesFirstSpanCF.getFontRef();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					}
				}
			}
		}
		fontP = m_fontMap.get(new Integer(typeface_s));

		// 设置字体样式
		spanProperty.setProperty(126,
				new ContainerProperty<FontProperties>(fontP));

		// 东亚字体名
		short asianTypeface_s = 0;
		FontProperties asianFontP = null;
		// The East Asian, ANSI and symbol font references below follow the same chain as the main
		// typeface and the same default of 0.
		if (realSpanCF.hasOldEATypefaceProp()) {
			asianTypeface_s = realSpanCF.getOldEAFontRef();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = titleSpanCF.getOldEAFontRef();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = bodySpanCF.getOldEAFontRef();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = bodyFirstSpanCF.getOldEAFontRef();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = otherSpanCF.getOldEAFontRef();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = otherFirstSpanCF.getOldEAFontRef();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = notesSpanCF.getOldEAFontRef();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = notesFirstSpanCF.getOldEAFontRef();
					}
				} else {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					}
				}
			}
		}
		asianFontP = m_fontMap.get(new Integer(asianTypeface_s));

		// 设置asian字体样式
		spanProperty.setProperty(127,
				new ContainerProperty<FontProperties>(asianFontP));

		// ansi字体名
		short ansiTypeface_s = 0;
		FontProperties ansiFontP = null;
		if (realSpanCF.hasAnsiTypefaceProp()) {
			ansiTypeface_s = realSpanCF.getAnsiFontRef();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = titleSpanCF.getAnsiFontRef();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = bodySpanCF.getAnsiFontRef();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = bodyFirstSpanCF.getAnsiFontRef();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = otherSpanCF.getAnsiFontRef();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = otherFirstSpanCF.getAnsiFontRef();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = notesSpanCF.getAnsiFontRef();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = notesFirstSpanCF.getAnsiFontRef();
					}
				} else {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					}
				}
			}
		}
		ansiFontP = m_fontMap.get(new Integer(ansiTypeface_s));

		// 设置ansi字体样式
		spanProperty.setProperty(128,
				new ContainerProperty<FontProperties>(ansiFontP));

		// symble字体名
		short symbleTypeface_s = 0;
		FontProperties symbleFontP = null;
		if (realSpanCF.hasSymbolTypefaceProp()) {
			symbleTypeface_s = realSpanCF.getSymbolFontRef();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = titleSpanCF.getSymbolFontRef();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = bodySpanCF.getSymbolFontRef();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = bodyFirstSpanCF.getSymbolFontRef();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = otherSpanCF.getSymbolFontRef();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = otherFirstSpanCF.getSymbolFontRef();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = notesSpanCF.getSymbolFontRef();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = notesFirstSpanCF.getSymbolFontRef();
					}
				} else {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					}
				}
			}
		}
		symbleFontP = m_fontMap.get(new Integer(symbleTypeface_s));

		// 设置symble字体样式
		spanProperty.setProperty(129,
				new ContainerProperty<FontProperties>(symbleFontP));

		// Keys 130 and 131 always get containers holding null.
		spanProperty.setProperty(130,
				new ContainerProperty<>(null));

		spanProperty.setProperty(131,
				new ContainerProperty<>(null));

		// 加入文本属性树
		m_spanPropertiesTree.setElementAtPosition(spanProperty,
				iPos + iPatagraphNumber - 1);
		return spanProperty;
	}

	/**
	 * Maps indent levels 0 to 4 to the ruler's first to fifth indent; any other level gives 0.
	 * Level 2 reads getIndent3().
	 */
	private int getIndent(TextRulerAtom textRulerAtom, int level) {
		int indent = 0;
		TextRuler textRuler = textRulerAtom.getTextRuler();
		switch (level) {
		case 0:
			indent = (int) textRuler.getIndent1();
			break;
		case 1:
			indent = (int) textRuler.getIndent2();
			break;
		case 2:
			indent = (int) textRuler.getIndent3();
			break;
		case 3:
			indent = (int) textRuler.getIndent4();
			break;
		case 4:
			indent = (int) textRuler.getIndent5();
			break;
		default:
			indent = 0;
			break;
		}
		return indent;
	}

	/**
	 * Maps indent levels 0 to 4 to the ruler's first to fifth left margin; any other level gives
	 * 0. Level 4 reads getLeftMargin5().
	 */
	private int getLeftMargin(TextRulerAtom textRulerAtom, int level) {
		int leftMargin = 0;
		TextRuler textRuler = textRulerAtom.getTextRuler();
		switch (level) {
		case 0:
			leftMargin = (int) textRuler.getLeftMargin1();
			break;
		case 1:
			leftMargin = (int) textRuler.getLeftMargin2();
			break;
		case 2:
			leftMargin = (int) textRuler.getLeftMargin3();
			break;
		case 3:
			leftMargin = (int) textRuler.getLeftMargin4();
			break;
		case 4:
			leftMargin = (int) textRuler.getLeftMargin5();
			break;
		default:
			leftMargin = 0;
			break;
		}
		return leftMargin;
	}

	/**
	 * Turns a stored color value into an opaque Color; -1 gives null. A nonzero value whose low 24
	 * bits are 0 and whose top byte is 0 to 7 is replaced by that scheme entry, so 0x03000000
	 * reads scheme color 3. The result passes getBlue, getGreen and getRed in that order plus
	 * alpha 255.
	 */
	private Color getBulletColor(int bulletColor) {
		if (bulletColor == -1) {
			return null;
		} else {
			// maybe is scheme color
			int high = bulletColor >> 24;
			int low = bulletColor & 0xFFFFFF;
			// Zero is excluded, so a value of 0 is used as it is rather than as scheme entry 0.
			if (bulletColor != 0 && low == 0 && high >= 0
					&& high <= 7) {
				bulletColor = m_slideSchemeColorSchemeAtom.getColor(high);
			}
		}
		Color rgbColor = new Color(bulletColor,true);
		return new Color(rgbColor.getBlue(), rgbColor.getGreen(), rgbColor.getRed(), 255);
	}
	
	/**
	 * Same conversion as getBulletColor except that 0 also maps to scheme entry 0.
	 */
	private Color getTextColor(int bulletColor) {
		if (bulletColor == -1) {
			return null;
		} else {
			// maybe is scheme color
			int high = bulletColor >> 24;
			// The remainder equals the masked low 24 bits for non-negative values; negative values
			// other than -1 give a negative high part and skip the scheme lookup.
			int low = bulletColor % 0x1000000;
			if (low == 0 && high >= 0
					&& high <= 7) {
				bulletColor = m_slideSchemeColorSchemeAtom.getColor(high);
			}
		}
		Color rgbColor = new Color(bulletColor,true);
		return new Color(rgbColor.getBlue(), rgbColor.getGreen(), rgbColor.getRed(), 255);
	}

	/**
	 * The slide id chooses which text header sets the outline-reference branch reads.
	 */
	public int getSlideId() {
		return m_slideId;
	}

	/**
	 * Takes effect on the next generatePropertiesTree call that follows an outline reference.
	 */
	public void setSlideId(int slideId) {
		m_slideId = slideId;
	}

	/**
	 * Returns the map passed to the three-argument constructor, the only place it is assigned.
	 */
	public Map<Integer, FontProperties> getFontNameMap() {
		return m_fontMap;
	}

	public ITextTree getTextTree() {
		return m_textTree;
	}

	/**
	 * Must be set before generatePropertiesTree, which appends the shape's text to it.
	 */
	public void setTextTree(ITextTree textTree) {
		m_textTree = textTree;
	}

	public IElementsTree<SpanProperties> getSpanPropertiesTree() {
		return m_spanPropertiesTree;
	}

	/**
	 * Positions written by each generatePropertiesTree call start at 0, so a tree shared by
	 * several shapes receives their ranges at the same indexes.
	 */
	public void setSpanPropertiesTree(IElementsTree<SpanProperties> spanPropertiesTree) {
		m_spanPropertiesTree = spanPropertiesTree;
	}

	public IElementsTree<ParagraphProperties> getParagraphPropertiesTree() {
		return m_paragraphPropertiesTree;
	}

	/**
	 * Receives paragraph properties at positions starting at 0 for each converted shape, like the
	 * span tree.
	 */
	public void setParagraphPropertiesTree(
			IElementsTree<ParagraphProperties> paragraphPropertiesTree) {
		m_paragraphPropertiesTree = paragraphPropertiesTree;
	}

	public SlideListWithTextContainer getSlideListWithTextContainer() {
		return m_slideListWithTextContainer;
	}

	/**
	 * Needed only for shapes whose wrapper carries an OutlineTextRefAtom; without it such shapes
	 * produce no text.
	 */
	public void setSlideListWithTextContainer(
			SlideListWithTextContainer slideListWithTextContainer) {
		m_slideListWithTextContainer = slideListWithTextContainer;
	}

	public int getShapeId() {
		return m_shapeId;
	}

	public void setShapeId(int shapeId) {
		m_shapeId = shapeId;
	}

	public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
		return m_slideSchemeColorSchemeAtom;
	}

	/**
	 * Must be set before any color value that refers to a scheme entry is converted by
	 * getBulletColor or getTextColor.
	 */
	public void setSlideSchemeColorSchemeAtom(
			SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	public TextMasterStyleAtom[] getTextMasterStyleAtoms() {
		return m_textMasterStyleAtoms;
	}

	/**
	 * prepare() reads this array on each generatePropertiesTree call to refresh the title and body
	 * fields, and the entry point searches it by text type.
	 */
	public void setTextMasterStyleAtoms(TextMasterStyleAtom[] textMasterStyleAtoms) {
		m_textMasterStyleAtoms = textMasterStyleAtoms;
	}

	public TextMasterStyleAtom getOtherTextMasterStyleAtom() {
		return m_otherTextMasterStyleAtom;
	}

	/**
	 * Used for type 4 when the array holds no type-4 atom, and as the other group master in both
	 * property methods.
	 */
	public void setOtherTextMasterStyleAtom(
			TextMasterStyleAtom otherTextMasterStyleAtom) {
		m_otherTextMasterStyleAtom = otherTextMasterStyleAtom;
	}

	public HeadersFootersContainer getSlideHeadersFootersContainer() {
		return m_slideHeadersFootersContainer;
	}

	/**
	 * Needed for date and footer placeholders; without it their strings stay empty and no text is
	 * appended for them.
	 */
	public void setSlideHeadersFootersContainer(
			HeadersFootersContainer slideHeadersFootersContainer) {
		m_slideHeadersFootersContainer = slideHeadersFootersContainer;
	}

	public StyleTextProp9Atom getStyleTextProp9Atom() {
		return m_styleTextProp9Atom;
	}

	/**
	 * Decides whether numbered bullets can appear and which generateParagraphTree path runs.
	 */
	public void setStyleTextProp9Atom(StyleTextProp9Atom styleTextProp9Atom) {
		m_styleTextProp9Atom = styleTextProp9Atom;
	}

	public TextMasterStyleAtom getNotesTextMasterStyleAtom() {
		return m_notesTextMasterStyleAtom;
	}

	/**
	 * Replaces any array match for type 2 and serves as the notes master in both property methods.
	 */
	public void setNotesTextMasterStyleAtom(
			TextMasterStyleAtom notesTextMasterStyleAtom) {
		m_notesTextMasterStyleAtom = notesTextMasterStyleAtom;
	}

	/**
	 * 记录每次循环时TextPFRun与TextCFRun后的开始与行文本
	 *
	 */
	protected class TextRun {
		/** 此Run所包含的文本内容 */
		private String m_runText;
		/** 为开始的Text字符位置 */
		private int m_start;//这个Text在全部文本中的开始位置。
		/** 为开始的Text字符数量 */
		private int m_len;//这个Text的字符长度
		/** 为ParagraphRun */
		private TextPFRun m_textPFRun;
		/** 为CharacterRun */
		private TextCFRun m_textCFRun;
		/** 表明是否段落已经被共享 */
		private boolean m_paragraphShared;
		/** 表明是否span已经被共享 */
		private boolean m_spanShared;

		/**
		 * Records one piece cut by generateSpanTree: its text, absolute start, length, both runs
		 * and the two flags set while cutting.
		 */
		public TextRun(String runText, int start, int len,
				TextPFRun textPFRun, TextCFRun textCFRun,
				boolean paragraphShared, boolean spanShared) {
			m_runText = runText;
			m_start = start;
			m_len = len;
			m_textPFRun = textPFRun;
			m_textCFRun = textCFRun;
			m_paragraphShared = paragraphShared;
			m_spanShared = spanShared;
		}

		/**
		 * Absolute start of the piece in the converted text; generateSpanPropertiesTree places its
		 * spans and Br markers from here.
		 */
		public int getStart() {
			return m_start;
		}

		public void setStart(int start) {
			m_start = start;
		}

		public int getLen() {
			return m_len;
		}

		public void setLen(int len) {
			m_len = len;
		}

		public TextPFRun getTextPFRun() {
			return m_textPFRun;
		}

		public void setTextPFRun(TextPFRun textPFRun) {
			m_textPFRun = textPFRun;
		}

		public TextCFRun getTextCFRun() {
			return m_textCFRun;
		}

		public void setTextCFRun(TextCFRun textCFRun) {
			m_textCFRun = textCFRun;
		}

		public boolean isParagraphShared() {
			return m_paragraphShared;
		}

		public void setParagraphShared(boolean paragraphShared) {
			m_paragraphShared = paragraphShared;
		}

		public boolean isSpanShared() {
			return m_spanShared;
		}

		public void setSpanShared(boolean spanShared) {
			m_spanShared = spanShared;
		}

		public String getRunText() {
			return m_runText;
		}

		public void setRunText(String runText) {
			m_runText = runText;
		}

	}
}
