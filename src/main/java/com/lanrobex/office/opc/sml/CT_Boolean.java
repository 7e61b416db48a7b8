/*
 * Holds a boolean value together with optional flags, a string and a number, and writes it as a
 * spreadsheet element whose v attribute is mandatory. serialize writes v first, then u, f, c and
 * cp when they are set, and then each appended child in order. Any exception, including one caused
 * by a null v, is printed to standard error and not thrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Boolean extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * u and f are written with Boolean.toString, which gives "true" or "false" rather than the "1"
     * or "0" form that CT_BooleanProperty writes.
     */
    public @Nullable
    Boolean u, f;
    public @Nullable
    String c;
    public @Nullable
    Long cp;
    /**
     * v must be set before serialize runs; if it is null, toString throws and the catch prints the
     * error before the end tag is written.
     */
    public @Nonnull
    Boolean v;
    private @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement e) {
        members.add(e);
    }

    /**
     * Only CT_X and its subclasses are valid children.
     */
    public boolean isValidateMember(OfficeElement e) {
        Class<? extends OfficeElement> ociClass = e.getClass();
        if (CT_X.class.isAssignableFrom(ociClass)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_Boolean model = (CT_Boolean) offElement;
            out.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

            // The required v attribute is always written; optional attributes are written only
            // when set.
            out.attribute("", "v", model.v.toString());
            if (model.u != null) {
                out.attribute("", "u", model.u.toString());
            }
            if (model.f != null) {
                out.attribute("", "f", model.f.toString());
            }
            if (model.c != null) {
                out.attribute("", "c", model.c.toString());
            }
            if (model.cp != null) {
                // cp is written as decimal text, so a value of 3 gives cp="3".
                out.attribute("", "cp", model.cp.toString());
            }

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                e.serialize(e, out, e.getTagName());
            }

            out.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
        } catch (Exception e) {
            System.err.println("CT_Boolean");
            System.err.println(e);
        }

    }
}
