package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The tab stops of a paragraph; each tab is read as unknown.
 */
public class CT_Tabs extends ElementRecord {
}
