package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The objects that get a caption when inserted; each autoCaption is read as unknown.
 */
public class CT_AutoCaptions extends ElementRecord {
}
