package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The properties of an ink source's channels; each property is read as unknown.
 */
public class ChannelPropertiesType extends ElementRecord {
}
