package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The slides of a section; each entry is read as unknown.
 */
public class CT_SectionSlideIdList extends ElementRecord {
}
