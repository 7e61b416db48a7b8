/*
 * Records a page-borders element. Three optional string attributes are read from the
 * WordprocessingML namespace. Up to four side borders are each kept in their own field as a fresh
 * CT_Border when that child element appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PageBorders extends ElementRecord {
    public CT_Border top;
    public CT_Border left;
    public CT_Border bottom;
    public CT_Border right;

    public String zOrder;
    public String display;
    public String offsetFrom;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        {
            // The lookup needs both the namespace URI and the local name, so a zOrder attribute in
            // no namespace yields null and leaves the field untouched. The two blocks below work
            // the same way.
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "zOrder");
            if (null != value) {
                zOrder = new String(value);
            }
        }
        {
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "display");
            if (null != value) {
                display = new String(value);
            }
        }
        {
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "offsetFrom");
            if (null != value) {
                offsetFrom = new String(value);
            }
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String var) {
        // A repeated side child replaces the earlier record, so only the last top, left, bottom or
        // right is kept. An unknown name throws.
        if (("top").equals(var)) {
            top = new CT_Border();
            return top;
        } else if (("left").equals(var)) {
            left = new CT_Border();
            return left;
        } else if (("bottom").equals(var)) {
            bottom = new CT_Border();
            return bottom;
        } else if (("right").equals(var)) {
            right = new CT_Border();
            return right;
        } else {
            throw new RuntimeException("Element 'CT_PageBorders' sholdn't have child element '" + var + "'!");
        }
    }
}
