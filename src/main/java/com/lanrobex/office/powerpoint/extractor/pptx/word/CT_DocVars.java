package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The variables of a document; each docVar is read as unknown.
 */
public class CT_DocVars extends ElementRecord {
}
