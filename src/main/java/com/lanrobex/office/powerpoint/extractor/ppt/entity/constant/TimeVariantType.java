package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The kinds of value of a TimeVariant (TimeVariantTypeEnum).
 */
public interface TimeVariantType {

	int TIMEVARIANT_BOOL = 0;

	int TIMEVARIANT_INT = 1;

	int TIMEVARIANT_FLOAT = 2;

	int TIMEVARIANT_STRING = 3;
}
