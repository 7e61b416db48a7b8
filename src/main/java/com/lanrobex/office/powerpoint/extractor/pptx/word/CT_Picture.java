/*
 * Records a picture element's two optional children, movie as a CT_Rel and control as a
 * CT_Control, in one field each. A repeated child replaces the earlier one, attributes are
 * ignored, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Picture extends ElementRecord {
    public CT_Rel movie;
    public CT_Control control;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String var) {
        if (("movie").equals(var)) {
            movie = new CT_Rel();
            return movie;
        } else if (("control").equals(var)) {
            control = new CT_Control();
            return control;
        } else {
            throw new RuntimeException("Element 'CT_Picture' sholdn't have child element '" + var + "'!");
        }
    }
}
