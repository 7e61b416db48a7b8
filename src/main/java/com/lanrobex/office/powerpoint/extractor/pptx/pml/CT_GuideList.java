package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The drawing guides of a slide view; each guide is read as unknown.
 */
public class CT_GuideList extends ElementRecord {
}
