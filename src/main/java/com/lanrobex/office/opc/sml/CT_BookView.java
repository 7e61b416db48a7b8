/*
 * Describes a workbook window and writes it as one element whose attributes all come from optional
 * boxed fields, followed by any extension children. An instance initializer gives most fields
 * defaults before any constructor body runs. serialize then emits each attribute whose field is
 * non-null in a fixed order: visibility and flags, window position and size, tab settings, and
 * finally autoFilterDateGrouping. Child elements come last because the serializer takes attributes
 * only right after startTag.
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

public class CT_BookView extends OfficeElement {

    private static final long serialVersionUID = -1L;
    /**
     * Boxed types let null mean the attribute is left out.
     */
    public @Nullable
    String visibility;
    public @Nullable
    Boolean minimized, showHorizontalScroll, showVerticalScroll, showSheetTabs;

    /**
     * Position and size are written through toString as decimal text, so xWindow 240 gives
     * xWindow="240".
     */
    public @Nullable
    Integer xWindow, yWindow;

    public @Nullable
    Long windowWidth, windowHeight;

    public @Nullable
    Long tabRatio, firstSheet, activeTab;

    public @Nullable
    Boolean autoFilterDateGrouping;
    private @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    {
        // Each default is parsed from text by an ITypeFormatter helper. serialize tests these
        // fields only for null, not against their defaults, so any non-null value a helper yields
        // is written for a new view unless a caller sets the field to null. xWindow, yWindow,
        // windowWidth and windowHeight get no default and stay out of the output until assigned.
        visibility = ITypeFormatter.StringFormatter.valueOf("visible");
        minimized = ITypeFormatter.BooleanFormatter.valueOf("false");
        showHorizontalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");
        showVerticalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");
        showSheetTabs = ITypeFormatter.BooleanFormatter.valueOf("true");
        tabRatio = ITypeFormatter.LongFormatter.valueOf("600");
        firstSheet = ITypeFormatter.LongFormatter.valueOf("0");
        activeTab = ITypeFormatter.LongFormatter.valueOf("0");
        autoFilterDateGrouping = ITypeFormatter.BooleanFormatter.valueOf("true");
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement e) {
        members.add(e);
    }

    /**
     * Only CT_ExtensionList and its subclasses are accepted as children.
     */
    public boolean isValidateMember(OfficeElement e) {
        Class<? extends OfficeElement> ociClass = e.getClass();
        if (CT_ExtensionList.class.isAssignableFrom(ociClass)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement offElement, XmlSerializer out,
            String tagName) {

        try {
            CT_BookView model = (CT_BookView) offElement;
            // A null namespace writes the tag without a namespace binding, unlike sibling classes
            // that pass the spreadsheet namespace.
            out.startTag(null, tagName);
            if (visibility != null)
				out.attribute("", "visibility", model.visibility.toString());
            // minimized is written as "1" only when true; the flags that default to true are
            // written as "1" or "0" whenever they are non-null.
            if (minimized != null && minimized)
                out.attribute("", "minimized", "1");
            if (showHorizontalScroll != null)
                out.attribute("", "showHorizontalScroll", showHorizontalScroll ? "1" : "0");
            if (showVerticalScroll != null)
                out.attribute("", "showVerticalScroll", showVerticalScroll ? "1" : "0");
            if (showSheetTabs != null)
                out.attribute("", "showSheetTabs", showSheetTabs ? "1" : "0");

            if (xWindow != null)
                out.attribute("", "xWindow", model.xWindow.toString());
            if (yWindow != null)
                out.attribute("", "yWindow", model.yWindow.toString());

            if (windowWidth != null)
                out.attribute("", "windowWidth", model.windowWidth.toString());
            if (windowHeight != null)
				out.attribute("", "windowHeight", model.windowHeight.toString());

            // The tab settings are written as decimal strings, so a tabRatio of 600 appears as
            // tabRatio="600".
            if (tabRatio != null)
                out.attribute("", "tabRatio", model.tabRatio.toString());
            if (firstSheet != null)
                out.attribute("", "firstSheet", model.firstSheet.toString());
            if (activeTab != null)
                out.attribute("", "activeTab", model.activeTab.toString());

            if (autoFilterDateGrouping != null)
                out.attribute("", "autoFilterDateGrouping", autoFilterDateGrouping ? "1" : "0");

            for (Iterator<OfficeElement> itr = model.getMembers(); itr
                    .hasNext();) {
                OfficeElement e = itr.next();
                // Children follow all attributes, so appending them never changes the attribute
                // output.
                e.serialize(e, out, e.getTagName());
            }

            out.endTag(null, tagName);
        } catch (Exception e) {
            System.err.println("CT_BookView");
            System.err.println(e);
        }

    }
}
