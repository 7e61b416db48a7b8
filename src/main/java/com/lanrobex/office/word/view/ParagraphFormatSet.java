/*
 * Builds a snapshot of the paragraph formatting shared across a character range of a document, for
 * the view. load reads a fixed list of property ids from the paragraph at start. It then walks
 * each following paragraph up to end and drops any id whose value differs. Finally it checks the
 * list properties of the first paragraph to set the bulleted or numbered flag. The result is read
 * back through getProps and the two list flags.
 */
package com.lanrobex.office.word.view;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ListPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;

import java.util.Arrays;

/**
 * 仅仅包含 {@link WordView} 已经支持的格式.
 * <p>
 */
public class ParagraphFormatSet {

    /**
     * Property ids queried for every paragraph; their order fixes the index used by the active
     * flags in getParagraphProperties, so the two arrays stay aligned.
     */
    public static final int[] SUPPORTED_PROPERTIES;
    static {
        SUPPORTED_PROPERTIES = new int[11];
        SUPPORTED_PROPERTIES[0] = 208;
        SUPPORTED_PROPERTIES[1] = 200;
        SUPPORTED_PROPERTIES[2] = 201;
        SUPPORTED_PROPERTIES[3] = 202;
        SUPPORTED_PROPERTIES[4] = 203;
        SUPPORTED_PROPERTIES[5] = 204;
        SUPPORTED_PROPERTIES[6] = 205;

        SUPPORTED_PROPERTIES[7] = 206;
        SUPPORTED_PROPERTIES[8] = 207;
        SUPPORTED_PROPERTIES[9] = 209;
        SUPPORTED_PROPERTIES[10] = 210;
    }

    /**
     * Creates the set for the range from start up to end of the main text; start also picks the
     * paragraph whose list settings decide the list flags.
     */
    public static ParagraphFormatSet load(int start, int end, WordDoc wordDoc) {
        WordDocument wd = wordDoc.wordDocument();
        TextDocument td = wordDoc.mainTextDocument();
        ElementProperties props = getParagraphProperties(start, end, wd, td,
                SUPPORTED_PROPERTIES);
        ParagraphFormatSet x = new ParagraphFormatSet();
        x.setProps(props);
        Paragraph p = wordDoc.getParagraph(start);
        // List flags are set only when the paragraph holding start ends at or before end and
        // carries a list item; otherwise both stay false.
        if (p.end() <= end && p.hasListItem()) {
            ParagraphPropertiesGetter ppg = new ParagraphPropertiesGetter();
            ppg.init(wd, td, start);
            ListPropertiesGetter listProperties = ppg.getListProps();
            if (listProperties != null) {
                int numberingFormat = listProperties.getNumberingFormat();
                // Numbering format code 23 sets the bulleted flag and 0 sets the numbered flag;
                // any other code, or no list properties, leaves both false.
                if (numberingFormat == 23) {
                    x.mBulletedList = true;
                } else if (numberingFormat == 0) {
                    x.mNumberedList = true;
                }
            }
        }
        return x;
    }

    private ElementProperties mProps;
    private boolean mNumberedList;
    private boolean mBulletedList;

    public void setProps(ElementProperties props) {
        mProps = props;
    }

    public ElementProperties getProps() {
        return mProps;
    }

    public boolean isNumberedList() {
        return mNumberedList;
    }

    public boolean isBulletedList() {
        return mBulletedList;
    }

    /**
     * Returns the given properties shared by the paragraphs from start up to end;
     * properties whose values differ between paragraphs are removed.
     */
    private static ElementProperties getParagraphProperties(final int start, int end, WordDocument wd,
                                                            TextDocument td, int[] propIds) {
        // A collapsed range sets end to -1, so the loop below never runs for a non-negative
        // paragraph end and only the paragraph at start is read.
        if (start == end) {
            end = -1;
        }
        ParagraphPropertiesGetter ppg = new ParagraphPropertiesGetter(true);
        int len = propIds.length;
        // One flag per entry of propIds; a flag turns false once a later paragraph has a different
        // value, and nothing turns it back on.
        boolean[] active = new boolean[len];
        Arrays.fill(active, true);
        ppg.init(wd, td, start);
        // Values of the first paragraph form the result; later paragraphs only decide which of
        // them survive.
        HashMapElementProperties props = ppg.getProperties(propIds);
        int lastEnd = ppg.getParagraphEnd();
        // Each pass moves to the paragraph that begins right after the previous one ends, as long
        // as it starts before end; it stops early once no property is still shared.
        while (lastEnd + 1 < end) {
            ppg.init(wd, td, lastEnd + 1);
            ElementProperties newProps = ppg.getProperties(propIds);
            if (updateEqualProperties(active, propIds, newProps, props)) {
                break;
            }
            lastEnd = ppg.getParagraphEnd();
        }
        // Drops every property that differed somewhere, so the caller sees only values common to
        // all paragraphs visited.
        for (int i = 0; i < len; ++i) {
            if (!active[i]) {
                props.removeProperty(propIds[i]);
            }
        }
        return props;
    }

    /**
     * Compares one paragraph against the first and returns true when no property is still shared,
     * which tells the caller to stop. Example with ids A and B: the first paragraph has A=1, B=2
     * and a second has A=1, B=3, which leaves only A active and returns false; a third with A=2
     * clears A too and returns true.
     */
    private static boolean updateEqualProperties(boolean[] active, int[] propIds,
                                                 ElementProperties newProps,
                                                 ElementProperties props) {
        int len = propIds.length;
        boolean anyActive = false;
        for (int i = 0; i < len; ++i) {
            if (!active[i]) {
                continue;
            }
            Property prop = newProps.getProperty(propIds[i]);
            // A property absent from this paragraph keeps its current flag, so a missing value
            // does not count as a difference.
            if (prop != null) {
                active[i] = prop.equals(props.getProperty(propIds[i]));
            }
            anyActive |= active[i];
        }
        return !anyActive;
    }

}
