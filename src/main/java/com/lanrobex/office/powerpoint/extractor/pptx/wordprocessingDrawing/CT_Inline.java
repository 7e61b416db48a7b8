/*
 * Records an inline drawing. setAttributes reads four optional spacing distances, and
 * getHandlerWithSetMember creates, stores and returns a typed record for each of five recognised
 * child elements. Unlike CT_Anchor, it has no position or wrap children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Inline extends ElementRecord {
    public long distT;
    public long distB;
    public long distL;
    public long distR;

    public CT_PositiveSize2D extent;
    public CT_EffectExtent effectExtent;
    public CT_NonVisualDrawingProps docPr;
    public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;
    public CT_GraphicalObject graphic;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String s = null;

        // Each distance is parsed only when present: for example, distL="114300" becomes 114300
        // while a missing distR stays 0. A non-numeric value throws NumberFormatException.
        s = attributes.getValue("", "distT");
        if (s != null)
            this.distT = Long.parseLong(s);

        s = attributes.getValue("", "distB");
        if (s != null)
            this.distB = Long.parseLong(s);

        s = attributes.getValue("", "distL");
        if (s != null)
            this.distL = Long.parseLong(s);

        s = attributes.getValue("", "distR");
        if (s != null)
            this.distR = Long.parseLong(s);
    }

    /**
     * A repeated child replaces the record held from its earlier occurrence, since each match
     * assigns a fresh object.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String s) {
        if ("extent".equals(s))
            return this.extent = new CT_PositiveSize2D();
        else if ("effectExtent".equals(s))
            return this.effectExtent = new CT_EffectExtent();
        else if ("docPr".equals(s))
            return this.docPr = new CT_NonVisualDrawingProps();
        else if ("cNvGraphicFramePr".equals(s))
            return this.cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
        else if ("graphic".equals(s))
            return this.graphic = new CT_GraphicalObject();

        // Unknown names, including null, end with an unchecked exception that names the child.
        throw new RuntimeException("Element 'CT_Inline' sholdn't have child element '" + s + "'!");
    }

}
