package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A variant holding null.
 */
public class CT_Null extends ElementRecord {
}
