/*
 * Serializes a span property set back into a sequence of sprms, the reverse of
 * SpanPropertiesLoader. Each model property id is written with the code whose low nine bits the
 * loader dispatches on. Combined values such as strike and text decoration are split back into
 * separate boolean codes. Each public dump method resets the shared byte buffer, lets doDumpProps
 * add the formatting, and appends the offset and flag codes that kind of run needs. It returns
 * that same buffer, so its contents are valid only until the next dump call.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.util.ByteArray;

public class SpanPropertiesSaver extends PropertySaver {
    /**
     * Indexed by the model's underline value (0 to 17) to give the stored code, the inverse of the
     * loader's underlineMap; value 2 gives code 3. Values must lie in 0 to 17, the range the
     * loader produces.
     */
    private static final short[] UNDERLINE_MAP = {0, 1, 3, 6, 4, 7, 9, 10, 39, 11, 43, 27, 26, 25, 23, 55, 20, 2};
    /**
     * Maps model style ids to stored style indexes; SparseIntArray.get returns 0 for an id it does
     * not hold.
     */
    SparseIntArray _stylesMap;

    public SpanPropertiesSaver(SparseIntArray stylesMap) {
        this._stylesMap = stylesMap;
    }

    /**
     * Writes revision data first. The previous formatting kept under 138/1805 is dumped
     * recursively, then the revision mark, then code 10883 (operation 131) with operand 1. On
     * reload, the loader's case 131 snapshots exactly the properties read before it. This order
     * therefore rebuilds the previous formatting before the current values written below overwrite
     * it.
     */
    protected void doDumpProps(ElementProperties props) {
        if (props != null) {
            ContainerProperty cp = (ContainerProperty) props.getProperty(138);
            if (cp != null) {
                ContainerProperty containerProperty = (ContainerProperty) ((RevisionsProperties) cp.getProperties()).getProperty(1805);
                if (containerProperty != null) {
                    doDumpProps((SpanProperties) containerProperty.getProperties());
                    dumpPropRMarkOperand(props, 198, 197, 51849);
                    this._byteArray.putShort((short) 10883);
                    this._byteArray.putByte((byte) 1);
                }
            }
            dumpBooleanProperty(props, 131, 2048);
            dumpBooleanProperty(props, 132, 2049);
            dumpIbstRMark(props, 1811, 18436);
            dumpDttmRMark(props, 1813, 26629);
            dumpIbstRMark(props, 1810, 18531);
            dumpDttmRMark(props, 1812, 26724);
            IntProperty p = (IntProperty) props.getProperty(0);
            if (p != null) {
                int id = p.getValue();
                dumpUShortValue(18992, this._stylesMap.get(id));
            }
            dumpIntPropertyAsByte(props, 119, 10764);
            dumpBooleanProperty(props, 105, 2101);
            dumpBooleanProperty(props, 104, 2102);
            // Strike 114 becomes two booleans, single true for 1 and double true for 2; value 0
            // writes both as false.
            IntProperty p2 = (IntProperty) props.getProperty(114);
            if (p2 != null) {
                dumpBooleanValue(2103, p2.getValue() == 1);
                dumpBooleanValue(10835, p2.getValue() == 2);
            }
            IntProperty p3 = (IntProperty) props.getProperty(115);
            // Splits decoration 115 as the loader merges it: 5 sets outline and shadow, 4 only
            // outline, 1 only shadow, 3 engrave, 2 emboss.
            if (p3 != null) {
                int v = p3.getValue();
                dumpBooleanValue(2104, v == 4 || v == 5);
                dumpBooleanValue(2105, v == 1 || v == 5);
                dumpBooleanValue(2132, v == 3);
                dumpBooleanValue(2136, v == 2);
            }
            dumpBooleanProperty(props, 127, 2106);
            dumpBooleanProperty(props, 128, 2107);
            dumpBooleanProperty(props, 116, 2108);
            IntProperty p4 = (IntProperty) props.getProperty(106);
            if (p4 != null) {
                dumpUByteValue(10814, UNDERLINE_MAP[p4.getValue()]);
            }
            dumpIntPropertyAsShort(props, 117, 34880);
            dumpIntPropertyAsShort(props, 107, 19011);
            dumpIntPropertyAsShort(props, 130, 18501);
            dumpIntPropertyAsByte(props, 112, 10824);
            dumpIntPropertyAsShort(props, 100, 19023);
            dumpIntPropertyAsShort(props, 102, 19024);
            dumpIntPropertyAsShort(props, 103, 19025);
            dumpIntPropertyAsShort(props, 129, 18514);
            dumpBooleanProperty(props, 123, 2138);
            dumpIntPropertyAsShort(props, 101, 19038);
            dumpColorRefProperty(props, 108, 26736);
            dumpSHDOperand(props, 111, 110, 109, 51825);
            dumpBRCOperand(props, 120, 51826);
            dumpColorRefProperty(props, 113, 26743);
        }
    }

    /**
     * Field runs get the formatting plus data offset 0 and flag 2133, the same bytes as
     * dumpShapeProps.
     */
    public ByteArray dumpFieldSpanProps(ElementProperties props) {
        this._byteArray.reset();
        if (props != null) {
            doDumpProps(props);
        }
        dumpIntValue(27139, 0);
        dumpBooleanValue(2133, true);
        return this._byteArray;
    }

    /**
     * Hyperlink runs also write byte -127 (0x81) under code 2050, the caller's data offset, and
     * flag 2054.
     */
    public ByteArray dumpHyperlinkProps(SpanProperties props, int dataOffset) {
        this._byteArray.reset();
        if (props != null) {
            doDumpProps(props);
        }
        dumpByteValue(2050, (byte) -127);
        dumpIntValue(27139, dataOffset);
        dumpBooleanValue(2054, true);
        dumpBooleanValue(2133, true);
        return this._byteArray;
    }

    public ByteArray dumpShapeProps(ElementProperties props) {
        this._byteArray.reset();
        if (props != null) {
            doDumpProps(props);
        }
        dumpIntValue(27139, 0);
        dumpBooleanValue(2133, true);
        return this._byteArray;
    }

    public ByteArray dumpImageProps(ElementProperties props, int dataOffset) {
        this._byteArray.reset();
        if (props != null) {
            doDumpProps(props);
        }
        dumpIntValue(27139, dataOffset);
        dumpBooleanValue(2133, true);
        return this._byteArray;
    }

    /**
     * Plain runs get only the formatting, plus flag 2133 when sectionMark is set.
     */
    public ByteArray dumpProps(ElementProperties props, boolean sectionMark) {
        this._byteArray.reset();
        if (props != null) {
            doDumpProps(props);
        }
        if (sectionMark) {
            dumpBooleanValue(2133, true);
        }
        return this._byteArray;
    }

    /**
     * Uses the data location of sepProps's property 1 as the offset, with flags 2058, 2133 and
     * 2134. If sepProps or that property is absent, it falls back to offset 0 and flag 2133 alone.
     */
    public ByteArray dumpSeparateFieldSpanProps(ElementProperties props, ElementProperties sepProps) {
        this._byteArray.reset();
        if (props != null) {
            doDumpProps(props);
        }
        if (sepProps != null) {
            SimpleUnknownDataProperty sprops = (SimpleUnknownDataProperty) sepProps.getProperty(1);
            if (sprops != null) {
                dumpIntValue(27139, sprops.getDataLocation());
                dumpBooleanValue(2058, true);
                dumpBooleanValue(2133, true);
                dumpBooleanValue(2134, true);
                return this._byteArray;
            }
        }
        dumpIntValue(27139, 0);
        dumpBooleanValue(2133, true);
        return this._byteArray;
    }
}
