package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A variant with no value.
 */
public class CT_Empty extends ElementRecord {
}
