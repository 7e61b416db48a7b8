package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The slides of the outline view; each entry is read as unknown.
 */
public class CT_OutlineViewSlideList extends ElementRecord {
}
