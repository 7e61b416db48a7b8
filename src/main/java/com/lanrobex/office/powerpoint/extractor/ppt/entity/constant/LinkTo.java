package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * What a hyperlink of an interactive element links to (the hyperlinkType field of InteractiveInfoAtom).
 */
public interface LinkTo {

	int LINKTO_NEXT_SLIDE = 0;

	int LINKTO_PREVIOUS_SLIDE = 1;

	int LINKTO_FIRST_SLIDE = 2;

	int LINKTO_LAST_SLIDE = 3;

	int LINKTO_CUSTOM_SHOW = 6;

	int LINKTO_SLIDE_NUMBER = 7;

	int LINKTO_URL = 8;

	int LINKTO_OTHER_PRESENTATION = 9;

	int LINKTO_OTHER_FILE = 10;

	int LINKTO_NULL = 0xFF;
}
