package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * Extensions of a later Office version; each ext is read as unknown.
 */
public class CT_ExtensionList extends ElementRecord {
}
