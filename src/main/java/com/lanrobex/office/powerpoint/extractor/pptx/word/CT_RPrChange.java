/*
 * Records a tracked change to run properties. The id, author and optional date are read from
 * namespaced attributes, and the rPr child is parsed as a CT_RPrOriginal holding the earlier
 * formatting.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RPrChange extends ElementRecord {
    public BigInteger id;
    public String author;
    public Date date;
    public CT_RPrOriginal rPr;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        {
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
            // A missing id passes null to Long.parseLong, which throws NumberFormatException. A
            // value past the long range, such as 9223372036854775808, fails the same way.
            id = BigInteger.valueOf(Long.parseLong(value));
        }
        {
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
            // author is not null-checked, so without it the String constructor throws
            // NullPointerException.
            author = new String(value);
        }
        {
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
            if (null != value) {
                date = DateTimeType.parseDateTime(value);
            }
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String var) {
        if (("rPr").equals(var)) {
            rPr = new CT_RPrOriginal();
            return rPr;
        } else {
            throw new RuntimeException("Element 'CT_RPrChange' sholdn't have child element '" + var + "'!");
        }
    }
}
