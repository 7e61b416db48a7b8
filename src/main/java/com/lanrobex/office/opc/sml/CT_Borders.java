/*
 * Lists the cell borders of a stylesheet and writes them as one element with an optional count
 * attribute. Each border follows in append order. Tags use a null namespace, and any exception is
 * printed as a stack trace rather than thrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Borders extends OfficeElement {

    private static final long serialVersionUID = -1L;
    public @Nullable
    Long count;
    /**
     * Order and duplicates are kept exactly as appended, because appendMember does not filter.
     */
    private @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement e) {
        members.add(e);
    }

    public boolean isValidateMember(OfficeElement e) {
        Class<? extends OfficeElement> ociClass = e.getClass();
        // Only CT_Border and its subclasses are valid children.
        if (CT_Border.class.isAssignableFrom(ociClass)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_Borders model = (CT_Borders) offElement;
            out.startTag(null, tagName);
            // count is not computed from members; it is written only when set by the caller.
            if (model.count != null) {
                // The number is written as decimal text through toString.
                out.attribute("", "count", model.count.toString());
            }

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                // Each border writes its own flags and parts, so this loop produces the full
                // nested content.
                e.serialize(e, out, e.getTagName());
            }

            out.endTag(null, tagName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
