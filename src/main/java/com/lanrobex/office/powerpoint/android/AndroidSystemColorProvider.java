/*
 * Maps each system color to a fixed value with one switch; results are packed as 0xRRGGBB with the
 * top eight bits zero, so they carry no alpha.
 */
package com.lanrobex.office.powerpoint.android;

import com.lanrobex.office.powerpoint.ISystemColorProvider;

/**
 * The system colors of a default desktop theme, as Office falls back to them when a document
 * gives no last-known value.
 */
public class AndroidSystemColorProvider implements ISystemColorProvider {

	@Override
	public int getRGBColor(SystemColorEnum systemColor) {
		// Several entries share one value by falling through; the text-like entries and any
		// constant not listed reach default, which gives black, the same as background. A null
		// systemColor makes the switch throw NullPointerException.
		switch (systemColor) {
		case scrollBar:
			return 0xC8C8C8;
		case background:
			return 0x000000;
		case activeCaption:
			return 0x99B4D1;
		case inactiveCaption:
			return 0xBFCDDB;
		case menu:
		case btnFace:
		case menuBar:
			return 0xF0F0F0;
		case window:
		case highlightText:
		case btnHighlight:
			return 0xFFFFFF;
		case windowFrame:
			return 0x646464;
		case activeBorder:
			return 0xB4B4B4;
		case inactiveBorder:
			return 0xF4F7FC;
		case appWorkspace:
			return 0xABABAB;
		case highlight:
		case menuHighlight:
			return 0x3399FF;
		case btnShadow:
			return 0xA0A0A0;
		case grayText:
			return 0x6D6D6D;
		case inactiveCaptionText:
			return 0x434E54;
		case _3dDkShadow:
			return 0x696969;
		case _3dLight:
			return 0xE3E3E3;
		case infoBk:
			return 0xFFFFE1;
		case hotLight:
			return 0x0066CC;
		case gradientActiveCaption:
			return 0xB9D1EA;
		case gradientInactiveCaption:
			return 0xD7E4F2;
		case menuText:
		case windowText:
		case captionText:
		case btnText:
		case infoText:
		default:
			return 0x000000;
		}
	}
}
