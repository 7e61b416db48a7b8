/*
 * Records wrap-through text wrapping. It reads a required wrapText and optional left and right
 * distances, and accepts one child, wrapPolygon, which is parsed as a wrap path.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
Complex type composed of other members.
rels<CT_WrapPath>
*/
public class CT_WrapThrough extends ElementRecord {
    public long distL;
    public long distR;
    public String wrapText;
    public CT_WrapPath wrapPolygon;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String s = null;

        s = attributes.getValue("", "wrapText");
        // wrapText has no null check, so the element must carry it, or new String throws
        // NullPointerException.
        this.wrapText = new String(s);

        s = attributes.getValue("", "distL");
        if (s != null)
            this.distL = Long.parseLong(s);

        s = attributes.getValue("", "distR");
        if (s != null)
            this.distR = Long.parseLong(s);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String s) {
        if ("wrapPolygon".equals(s)) {
            // A second wrapPolygon replaces the first, since each match assigns a new path.
            return this.wrapPolygon = new CT_WrapPath();
        }
        throw new RuntimeException("Element 'CT_WrapThrough' sholdn't have child element '" + s + "'!");
    }

}
