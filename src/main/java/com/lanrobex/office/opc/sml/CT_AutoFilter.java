/*
 * Represents an auto filter range and writes it as a spreadsheet element with an optional ref
 * attribute followed by its child elements. Callers append children in order, and serialize emits
 * them in that same order after the attribute. The attribute must come before any child because an
 * XmlPull serializer accepts attributes only right after startTag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_AutoFilter extends OfficeElement {

    private static final long serialVersionUID = -1L;
    public @Nullable
    String ref;

    private @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement e) {
        members.add(e);
    }

    /**
     * Three kinds of child pass: filter columns, sort state and extension lists, each matched
     * together with its subclasses. The order among them is not checked here.
     */
    public boolean isValidateMember(OfficeElement e) {
        Class<? extends OfficeElement> ociClass = e.getClass();
        if (CT_FilterColumn.class.isAssignableFrom(ociClass)) {
            return true;
        } else if (CT_SortState.class.isAssignableFrom(ociClass)) {
            return true;
        } else if (CT_ExtensionList.class.isAssignableFrom(ociClass)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_AutoFilter model = (CT_AutoFilter) offElement;
            out.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
            // ref is written only when it has been set.
            if (model.ref != null) {
                // The element carries the spreadsheet namespace, but the attribute uses the empty
                // namespace, so ref is written unprefixed.
                out.attribute("", "ref", model.ref.toString());
            }

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                e.serialize(e, out, e.getTagName());
            }

            out.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
        } catch (Exception e) {
            // Errors, including a failed cast of offElement, end up here and go only to standard
            // error.
            System.err.println("CT_AutoFilter");
            System.err.println(e);
        }

    }
}
