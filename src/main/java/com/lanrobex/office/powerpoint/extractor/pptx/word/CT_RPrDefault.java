/*
 * Holds the run-property default element, whose only accepted child is rPr, stored as a CT_RPr.
 * Attributes are ignored, and a repeated rPr replaces the earlier record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RPrDefault extends ElementRecord {
    public CT_RPr rPr;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String var) {
        if (("rPr").equals(var)) {
            rPr = new CT_RPr();
            return rPr;
        } else {
            throw new RuntimeException("Element 'CT_RPrDefault' sholdn't have child element '" + var + "'!");
        }
    }
}
