package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The actions of an interactive element (the action field of InteractiveInfoAtom).
 */
public interface InteractiveInfoAction {

	int ACTION_NONE = 0;

	int ACTION_MACRO = 1;

	int ACTION_RUN_PROGRAM = 2;

	int ACTION_JUMP = 3;

	int ACTION_HYPERLINK = 4;

	int ACTION_OLE = 5;

	int ACTION_MEDIA = 6;

	int ACTION_CUSTOM_SHOW = 7;
}
