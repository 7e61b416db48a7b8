/*
 * Records one recipient data entry with three optional children: active, column and uniqueTag.
 * Each is stored in its own field and returned for filling. Attributes are ignored, and unknown
 * children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.base64BinaryType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RecipientData extends ElementRecord {
    public CT_DecimalNumber column;
    public CT_OnOff active;
    /**
     * Uses base64BinaryType as its handler record, the same way the other two children use their
     * CT_ types.
     */
    public base64BinaryType uniqueTag;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String var) {
        if (("active").equals(var)) {
            active = new CT_OnOff();
            return active;
        } else if (("column").equals(var)) {
            column = new CT_DecimalNumber();
            return column;
        } else if (("uniqueTag").equals(var)) {
            uniqueTag = new base64BinaryType();
            return uniqueTag;
        } else {
            throw new RuntimeException("Element 'CT_RecipientData' sholdn't have child element '" + var + "'!");
        }
    }
}
