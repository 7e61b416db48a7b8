/*
 * Represents an on/off property and writes it as one element with a val attribute that has a
 * default. The instance initializer sets val through the boolean formatter, and serialize writes
 * it in numeric form. isValidateMember rejects every type, although appendMember still stores
 * whatever it is given and serialize writes it.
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

public class CT_BooleanProperty extends OfficeElement {

    private static final long serialVersionUID = -1L;
    public @Nullable
    Boolean val;
    private @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    {
        // The default is parsed from "true"; if the formatter yields true, a fresh instance writes
        // val="1".
        val = ITypeFormatter.BooleanFormatter.valueOf("true");
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement e) {
        members.add(e);
    }

    /**
     * Returns false for every non-null element; a null argument throws from getClass.
     */
    public boolean isValidateMember(OfficeElement e) {
        e.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_BooleanProperty model = (CT_BooleanProperty) offElement;
            // The tag uses a null namespace, so it is written without a namespace binding.
            out.startTag(null, tagName);
            // A true val writes "1", false writes "0"; null omits the attribute.
            if (val != null)
                out.attribute("", "val", val ? "1" : "0");

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                e.serialize(e, out, e.getTagName());
            }

            out.endTag(null, tagName);
        } catch (Exception e) {
            System.err.println("CT_BooleanProperty");
            System.err.println(e);
        }

    }
}
