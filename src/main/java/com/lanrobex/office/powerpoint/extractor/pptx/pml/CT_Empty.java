package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * An element that says something by being there and holds nothing.
 */
public class CT_Empty extends ElementRecord {
}
