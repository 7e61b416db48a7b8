/*
 * Describes one side of a border, a line style plus optional color children, and writes it as an
 * element. style starts from the formatter's value for "none", and serialize leaves the attribute
 * out when style equals "none". A style that is null or "none" writes a bare tag followed by any
 * children.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_BorderPr extends OfficeElement {

    private static final long serialVersionUID = -1L;
    public @Nullable
    String style;
    private @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    {
        // Example: setting style to "thin" writes style="thin".
        style = ITypeFormatter.StringFormatter.valueOf("none");
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement e) {
        members.add(e);
    }

    public boolean isValidateMember(OfficeElement e) {
        Class<? extends OfficeElement> ociClass = e.getClass();
        // Only CT_Color and its subclasses are accepted.
        if (CT_Color.class.isAssignableFrom(ociClass)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_BorderPr model = (CT_BorderPr) offElement;
            out.startTag(null, tagName);
            // The comparison is exact and case-sensitive, so a value of "None" would still be
            // written.
            if (style != null && !style.equals("none"))
                out.attribute("", "style", model.style.toString());

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                e.serialize(e, out, e.getTagName());
            }

            out.endTag(null, tagName);
        } catch (Exception e) {
            // Errors are printed with the class name and are not rethrown.
            System.err.println("CT_BorderPr");
            System.err.println(e);
        }

    }
}
