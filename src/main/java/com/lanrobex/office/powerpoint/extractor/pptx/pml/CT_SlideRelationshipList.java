package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The slides of a custom show; each entry is read as unknown.
 */
public class CT_SlideRelationshipList extends ElementRecord {
}
