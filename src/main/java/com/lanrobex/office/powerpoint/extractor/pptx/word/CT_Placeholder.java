/*
 * Keeps the single docPart child of a placeholder element as a CT_String. A later docPart replaces
 * an earlier one, attributes are ignored, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Placeholder extends ElementRecord {
    public CT_String docPart;

    @Override
    public ElementRecord getHandlerWithSetMember(String var) {
        if (("docPart").equals(var)) {
            docPart = new CT_String();
            return docPart;
        } else {
            throw new RuntimeException("Element 'CT_Placeholder' sholdn't have child element '" + var + "'!");
        }
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }
}
