/*
 * Wraps pivot areas for an automatic sort scope and writes them inside one spreadsheet element
 * that has no attributes. serialize casts the passed element, opens the tag in the spreadsheet
 * namespace, lets every appended child write itself with its own tag name, and closes the tag.
 * Exceptions are reported on standard error only.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_AutoSortScope extends OfficeElement {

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
     * Only CT_PivotArea and its subclasses count as valid children.
     */
    public boolean isValidateMember(OfficeElement e) {
        Class<? extends OfficeElement> ociClass = e.getClass();
        if (CT_PivotArea.class.isAssignableFrom(ociClass)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_AutoSortScope model = (CT_AutoSortScope) offElement;
            out.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                // Each child writes its own attributes and descendants before the loop moves on to
                // the next one.
                e.serialize(e, out, e.getTagName());
            }

            out.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
        } catch (Exception e) {
            System.err.println("CT_AutoSortScope");
            System.err.println(e);
        }

    }
}
