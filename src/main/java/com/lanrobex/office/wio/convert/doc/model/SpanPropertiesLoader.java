/*
 * Parses a run of character-formatting records (sprms) from a .doc stream into a
 * DocSpanProperties. loadProps reads each 16-bit code and sizes its operand. handleSprm then
 * stores the value either in the span property set _sp or in loose fields of the result, and
 * loadProps seeks past the operand. Strike and outline/shadow/engrave/emboss arrive as separate
 * tri-state bytes. They are merged into single properties only after the whole run is read,
 * against the span style's base value. loadProps records that style in _spanStyle, which the
 * toggle handlers read, so it must be set before any of them run.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.office.wio.docmodel.properties.ArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SpanPropertiesLoader extends PropertiesLoader {
    /**
     * Maps a stored underline code (key) to the model's underline value, and handleUnderline falls
     * back to 1 for unlisted codes. SpanPropertiesSaver.UNDERLINE_MAP is the exact inverse: stored
     * 2 becomes 17 here, and index 17 there gives 2 back.
     */
    static final SparseIntArray underlineMap = new SparseIntArray();
    /**
     * Style the current run is based on. It is set at the start of each loadProps call, is kept
     * afterwards, and the toggle handlers read it to resolve codes 128 and 129.
     */
    SpanStyle _spanStyle;
    boolean haveRevision = false;

    static {
        underlineMap.append(0, 0);
        underlineMap.append(1, 1);
        underlineMap.append(2, 17);
        underlineMap.append(3, 2);
        underlineMap.append(4, 4);
        underlineMap.append(6, 3);
        underlineMap.append(7, 5);
        underlineMap.append(9, 6);
        underlineMap.append(10, 7);
        underlineMap.append(11, 9);
        underlineMap.append(20, 16);
        underlineMap.append(23, 14);
        underlineMap.append(25, 13);
        underlineMap.append(26, 12);
        underlineMap.append(27, 11);
        underlineMap.append(39, 8);
        underlineMap.append(43, 10);
        underlineMap.append(55, 15);
    }

    public SpanPropertiesLoader(IDocDocument doc) {
        super(doc);
    }

    /**
     * Resolves one tri-state toggle byte against the style's value. 0 and 1 are explicit, 128
     * keeps current, 129 inverts it, and any other byte gives false. Only 0, 1 and 129 set
     * overwriteFlag, and nothing here clears it. Callers that share one flag therefore learn
     * whether any of their toggles was explicit.
     */
    private boolean getBooleanToggleValue(int flag, boolean current, BooleanRef overwriteFlag) {
        switch (flag) {
            case 0:
                overwriteFlag.value = true;
                return false;
            case 1:
                overwriteFlag.value = true;
                return true;
            case 128:
                return current;
            case 129:
                boolean current2 = current ^ true;
                overwriteFlag.value = true;
                return current2;
            default:
                return false;
        }
    }

    private void handleColorRefProperty(IOLEDataStream docStream, int id, SpanProperties props) throws IOException {
        props.setProperty(id, convertDocColor(docStream.getInt()));
    }

    private void handleUnderline(IOLEDataStream docStream, SpanProperties props) throws IOException {
        short data = docStream.getByte();
        props.setProperty(106, IntProperty.create(underlineMap.get(data, 1)));
    }

    /**
     * Merges the single- and double-strike toggles into property 114 (0 none, 1 single, 2 double),
     * starting from the style's value or -1 without a style. Example: style 1, _singleStrike 129
     * and _doubleStrike 128 give single false and double false with the flag set, so 0 is written.
     * If neither toggle is 0, 1 or 129, 114 is left unset.
     */
    private void setStrike(DocSpanProperties props) {
        int base = -1;
        if (this._spanStyle != null) {
            base = ((SpanProperties) this._spanStyle.getSpanProps()).getIntProperty(114, -1);
        }
        BooleanRef overwriteFlag = new BooleanRef();
        overwriteFlag.value = false;
        boolean singleStrike = getBooleanToggleValue(props._singleStrike, base == 1, overwriteFlag);
        boolean doubleStrike = getBooleanToggleValue(props._doubleStrike, base == 2, overwriteFlag);
        if (overwriteFlag.value) {
            // Single strike takes precedence when both resolve true.
            if (singleStrike) {
                props._sp.setProperty(114, IntProperty.create(1));
            } else if (doubleStrike) {
                props._sp.setProperty(114, IntProperty.create(2));
            } else {
                props._sp.setProperty(114, IntProperty.create(0));
            }
        }
    }

    /**
     * Same merge for property 115, where 5 means outline plus shadow, 4 outline, 1 shadow, 3
     * engrave, 2 emboss and 0 none. A style value of 5 counts as both outline and shadow when 128
     * or 129 is resolved.
     */
    private void setTextDecoration(DocSpanProperties props) {
        int base = -1;
        if (this._spanStyle != null) {
            base = ((SpanProperties) this._spanStyle.getSpanProps()).getIntProperty(115, -1);
        }
        BooleanRef overwriteFlag = new BooleanRef();
        overwriteFlag.value = false;
        boolean outline = getBooleanToggleValue(props._outline, base == 4 || base == 5, overwriteFlag);
        boolean shadow = getBooleanToggleValue(props._shadow, base == 1 || base == 5, overwriteFlag);
        boolean engrave = getBooleanToggleValue(props._engrave, base == 3, overwriteFlag);
        boolean emboss = getBooleanToggleValue(props._emboss, base == 2, overwriteFlag);
        if (overwriteFlag.value) {
            // Only outline and shadow can combine. Otherwise the first true flag in the order
            // outline, shadow, engrave, emboss decides, so shadow plus emboss stores 1.
            if (outline && shadow) {
                props._sp.setProperty(115, IntProperty.create(5));
            } else if (outline) {
                props._sp.setProperty(115, IntProperty.create(4));
            } else if (shadow) {
                props._sp.setProperty(115, IntProperty.create(1));
            } else if (engrave) {
                props._sp.setProperty(115, IntProperty.create(3));
            } else if (emboss) {
                props._sp.setProperty(115, IntProperty.create(2));
            } else {
                props._sp.setProperty(115, IntProperty.create(0));
            }
        }
    }

    /**
     * Reads one toggle byte. 0 and 1 are literal, any byte with the high bit set (128, 129, 130
     * and so on) returns toggleOn, and every other value returns false.
     */
    protected boolean getToggleProperty(IOLEDataStream docStream, boolean toggleOn) throws IOException {
        short data = docStream.getByte();
        switch (data) {
            case 0:
                return false;
            case 1:
                return true;
            case 129:
                return toggleOn;
            default:
                if ((data & 128) == 128) {
                    return toggleOn;
                }
                return false;
        }
    }

    /**
     * Stores a boolean property from a toggle byte. 0 and 1 are written directly, and 128 or any
     * unlisted code writes nothing. 129 writes the inverse of the style's value for the same id,
     * which is true when there is no style or the style lacks that property.
     */
    protected void handleBooleanToggleProperty(IOLEDataStream docStream, int id, SpanProperties props) throws IOException {
        boolean value = false;
        short data = readToggleProperty(docStream);
        switch (data) {
            case 0:
                props.setProperty(id, BooleanProperty.FALSE);
                return;
            case 1:
                props.setProperty(id, BooleanProperty.TRUE);
                return;
            case 128:
            default:
                return;
            case 129:
                if (this._spanStyle != null) {
                    SpanProperties sp = (SpanProperties) this._spanStyle.getSpanProps();
                    if (sp != null) {
                        // Assumes the style holds this id as a BooleanProperty; any other property
                        // type fails the cast.
                        BooleanProperty bp = (BooleanProperty) sp.getProperty(id);
                        if (bp != null) {
                            value = bp.getBooleanValue();
                        }
                    }
                }
                value = !value;
                props.setProperty(id, BooleanProperty.create(value));
                return;
        }
    }

    /**
     * Dispatches on the low nine bits of the sprm, the operation code; the high bits only size the
     * operand, which loadProps has already done. dataLength is not consulted here. Handlers may
     * read less than the operand, or nothing at all (cases 4, 99, 131), because loadProps seeks
     * past the operand afterwards. Unlisted codes are skipped the same way.
     */
    public void handleSprm(IOLEDataStream docStream, int dataLength, short sprm, DocSpanProperties props) throws IOException {
        switch (sprm & 511) {
            case 0:
                handleBooleanToggleProperty(docStream, 131, props._sp);
                return;
            case 1:
                handleBooleanToggleProperty(docStream, 132, props._sp);
                return;
            case 2:
                handleBooleanToggleProperty(docStream, 116, props._sp);
                return;
            case 3:
                props._dataStreamOffset = docStream.getInt();
                return;
            case 4:
                // Stores a fixed string under 1811 without reading any operand bytes; the seek in
                // loadProps still skips the operand.
                props._sp.setProperty(1811, new StringProperty("unknow"));
                return;
            case 5:
                props._sp.setProperty(1813, new StringProperty(getAndSetDate(docStream)));
                return;
            case 6:
                props._isDFata = docStream.getByte();
                return;
            case 9:
                handleSymbolOperand(docStream, props);
                return;
            case 10:
                props._isOLE2 = docStream.getByte() != 0;
                return;
            case 12:
                short h = docStream.getUByte();
                props._sp.setProperty(119, HighlightProperty.create(h));
                return;
            case 21:
                props._sp.setProperty(134, IntProperty.create(docStream.getInt()));
                return;
            case 22:
                props._sp.setProperty(135, IntProperty.create(docStream.getInt()));
                return;
            case 23:
                props._sp.setProperty(136, IntProperty.create(docStream.getInt()));
                return;
            case 48:
                // A result of -1 is treated as no mapping and leaves the style property unset.
                int styleID = this._doc.getStyleID(docStream.getUShort());
                if (styleID != -1) {
                    props._sp.setProperty(0, IntProperty.create(styleID));
                    return;
                }
                return;
            case 53:
                handleBooleanToggleProperty(docStream, 105, props._sp);
                return;
            case 54:
                handleBooleanToggleProperty(docStream, 104, props._sp);
                return;
            case 55:
                props._singleStrike = readToggleProperty(docStream);
                return;
            case 56:
                props._outline = readToggleProperty(docStream);
                return;
            case 57:
                props._shadow = readToggleProperty(docStream);
                return;
            case 58:
                handleBooleanToggleProperty(docStream, 127, props._sp);
                return;
            case 59:
                handleBooleanToggleProperty(docStream, 128, props._sp);
                return;
            case 60:
                handleBooleanToggleProperty(docStream, 116, props._sp);
                return;
            case 62:
                handleUnderline(docStream, props._sp);
                return;
            case 64:
                short su = docStream.getShort();
                props._sp.setProperty(117, IntProperty.create(su));
                return;
            case 66:
                short d = docStream.getUByte();
                // Fills colour 108 only when none is set yet, so a colour set earlier in the run
                // is kept; a later case 112 still overwrites it. Operand 0 maps to the automatic
                // colour.
                if (props._sp.getProperty(108) == null) {
                    ColorProperty p;
                    if (d == 0) {
                        p = ColorProperty.AUTOCOLOR;
                    } else {
                        int color = HighlightProperty.convertHighlightColor(d);
                        p = new ColorProperty(color);
                    }
                    props._sp.setProperty(108, p);
                    return;
                }
                return;
            case 67:
                int fId = docStream.getUShort();
                props._sp.setProperty(107, IntProperty.create(fId));
                return;
            case 69:
                short su2 = docStream.getShort();
                props._sp.setProperty(130, IntProperty.create(su2));
                return;
            case 72:
                short uB = docStream.getUByte();
                props._sp.setProperty(112, IntProperty.create(uB));
                return;
            case 79:
                int l = docStream.getUShort();
                // The same -1 check guards every font slot: 100, 102, 103 and, in case 94, 101.
                int la = this._doc.getFontID(l);
                if (la != -1) {
                    props._sp.setProperty(100, IntProperty.create(la));
                    return;
                }
                return;
            case 80:
                int r = docStream.getUShort();
                int ra = this._doc.getFontID(r);
                if (ra != -1) {
                    props._sp.setProperty(102, IntProperty.create(ra));
                    return;
                }
                return;
            case 81:
                int f = docStream.getUShort();
                int fa = this._doc.getFontID(f);
                if (fa != -1) {
                    props._sp.setProperty(103, IntProperty.create(fa));
                    return;
                }
                return;
            case 82:
                short s = docStream.getShort();
                props._sp.setProperty(129, IntProperty.create(s));
                return;
            case 83:
                props._doubleStrike = readToggleProperty(docStream);
                return;
            case 84:
                props._engrave = readToggleProperty(docStream);
                return;
            case 87:
                handlePropRMarkProperty(docStream, 137, props._sp);
                return;
            case 88:
                props._emboss = readToggleProperty(docStream);
                return;
            case 90:
                handleBooleanToggleProperty(docStream, 123, props._sp);
                return;
            case 94:
                int fonId = docStream.getUShort();
                int fea = this._doc.getFontID(fonId);
                if (fea != -1) {
                    props._sp.setProperty(101, IntProperty.create(fea));
                    return;
                }
                return;
            case 99:
                props._sp.setProperty(1810, new StringProperty("unknow"));
                return;
            case 100:
                props._sp.setProperty(1812, new StringProperty(getAndSetDate(docStream)));
                return;
            case 101:
                handleBRC80Property(docStream, props._sp, 120);
                return;
            case 102:
                handleSHD80Property(docStream, props._sp, 111, 110, 109);
                return;
            case 112:
                handleColorRefProperty(docStream, 108, props._sp);
                return;
            case 113:
                handleSHDOperandProperty(docStream, props._sp, 111, 110, 109);
                return;
            case 114:
                handleBRCOperandProperty(docStream, props._sp, 120);
                return;
            case 119:
                handleColorRefProperty(docStream, 113, props._sp);
                return;
            case 131:
                // Snapshots _sp as a clone at this point into a revision container (138, holding
                // 1805), so only properties set by earlier sprms in the run form the previous
                // formatting. SpanPropertiesSaver writes that snapshot before this code to rebuild
                // the same split.
                RevisionsProperties revisionProp = new RevisionsProperties();
                revisionProp.setProperty(1805, new ContainerProperty(props._sp.clone()));
                props._sp.setProperty(138, new ContainerProperty(revisionProp));
                return;
            case 137:
                props._sp.setProperty(198, new StringProperty("unknow"));
                // Skips a byte and a short that precede the date operand.
                docStream.getByte();
                docStream.getShort();
                props._sp.setProperty(197, new StringProperty(getAndSetDate(docStream)));
                return;
            default:
                return;
        }
    }

    /**
     * Decodes a 4-byte DTTM and formats it as year-month-dayThour:minute:00Z, zero-padding single
     * digits; seconds are always written as 00. Example: hour 9 and minute 5 give T09:05:00Z.
     */
    private String getAndSetDate(IOLEDataStream docStream) throws IOException {
        byte[] bf = docStream.getByteArray(4);
        DTTM date = new DTTM(bf, 0);
        String year = String.valueOf(date.getYr());
        String month = String.valueOf(date.getMon());
        String day = String.valueOf(date.getDom());
        String hour = String.valueOf(date.getHr());
        String min = String.valueOf(date.getMint());
        return String.valueOf(year) + '-' + format(month) + '-' + format(day) + 'T' + format(hour) + ':' + format(min) + ":00Z";
    }

    /**
     * Left-pads a value below 10 with one zero, so "7" becomes "07" and "0" becomes "00"; values
     * of 10 or more are returned unchanged.
     */
    private String format(String s) {
        return Integer.valueOf(s).intValue() < 10 ? "0" + s : s;
    }

    /**
     * Keeps the 7 operand bytes unparsed, as a list of Byte values under id.
     */
    private void handlePropRMarkProperty(IOLEDataStream docStream, int id, SpanProperties props) throws IOException {
        byte[] bb = new byte[7];
        docStream.read(bb);
        List<Byte> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(Byte.valueOf(bb[i]));
        }
        props.setProperty(id, new ArrayProperty(list));
    }

    /**
     * Reads the font index and then the character, in that order. The character is kept on props,
     * and a mapped font goes into both slots 100 and 103.
     */
    protected void handleSymbolOperand(IOLEDataStream docStream, DocSpanProperties props) throws IOException {
        int fonid = docStream.getUShort();
        char c = (char) docStream.getUShort();
        props._isSymbol = true;
        props._symbolChar = c;
        int resultFontId = this._doc.getFontID(fonid);
        if (resultFontId != -1) {
            props._sp.setProperty(100, IntProperty.create(resultFontId));
            props._sp.setProperty(103, IntProperty.create(resultFontId));
        }
    }

    /**
     * Parses a run into a fresh result; loadStyleProps does exactly the same.
     */
    public DocSpanProperties load(IOLEDataStream docStream, SpanStyle style) throws IOException {
        DocSpanProperties props = new DocSpanProperties();
        loadProps(docStream, props, style);
        return props;
    }

    /**
     * Reads sprms until the stream ends. The top three bits of each code are the operand type
     * passed to getDataLength. For example, code 10764 (0x2A0C) gives type 1 and dispatches as
     * operation 12. If the stream cannot supply a whole operand, parsing stops, and what was read
     * so far is still resolved below.
     */
    public void loadProps(IOLEDataStream docStream, DocSpanProperties props, SpanStyle style) throws IOException {
        this._spanStyle = style;
        while (!docStream.eof()) {
            short value = docStream.getShort();
            byte operandType = (byte) ((value & 57344) >> 13);
            short sprm = value;
            int dataLength = getDataLength(docStream, operandType, value);
            if (docStream.ensureAvailiable(dataLength)) {
                // Saving the position and seeking to pos + dataLength keeps the stream aligned on
                // the next code, whatever handleSprm consumed.
                long pos = docStream.position();
                handleSprm(docStream, dataLength, sprm, props);
                docStream.seek(OLEOutputStream2.SeekType.begin, pos + dataLength);
            } else {
                break;
            }
        }
        // Toggle fields are resolved once, after every sprm, so a strike or effect toggle anywhere
        // in the run contributes.
        setTextDecoration(props);
        setStrike(props);
    }

    /**
     * Style runs are parsed exactly like text runs, into a fresh result.
     */
    public DocSpanProperties loadStyleProps(IOLEDataStream docStream, SpanStyle style) throws IOException {
        DocSpanProperties props = new DocSpanProperties();
        loadProps(docStream, props, style);
        return props;
    }
}
