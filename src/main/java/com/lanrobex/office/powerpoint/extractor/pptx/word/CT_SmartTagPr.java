package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The properties of a smart tag; each attribute is read as unknown.
 */
public class CT_SmartTagPr extends ElementRecord {
}
