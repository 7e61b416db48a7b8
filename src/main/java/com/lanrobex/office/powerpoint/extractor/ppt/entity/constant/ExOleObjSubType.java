/*
 * Names the integer codes an OLE object's subtype field can take; codes 9 to 11 have no constant
 * here, so such a value matches none of them.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The kind of an OLE object (ExOleObjSubTypeEnum).
 */
public interface ExOleObjSubType {

	int SUBTYPE_DEFAULT = 0;

	int SUBTYPE_CLIPART_GALLERY = 1;

	int SUBTYPE_WORD_TABLE = 2;

	int SUBTYPE_EXCEL = 3;

	int SUBTYPE_GRAPH = 4;

	int SUBTYPE_ORGANIZATION_CHART = 5;

	int SUBTYPE_EQUATION = 6;

	int SUBTYPE_WORDART = 7;

	int SUBTYPE_SOUND = 8;

	int SUBTYPE_PROJECT = 12;

	int SUBTYPE_NOTEIT = 13;

	int SUBTYPE_EXCEL_CHART = 14;

	int SUBTYPE_MEDIA_PLAYER = 15;
}
