package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A matrix; its properties and rows are read as unknown.
 */
public class CT_M extends ElementRecord {
}
