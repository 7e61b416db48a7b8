package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The kinds of an animation time node (TimeNodeTypeEnum).
 */
public interface TimeNodeType {

	int TIMENODE_PARALLEL = 0;

	int TIMENODE_SEQUENTIAL = 1;

	int TIMENODE_BEHAVIOR = 2;

	int TIMENODE_MEDIA = 3;
}
