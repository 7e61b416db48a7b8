/*
 * Describes a cell border and writes it as an element with three optional flag attributes followed
 * by its border-part children. diagonalUp and diagonalDown start as null and appear only when
 * true. outline starts from a default, so a new border with that default writes no attributes at
 * all. Children are written in append order, and failures are printed as stack traces instead of
 * being thrown.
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

public class CT_Border extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * Null leaves each flag out, so only a value that differs from its starting state reaches the
     * output.
     */
    public @Nullable
    Boolean diagonalUp, diagonalDown, outline;
    private @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    {
        // outline defaults to true and is written by serialize only when false.
        outline = ITypeFormatter.BooleanFormatter.valueOf("true");
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement e) {
        members.add(e);
    }

    /**
     * Every test in this method checks CT_BorderPr, so the result is true exactly for CT_BorderPr
     * and its subclasses, whatever side of the border a part is meant for.
     */
    public boolean isValidateMember(OfficeElement e) {
        Class<? extends OfficeElement> ociClass = e.getClass();
        if (CT_BorderPr.class.isAssignableFrom(ociClass)) {
            return true;
        }
        if (CT_BorderPr.class.isAssignableFrom(ociClass)) {
            return true;
        }
        if (CT_BorderPr.class.isAssignableFrom(ociClass)) {
            return true;
        }
        if (CT_BorderPr.class.isAssignableFrom(ociClass)) {
            return true;
        }
        if (CT_BorderPr.class.isAssignableFrom(ociClass)) {
            return true;
        }
        if (CT_BorderPr.class.isAssignableFrom(ociClass)) {
            return true;
        }
        if (CT_BorderPr.class.isAssignableFrom(ociClass)) {
            return true;
        }
        if (CT_BorderPr.class.isAssignableFrom(ociClass)) {
            return true;
        }
        if (CT_BorderPr.class.isAssignableFrom(ociClass)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_Border model = (CT_Border) offElement;
            out.startTag(null, tagName);
            // Example: diagonalUp true writes diagonalUp="1", while false or null writes nothing
            // for it.
            if (diagonalUp != null && model.diagonalUp)
                out.attribute("", "diagonalUp", "1");
            if (diagonalDown != null && model.diagonalDown)
                out.attribute("", "diagonalDown", "1");
            if (model.outline != null && !model.outline)
                out.attribute("", "outline", "0");

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                e.serialize(e, out, e.getTagName());
            }

            out.endTag(null, tagName);
        } catch (Exception e) {
            // The stack trace goes to standard error, and the exception does not reach the caller.
            e.printStackTrace();
        }

    }
}
