package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The HTML divisions of a web document; each div is read as unknown.
 */
public class CT_Divs extends ElementRecord {
}
