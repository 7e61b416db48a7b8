package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * How an OLE object is held (ExOleObjTypeEnum).
 */
public interface ExOleObjType {

	int EXOLEOBJ_EMBEDDED = 0;

	int EXOLEOBJ_LINK = 1;

	int EXOLEOBJ_CONTROL = 2;
}
