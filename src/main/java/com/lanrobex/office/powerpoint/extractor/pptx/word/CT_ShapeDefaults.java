package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The default shapes of a document; the VML inside is read as unknown.
 */
public class CT_ShapeDefaults extends ElementRecord {
}
