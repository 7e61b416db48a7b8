package com.lanrobex.office.powerpoint.extractor.pptx.schemaLibrary;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The custom XML schemas that a document refers to; each schema is read as unknown.
 */
public class CT_SchemaLibrary extends ElementRecord {
}
