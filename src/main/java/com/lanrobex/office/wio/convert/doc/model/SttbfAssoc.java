/*
 * Writes a fixed table of 18 length-prefixed UTF-16 strings to an OLE stream and returns the
 * number of bytes written. A three-short header comes first. Then each slot goes through
 * writeString: document properties 600, 601 and 602 fill four of the slots, and every other slot
 * gets an empty string. With every string empty the result is 6 + 18 * 2 = 42 bytes.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class SttbfAssoc {

    public static int write(OLEOutputStream2 stream, IWordDocument docModel) throws IOException {
        // The header is three shorts, which is where the starting length of 6 comes from. The 18
        // matches the number of writeString calls below, so adding or removing a slot means
        // changing this value too.
        stream.putShort((short) -1);
        stream.putShort((short) 18);
        stream.putShort((short) 0);
        int length = 6;
        length += writeString(stream, "");
        length += writeString(stream, "");
        // When the property set is null or a property is absent, the slot falls back to an empty
        // string, so writeString does not get null from these lookups.
        ElementProperties documentProps = docModel.getDocumentProperties();
        {
            StringProperty title = documentProps == null ? null : (StringProperty) documentProps.getProperty(600);
            if (title == null) {
                length += writeString(stream, "");
            } else {
                length += writeString(stream, title.getValue());

            }
        }
        {
            StringProperty subject = documentProps == null ? null
                    : (StringProperty) documentProps.getProperty(601);
            if (subject == null) {
                length += writeString(stream, "");
            } else {
                length += writeString(stream, subject.getValue());
            }
        }
        length += writeString(stream, "");
        length += writeString(stream, "");


        {
            StringProperty createdBy = null;
            if (documentProps != null) {
                createdBy = (StringProperty) documentProps.getProperty(602);
            }
            if (createdBy == null) {
                length += writeString(stream, "");
            } else {
                length += writeString(stream, createdBy.getValue());
            }
        }

        {
            StringProperty createdBy = null;
            if (documentProps != null) {
                createdBy = (StringProperty) documentProps.getProperty(602);
            }
            if (createdBy == null) {
                length += writeString(stream, "");
            } else {
                length += writeString(stream, createdBy.getValue());
            }
        }

        length += writeString(stream, "");
        length += writeString(stream, "");
        length += writeString(stream, "");
        length += writeString(stream, "");
        length += writeString(stream, "");
        length += writeString(stream, "");
        length += writeString(stream, "");
        length += writeString(stream, "");
        length += writeString(stream, "");
        length += writeString(stream, "");
        return length;

    }

    /**
     * Writes a 16-bit character count, then each UTF-16 unit as two bytes, and returns that byte
     * count. For example "Ab" gives 2 + 2 * 2 = 6, and an empty string writes only the zero count,
     * 2 bytes. A null string throws AssertionError.
     */
    private static int writeString(OLEOutputStream2 stream, String str) throws IOException {
        if (str == null) {
            throw new AssertionError();
        }

        stream.putShort((short) str.length());
        for (int i = 0; i < str.length(); i++) {
            stream.putChar(str.charAt(i));
        }
        return 2 + str.length() * 2;

    }

}
