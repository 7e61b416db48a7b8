/*
 * Collects author entries for a spreadsheet part and writes them as one element. Its children are
 * written in the order they were appended. The start and end tags pass an empty namespace string,
 * and each child serializes itself under its own tag name.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_Authors extends OfficeElement {

    private static final long serialVersionUID = -1L;
    private @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement e) {
        members.add(e);
    }

    /**
     * Accepts ST_XstringType and its subclasses; every other class returns false.
     */
    public boolean isValidateMember(OfficeElement e) {
        if (ST_XstringType.class.isAssignableFrom(e.getClass())) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_Authors model = (CT_Authors) offElement;
            out.startTag("", tagName);

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                e.serialize(e, out, e.getTagName());
            }

            out.endTag("", tagName);
        } catch (Exception e) {
            // A failure is printed to standard error and not rethrown, so the caller gets no
            // exception even if the element was not closed.
            System.err.println("CT_Authors");
            System.err.println(e);
        }

    }
}
