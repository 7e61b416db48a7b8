/*
 * Records a tracked change to paragraph-mark run properties. The id, author and optional date come
 * from namespaced attributes, and the single rPr child holds the previous formatting as a
 * CT_ParaRPrOriginal.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ParaRPrChange extends ElementRecord {
    public BigInteger id;
    public String author;
    public Date date;
    public CT_ParaRPrOriginal rPr;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        {
            // A missing id reaches Long.parseLong as null and throws NumberFormatException. A
            // number beyond the long range, such as 9223372036854775808, throws the same way.
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
            id = BigInteger.valueOf(Long.parseLong(value));
        }
        {
            String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
            // author has no null check, so a missing author attribute makes the String constructor
            // throw NullPointerException.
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
            rPr = new CT_ParaRPrOriginal();
            return rPr;
        } else {
            throw new RuntimeException("Element 'CT_ParaRPrChange' sholdn't have child element '" + var + "'!");
        }
    }
}
