/*
 * Holds the web-settings element of a word-processing document as a record of optional child
 * elements. Each known child name creates a new typed record, stores it in its field and returns
 * it. The element reads no attributes of its own, and each field stays null until its child
 * appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WebSettings extends ElementRecord {
    public CT_OnOff allowPNG;
    public CT_OnOff doNotOrganizeInFolder;
    public CT_OnOff doNotRelyOnCSS;
    public CT_OnOff doNotSaveAsSingleFile;
    public CT_OnOff doNotUseLongFileNames;
    public CT_OnOff optimizeForBrowser;
    public CT_OnOff relyOnVML;
    public CT_OnOff saveSmartTagsAsXml;
    public CT_Divs divs;
    public CT_Frameset frameset;
    public CT_String encoding;
    public CT_DecimalNumber pixelsPerInch;
    public CT_TargetScreenSz targetScreenSz;

    /**
     * Empty because this element reads no attributes; the override only satisfies the base record.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    /**
     * Maps one child element name to a new record, which is stored before it is returned, so two
     * frameset elements leave only the second one in the field. Names are matched exactly and
     * case-sensitively, so "Frameset" would not match.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String s) {
        if ("frameset".equals(s))
            return this.frameset = new CT_Frameset();
        if ("divs".equals(s))
            return this.divs = new CT_Divs();
        if ("encoding".equals(s))
            return this.encoding = new CT_String();
        if ("optimizeForBrowser".equals(s))
            return this.optimizeForBrowser = new CT_OnOff();
        if ("relyOnVML".equals(s))
            return this.relyOnVML = new CT_OnOff();
        if ("allowPNG".equals(s))
            return this.allowPNG = new CT_OnOff();
        if ("doNotRelyOnCSS".equals(s))
            return this.doNotRelyOnCSS = new CT_OnOff();
        if ("doNotSaveAsSingleFile".equals(s))
            return this.doNotSaveAsSingleFile = new CT_OnOff();
        if ("doNotOrganizeInFolder".equals(s))
            return this.doNotOrganizeInFolder = new CT_OnOff();
        if ("doNotUseLongFileNames".equals(s))
            return this.doNotUseLongFileNames = new CT_OnOff();
        if ("pixelsPerInch".equals(s))
            return this.pixelsPerInch = new CT_DecimalNumber();
        if ("targetScreenSz".equals(s))
            return this.targetScreenSz = new CT_TargetScreenSz();
        if ("saveSmartTagsAsXml".equals(s))
            return this.saveSmartTagsAsXml = new CT_OnOff();

        // Any name not listed above, including null, ends parsing of this element with an
        // unchecked exception that names the child.
        throw new RuntimeException("Element 'CT_WebSettings' sholdn't have child element '" + s + "'!");
    }
}
