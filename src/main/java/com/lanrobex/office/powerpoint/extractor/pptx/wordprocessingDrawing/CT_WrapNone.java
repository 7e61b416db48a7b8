package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * No text wrapping around a drawing.
 */
public class CT_WrapNone extends ElementRecord {
}
