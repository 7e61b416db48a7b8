package com.lanrobex.office.powerpoint.convert.ppt;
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
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.Map;

public class TextTreeConvertor {
    
    private ITextTree m_textTree;
    private IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;
    private IElementsTree<SpanProperties> m_spanPropertiesTree;
    private TextMasterStyleAtom[] m_textMasterStyleAtoms;
    private TextMasterStyleAtom m_titleTextMasterStyleAtom;
    private TextMasterStyleAtom m_bodyTextMasterStyleAtom;
    private TextMasterStyleAtom m_notesTextMasterStyleAtom;
    private TextMasterStyleAtom m_otherTextMasterStyleAtom;
    private StyleTextProp9Atom m_styleTextProp9Atom;
    private SlideListWithTextContainer m_slideListWithTextContainer;
    private Map<Integer, FontProperties> m_fontMap;
    private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
    private int m_slideId;
    private int m_slideNumber;
    private int m_shapeId;
    private HeadersFootersContainer m_slideHeadersFootersContainer;

    /**
     * Builds the text content, span and paragraph trees for one text box. Text comes either from
     * the slide list entry that an OutlineTextRefAtom points to, or from the atoms held by the
     * wrapper itself. Each of these cases returns early when the text is missing or blank.
     */
    public void generatePropertiesTree(OliveArtTextBoxWrapper wrapper, boolean isShape) {
        m_shapeId = wrapper.getShapeId();
        // prepare() must run before any conversion, because the span and paragraph convertors are
        // given the title and body master styles that it resolves.
        prepare();
        OutlineTextRefAtom atom = wrapper.getOutlineTextRefAtom();
        if (atom != null) {
            int index = atom.getIndex();
            SlideListWithTextContainer slideListWithText = m_slideListWithTextContainer;
            if (slideListWithText != null) {
                SlideListWithTextContainer.TextHeaderSet[] sets = slideListWithText.getTextHeaderSet(m_slideId);
                // An index outside the slide's text header sets produces no trees at all. Nothing
                // is filled in for that shape.
                if ((index < 0) || (index >= sets.length)) {
                    return;
                }
                SlideListWithTextContainer.TextHeaderSet set = sets[index];
                TextHeaderAtom headerAtom = set.getTextHeaderAtom();
                TextBytesAtom bytesAtom = set.getTextBytesAtom();
                TextCharsAtom charsAtom = set.getTextCharsAtom();
                // Text is read from the bytes atom in preference to the chars atom, and the method
                // returns when neither exists.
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
                // Null or whitespace-only text leaves every tree untouched. This check comes
                // before any style work.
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
                // The fallback to the "other" master style applies only when no atom of type 4 was
                // found.
                if ((4 == textType) && (style == null)) {
                    style = m_otherTextMasterStyleAtom;
                }
                // For type 2 the notes master style always overrides whatever the lookup above
                // found.
                if (2 == textType) {
                    style = m_notesTextMasterStyleAtom;
                }
                generateTextContentTree(textString);
                StyleTextPropAtom styleTextPropAtom = set.getStyleTextPropAtom();
                if (styleTextPropAtom != null) {
                    // The parent text size is set before the span and paragraph trees are built
                    // from this atom's runs, so it must be set first.
                    styleTextPropAtom.setParentTextSize(textString.length());
                    generateSpanTree(isShape, textType, textString, styleTextPropAtom, null, style);
                    generateParagraphTree(isShape, textType, textString, styleTextPropAtom, null, style);
                } else {
                    // no style atom: take the attributes from the master styles
                    ParagraphPropertiesConvertor pConvertor = new ParagraphPropertiesConvertor(m_fontMap,
                            m_slideSchemeColorSchemeAtom);
                    SpanPropertiesConvertor sConvertor = new SpanPropertiesConvertor(m_fontMap, m_slideSchemeColorSchemeAtom);
                    MasterTextPropAtom master = wrapper.getMasterTextPropAtom();
                    if (master != null) {
                        MasterTextPropRun[] mpRuns = master.getMasterTextPropRuns();
                        // style is dereferenced with no null check. It is non-null only when a
                        // master style atom matched textType, or when textType is 4 or 2 and the
                        // fallback field is set.
                        TextMasterStyleLevel[] levels = style.getTextMasterStyleLevels();
                        if (textType >= 5) {
                            for (int i = 0; i != mpRuns.length; i++) {
                                MasterTextPropRun mpRun = mpRuns[i];
                                // Runs whose indent level has no matching master style level are
                                // skipped, so levels is never indexed out of range.
                                if (mpRun.getIndentLevel() < levels.length) {
                                    TextMasterStyleLevel attrLevel = levels[mpRun.getIndentLevel()];
                                    int count = mpRun.getCount();
                                    int indentLevel = mpRun.getIndentLevel();
                                    SpanProperties spanProperties = sConvertor
                                            .convertSpanProperties(indentLevel, textType, attrLevel.getTextCFException(),
                                                    m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,
                                                    m_otherTextMasterStyleAtom);
                                    // setElementAtPosition is called with count - 1, the run's own
                                    // length rather than an offset accumulated over earlier runs.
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
                                if (mpRun.getIndentLevel() < levels.length) {
                                    TextMasterStyleLevel attrLevel = levels[mpRun.getIndentLevel()];
                                    int count = mpRun.getCount();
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
                        // Without any run information, one element covers the whole text, ending
                        // at index count - 1.
                        int count = textString.length();
                        // Types 0, 1, 2, 4, 5, 6, 7 and 8 take their attributes from the first
                        // master style level. Any other type falls back to default-constructed
                        // span and paragraph properties.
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
                                for (int i = 0; i != resultLen - 1; i++) {
                                    String tmp = result[i] + "\r";
                                    int tmpLen = tmp.length();
                                    SpanProperties spanProperties = sConvertor.convertSpanProperties(0, textType,
                                            l.getTextCFException(), m_titleTextMasterStyleAtom,
                                            m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                    // index2 is the running end offset of the pieces so far, and
                                    // each element is stored at the index of the last character it
                                    // covers. Example: for pieces "ab\r" and "c\r" the elements
                                    // land at positions 2 and 5.
                                    index2 += tmpLen;
                                    m_spanPropertiesTree.setElementAtPosition(spanProperties, index2 - 1);
                                    // A piece made of only "\r" is an empty paragraph. It gets
                                    // bare properties with property 218 set to NoneBullet, so no
                                    // bullet is drawn on a blank line.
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
                                String[] result = textString.split("\r");
                                int resultLen = result.length;
                                int index2 = 0;
                                for (int i = 0; i != resultLen; i++) {
                                    String tmp = null;
                                    // The text does not end in \r here, so the last piece has no
                                    // terminator to restore; every earlier piece gets its \r back
                                    // so the lengths add up to textString.length().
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
            TextHeaderAtom headerAtom = wrapper.getTextHeaderAtom();
            TextBytesAtom bytesAtom = wrapper.getTextBytesAtom();
            TextCharsAtom charsAtom = wrapper.getTextCharsAtom();
            // Text is read from the bytes atom in preference to the chars atom, and the method
            // returns when neither exists.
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
            // Null or whitespace-only text leaves every tree untouched. This check comes before
            // any style work.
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
            // For type 2 the notes master style always overrides whatever the lookup above found.
            if (2 == textType) {
                style = m_notesTextMasterStyleAtom;
            }
            short dateFormat = -1;
            boolean hasTodayDate = false;
            boolean hasUserDate = false;
            // Only the today-date flag, the user-date flag and the format id are read from the
            // header/footer atom. dateFormat stays -1 when there is no atom.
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
            // Placeholder atoms take the displayed text from the slide's header/footer settings
            // rather than from the shape. The date is checked first, then the footer, then the
            // slide number, and only then is the shape's own text used.
            if ((gdAtom != null) || (dtAtom != null)) {
                // A today-style date wins over a user date when both flags are set. The date
                // string stays empty when neither flag is set or no user date atom exists.
                if (hasTodayDate) {
                    dateString = Utils.getGenericDateString(dateFormat);
                } else if (hasUserDate) {
                    if ((m_slideHeadersFootersContainer != null)
                            && (m_slideHeadersFootersContainer.getUserDateAtom() != null)) {
                        dateString = m_slideHeadersFootersContainer.getUserDateAtom().getTextString();
                    }
                }
                // An empty substitute string builds no content tree. In that case the style
                // branches below also fall through to the final else and use textString.
                if (dateString.length() > 0) {
                    generateTextContentTree(dateString);
                }
            } else if (fAtom != null) {
                if (m_slideHeadersFootersContainer != null) {
                    if (m_slideHeadersFootersContainer.getFooterAtom() != null) {
                        footerString = m_slideHeadersFootersContainer.getFooterAtom().getTextString();
                    }
                }
                if (footerString.length() > 0) {
                    generateTextContentTree(footerString);
                }
            } else if (sAtom != null) {
                // The slide number comes from the constructor argument, so the resulting string is
                // never empty.
                slideNumberString = String.valueOf(m_slideNumber);
                if (slideNumberString.length() > 0) {
                    generateTextContentTree(slideNumberString);
                }
            } else {
                generateTextContentTree(textString);
            }
            StyleTextPropAtom styleTextPropAtom = wrapper.getStyleTextPropAtom();
            TextRulerAtom textRulerAtom = wrapper.getTextRulerAtom();
            if (styleTextPropAtom != null) {
                // The parent text size is always set from the raw text length, even when a date,
                // footer or number string replaces that text below.
                styleTextPropAtom.setParentTextSize(textString.length());
                if (((gdAtom != null) || (dtAtom != null)) && (dateString.length() > 0)) {
                    // The first character and paragraph runs are resized to the substituted
                    // string's length so that the runs cover exactly the text that was generated.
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
                    // Notes text gets only a paragraph tree; no span tree is built for it.
                    if (2 != textType) { // notes text gets only a paragraph tree
                        generateSpanTree(isShape, textType, textString, styleTextPropAtom, textRulerAtom, style);
                    }
                    generateParagraphTree(isShape, textType, textString, styleTextPropAtom, textRulerAtom, style);
                }
            } else {
                // no style atom: take the attributes from the master styles
                ParagraphPropertiesConvertor pConvertor = new ParagraphPropertiesConvertor(m_fontMap,
                        m_slideSchemeColorSchemeAtom);
                SpanPropertiesConvertor sConvertor = new SpanPropertiesConvertor(m_fontMap, m_slideSchemeColorSchemeAtom);
                // style is dereferenced with no null check. It is non-null only when a master
                // style atom matched textType, or when textType is 4 or 2 and the fallback field
                // is set.
                TextMasterStyleLevel[] levels = style.getTextMasterStyleLevels();
                MasterTextPropAtom master = wrapper.getMasterTextPropAtom();
                if (master != null) {
                    MasterTextPropRun[] mpRuns = master.getMasterTextPropRuns();
                    if (textType >= 5) {
                        for (int i = 0; i != mpRuns.length; i++) {
                            MasterTextPropRun mpRun = mpRuns[i];
                            // Runs whose indent level has no matching master style level are
                            // skipped, so levels is never indexed out of range.
                            if (mpRun.getIndentLevel() < levels.length) {
                                TextMasterStyleLevel attrLevel = levels[mpRun.getIndentLevel()];
                                int count = mpRun.getCount();
                                int indentLevel = mpRun.getIndentLevel();
                                SpanProperties spanProperties = sConvertor
                                        .convertSpanProperties(indentLevel, textType, attrLevel.getTextCFException(),
                                                m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                // setElementAtPosition is called with count - 1, the run's own
                                // length rather than an offset accumulated over earlier runs. This
                                // is the same in both branches on textType.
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
                            if (mpRun.getIndentLevel() < levels.length) {
                                TextMasterStyleLevel attrLevel = levels[mpRun.getIndentLevel()];
                                int count = mpRun.getCount();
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
                    int count = textString.length();
                    // Types 0, 1, 2, 4, 5, 6, 7 and 8 take their attributes from the first master
                    // style level. Any other type falls back to default-constructed span and
                    // paragraph properties.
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
                            for (int i = 0; i != resultLen - 1; i++) {
                                String tmp = result[i] + "\r";
                                int tmpLen = tmp.length();
                                SpanProperties spanProperties = sConvertor.convertSpanProperties(0, textType,
                                        l.getTextCFException(), m_titleTextMasterStyleAtom,
                                        m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
                                // index2 is the running end offset of the pieces so far, and each
                                // element is stored at the index of the last character it covers.
                                // Example: for pieces "ab\r" and "c\r" the elements land at
                                // positions 2 and 5.
                                index2 += tmpLen;
                                m_spanPropertiesTree.setElementAtPosition(spanProperties, index2 - 1);
                                // A piece made of only "\r" is an empty paragraph. It gets bare
                                // properties with property 218 set to NoneBullet, so no bullet is
                                // drawn on a blank line.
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
                            String[] result = textString.split("\r");
                            int resultLen = result.length;
                            int index2 = 0;
                            for (int i = 0; i != resultLen; i++) {
                                String tmp = null;
                                // The text does not end in \r here, so the last piece has no
                                // terminator to restore; every earlier piece gets its \r back so
                                // the lengths add up to textString.length().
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
                        SpanProperties spanProperties = new SpanProperties();
                        m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
                        ParagraphProperties properties = new ParagraphProperties();
                        m_paragraphPropertiesTree.setElementAtPosition(properties, count - 1);
                    }
                }
            }
        }
    }
    
    public TextTreeConvertor(){}
    
    /**
     * slideId selects the text header sets in the slide list, and slideNumber is the text shown
     * for slide number placeholders.
     */
    public TextTreeConvertor(int slideId, int slideNumber, Map<Integer, FontProperties> fontMap) {
        this();
        m_slideId = slideId;
        m_slideNumber = slideNumber;
        m_fontMap = fontMap;
    }

    /**
     * Caches the title (type 0) and body (type 1) master styles. The first match of each is kept,
     * and the scan stops once both are found. Fields whose type is absent keep their previous
     * value.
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
}
