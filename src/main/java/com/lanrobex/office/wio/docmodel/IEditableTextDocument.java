package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.impl.IRangeSpansIterator;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;

/**
 * A text document whose fields can be walked (as by the exporters).
 */
public interface IEditableTextDocument extends ITextDocument {

	IRangeSpansIterator<FieldProperties> getFieldSpans();
}
