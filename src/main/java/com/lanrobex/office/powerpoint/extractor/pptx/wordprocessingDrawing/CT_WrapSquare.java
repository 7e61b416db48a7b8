/*
 * Records square text wrapping. The wrapText attribute and four optional distances come from the
 * attributes, and an optional effectExtent child gets its own record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
Complex type composed of other members.
rels<CT_EffectExtent>
*/
public class CT_WrapSquare extends ElementRecord {
    public long distT;
    public long distB;
    public long distL;
    public long distR;
    public String wrapText;

    public CT_EffectExtent effectExtent;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String s = null;

        s = attributes.getValue("", "wrapText");
        // wrapText is copied with no null check, so the attribute must be present; new String(s)
        // with a null s throws NullPointerException.
        this.wrapText = new String(s);

        // Distances are parsed only when present, so a missing one stays 0.
        s = attributes.getValue("", "distT");
        if (s != null)
            this.distT = Long.parseLong(s);

        s = attributes.getValue("", "distB");
        if (s != null)
            this.distB = Long.parseLong(s);

        s = attributes.getValue("", "distL");
        if (s != null)
            this.distL = Long.parseLong(s);

        s = attributes.getValue("", "distR");
        if (s != null)
            this.distR = Long.parseLong(s);

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String s) {
        // effectExtent is the only accepted child; a repeat replaces the earlier record, and any
        // other name throws.
        if ("effectExtent".equals(s))
            return this.effectExtent = new CT_EffectExtent();

        throw new RuntimeException("Element 'CT_WrapSquare' sholdn't have child element '" + s + "'!");
    }
}
