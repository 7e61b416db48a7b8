/*
 * Records a floating drawing anchor. setAttributes copies spacing distances, stacking height and
 * layout flags from the element's attributes. getHandlerWithSetMember creates a typed record for
 * each recognised child, such as position, size, wrap mode or graphic, and keeps it in a public
 * field. Children that never appear leave their fields null, and absent optional numeric
 * attributes leave their fields at zero.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Anchor extends ElementRecord {
    public long distT;
    public long distB;
    public long distL;
    public long distR;
    public boolean simplePos;
    public long relativeHeight;
    public boolean behindDoc;
    public boolean locked;
    public boolean layoutInCell;
    public boolean hidden;
    public boolean allowOverlap;

    /**
     * Holds the simplePos child element, kept apart from the boolean field that the simplePos
     * attribute sets.
     */
    public CT_Point2D simplePos2;
    public CT_PosH positionH;
    public CT_PosV positionV;
    public CT_PositiveSize2D extent;
    public CT_EffectExtent effectExtent;
    public CT_NonVisualDrawingProps docPr;
    public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;
    public CT_GraphicalObject graphic;
    public CT_WrapNone wrapNone;
    public CT_WrapSquare wrapSquare;
    public CT_WrapTight wrapTight;
    public CT_WrapThrough wrapThrough;
    public CT_WrapTopBottom wrapTopAndBottom;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String s = null;

        // Each distance is parsed only when present, so a missing one stays 0; a non-numeric value
        // makes Long.parseLong throw NumberFormatException.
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

        s = attributes.getValue("", "simplePos");
        // A flag is true for "1" or for "true" in any letter case; "0", "false" and any other text
        // give false.
        if (s != null)
            this.simplePos = Boolean.parseBoolean(s) || "1".equals(s);

        // relativeHeight is read without a null check, so this attribute must be present, or
        // Long.parseLong throws.
        this.relativeHeight = Long.parseLong(attributes.getValue("", "relativeHeight"));

        s = attributes.getValue("", "behindDoc");
        // With no null check here, a missing attribute yields false, because
        // Boolean.parseBoolean(null) returns false and "1".equals(null) is false.
        this.behindDoc = Boolean.parseBoolean(s) || "1".equals(s);

        s = attributes.getValue("", "locked");
        this.locked = Boolean.parseBoolean(s) || "1".equals(s);

        s = attributes.getValue("", "layoutInCell");
        this.layoutInCell = Boolean.parseBoolean(s) || "1".equals(s);

        s = attributes.getValue("", "hidden");
        if (s != null)
            this.hidden = Boolean.parseBoolean(s) || "1".equals(s);

        s = attributes.getValue("", "allowOverlap");
        this.allowOverlap = Boolean.parseBoolean(s) || "1".equals(s);
    }

    /**
     * Chooses the record type by child name in an else-if chain. Each branch stores the new record
     * in its field before returning it, so a repeated child replaces the earlier one.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String s) {
        if ("simplePos".equals(s))
            return this.simplePos2 = new CT_Point2D();
        else if ("positionH".equals(s))
            return this.positionH = new CT_PosH();
        else if ("positionV".equals(s))
            return this.positionV = new CT_PosV();
        else if ("extent".equals(s))
            return this.extent = new CT_PositiveSize2D();
        else if ("effectExtent".equals(s))
            return this.effectExtent = new CT_EffectExtent();
        else if ("wrapNone".equals(s))
            return this.wrapNone = new CT_WrapNone();
        else if ("wrapSquare".equals(s))
            return this.wrapSquare = new CT_WrapSquare();
        else if ("wrapTight".equals(s))
            return this.wrapTight = new CT_WrapTight();
        else if ("wrapThrough".equals(s))
            return this.wrapThrough = new CT_WrapThrough();
        else if ("wrapTopAndBottom".equals(s))
            return this.wrapTopAndBottom = new CT_WrapTopBottom();
        else if ("docPr".equals(s))
            return this.docPr = new CT_NonVisualDrawingProps();
        else if ("cNvGraphicFramePr".equals(s))
            return this.cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
        else if ("graphic".equals(s))
            return this.graphic = new CT_GraphicalObject();

        // Reached only for names the chain does not list; the unchecked exception stops parsing of
        // this anchor.
        throw new RuntimeException("Element 'CT_Anchor' sholdn't have child element '" + s + "'!");
    }

}
