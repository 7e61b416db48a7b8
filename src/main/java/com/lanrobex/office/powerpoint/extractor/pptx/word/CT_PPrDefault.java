/*
 * Holds the parsed content of a paragraph-property default element. Its only accepted child is
 * pPr, stored as a CT_PPr. Attributes are ignored, and any other child name makes
 * getHandlerWithSetMember throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PPrDefault extends ElementRecord {
    public CT_PPr pPr;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String var) {
        if (("pPr").equals(var)) {
            pPr = new CT_PPr();
            return pPr;
        } else {
            throw new RuntimeException("Element 'CT_PPrDefault' sholdn't have child element '" + var + "'!");
        }
    }
}
