/*
 * Records top-and-bottom text wrapping, with two optional vertical distances from the attributes
 * and an optional effectExtent child record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
Complex type composed of other members.
rels<CT_EffectExtent>
*/
public class CT_WrapTopBottom extends ElementRecord {
    /**
     * Only top and bottom distances are kept; left and right attributes, if present, are not read.
     */
    public long distT;
    public long distB;
    public CT_EffectExtent effectExtent;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String s = null;

        s = attributes.getValue("", "distT");
        if (s != null)
            this.distT = Long.parseLong(s);

        s = attributes.getValue("", "distB");
        if (s != null)
            this.distB = Long.parseLong(s);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String s) {
        // effectExtent is the only accepted child; a repeat replaces the earlier record, and other
        // names throw.
        if ("effectExtent".equals(s))
            return this.effectExtent = new CT_EffectExtent();
        throw new RuntimeException("Element 'CT_WrapTopBottom' sholdn't have child element '" + s + "'!");
    }
}
