/*
 * Records a wrap polygon as one start point plus an ordered list of lineTo points, with an
 * optional edited flag read from the attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
Complex type composed of other members.
rels<CT_Point2D>
*/
public class CT_WrapPath extends ElementRecord {
    public boolean edited;
    public CT_Point2D start;
    /**
     * Created with the record, so it is never null; points are kept in document order.
     */
    public List<CT_Point2D> lineTo = new ArrayList<>();

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String s = null;

        s = attributes.getValue("", "edited");
        if (s != null)
            this.edited = Boolean.parseBoolean(s) || "1".equals(s);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String s) {
        if ("start".equals(s)) {
            return this.start = new CT_Point2D();
        } else if ("lineTo".equals(s)) {
            // Unlike start, each lineTo element adds a new point rather than replacing one, so
            // three lineTo children give a list of size 3.
            CT_Point2D v = new CT_Point2D();
            this.lineTo.add(v);
            return v;
        }

        throw new RuntimeException("Element 'CT_WrapPath' sholdn't have child element '" + s + "'!");
    }
}
