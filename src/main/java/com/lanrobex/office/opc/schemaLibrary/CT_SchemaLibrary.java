/*
 * Holds the schema entries of a schema library and writes them as one XML element with no
 * attributes. Callers append children in order. serialize opens the element in the schema library
 * namespace, lets each child write itself under its own tag name, and closes the element. Any
 * exception is printed to standard error with the class name and is not thrown to the caller.
 */
package com.lanrobex.office.opc.schemaLibrary;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_SchemaLibrary extends OfficeElement {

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
     * Only CT_Schema and its subclasses pass; appendMember does not call this check.
     */
    public boolean isValidateMember(OfficeElement e) {
        Class<? extends OfficeElement> ociClass = e.getClass();
        if (CT_Schema.class.isAssignableFrom(ociClass)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
                          String tagName) {

        try {
            CT_SchemaLibrary model = (CT_SchemaLibrary) offElement;
            out.startTag("http://schemas.openxmlformats.org/schemaLibrary/2006/main", tagName);

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext(); ) {
                OfficeElement e = itr.next();
                // Children recurse into their own serialize, so nested content is written
                // depth-first before this element's end tag.
                e.serialize(e, out, e.getTagName());
            }

            out.endTag("http://schemas.openxmlformats.org/schemaLibrary/2006/main", tagName);
        } catch (Exception e) {
            System.err.println("CT_SchemaLibrary");
            System.err.println(e);
        }

    }
}
