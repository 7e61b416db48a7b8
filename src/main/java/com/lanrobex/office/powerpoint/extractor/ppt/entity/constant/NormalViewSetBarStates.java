package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The states of a pane bar of the normal view (NormalViewSetBarStates).
 */
public interface NormalViewSetBarStates {

	int BAR_MINIMIZED = 0;

	int BAR_RESTORED = 1;

	int BAR_MAXIMIZED = 2;
}
