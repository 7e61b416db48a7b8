package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * Where a jump action goes (the jump field of InteractiveInfoAtom).
 */
public interface InteractiveInfoJump {

	int JUMP_NONE = 0;

	int JUMP_NEXT_SLIDE = 1;

	int JUMP_PREVIOUS_SLIDE = 2;

	int JUMP_FIRST_SLIDE = 3;

	int JUMP_LAST_SLIDE = 4;

	int JUMP_LAST_SLIDE_VIEWED = 5;

	int JUMP_END_SHOW = 6;
}
