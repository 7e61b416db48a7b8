package com.lanrobex.office.powerpoint;

/**
 * Supplies the RGB value of a system color (DrawingML a:sysClr) on this device.
 */
public interface ISystemColorProvider {

	/** The system colors of DrawingML, named as the schema names them. */
	enum SystemColorEnum {
		scrollBar, background, activeCaption, inactiveCaption, menu, window, windowFrame,
		menuText, windowText, captionText, activeBorder, inactiveBorder, appWorkspace, highlight,
		highlightText, btnFace, btnShadow, grayText, btnText, inactiveCaptionText, btnHighlight,
		_3dDkShadow, _3dLight, infoText, infoBk, hotLight, gradientActiveCaption,
		gradientInactiveCaption, menuHighlight, menuBar
	}

	int getRGBColor(SystemColorEnum systemColor);
}
