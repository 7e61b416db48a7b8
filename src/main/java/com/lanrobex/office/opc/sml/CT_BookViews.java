/*
 * Groups workbook window descriptions and writes them as one element with no attributes. The start
 * and end tags use a null namespace. Each appended view writes its own attributes and children
 * between those tags, in append order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_BookViews extends OfficeElement {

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
     * Accepts CT_BookView and its subclasses only.
     */
    public boolean isValidateMember(OfficeElement e) {
        Class<? extends OfficeElement> ociClass = e.getClass();
        if (CT_BookView.class.isAssignableFrom(ociClass)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_BookViews model = (CT_BookViews) offElement;
            out.startTag(null, tagName);

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                // getTagName on the child supplies its element name, so this class never decides
                // how its views are tagged.
                e.serialize(e, out, e.getTagName());
            }

            out.endTag(null, tagName);
        } catch (Exception e) {
            // Exceptions are printed with the class name and are not thrown to the caller.
            System.err.println("CT_BookViews");
            System.err.println(e);
        }

    }
}
