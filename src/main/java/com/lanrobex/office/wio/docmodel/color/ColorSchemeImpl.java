/*
 * Holds a color theme of twelve color slots plus an optional name, and resolves a ColorSchemeEnum
 * value to one of those slots. Each slot is filled through its own setter and may stay null.
 * getSchemeColor maps alias names onto the same slots and falls back to TRANSPARENT, so it never
 * returns null; SchemeColorProperty calls it to resolve its color.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

import olivejavax.oliveannotation.CheckForNull;

public class ColorSchemeImpl implements ColorScheme, Serializable {

	private static final long serialVersionUID = 6739674379317273735L;
	private ColorPropertyExt dark1;
	private ColorPropertyExt dark2;
	private ColorPropertyExt light1;
	private ColorPropertyExt light2;
	private ColorPropertyExt accent1;
	private ColorPropertyExt accent2;
	private ColorPropertyExt accent3;
	private ColorPropertyExt accent4;
	private ColorPropertyExt accent5;
	private ColorPropertyExt accent6;
	private ColorPropertyExt hyperlinkFollowed;
	private ColorPropertyExt hyperlink;
	/**
	 * Null when built with the no-argument constructor.
	 */
	private String schemeName;

	public ColorSchemeImpl() {
	}

	public ColorSchemeImpl(String schemeName) {
		this.schemeName = schemeName;
	}

	public @CheckForNull String getSchemeName() {
		return schemeName;
	}

	@Override
	public ColorPropertyExt getSchemeColor(ColorSchemeEnum index) {
		ColorPropertyExt val = null;
		// The index must be non-null, since a switch on a null enum throws. Text and background
		// names share the dark and light slots, e.g. Text1 and Dark1 both read dark1.
		switch (index) {
		case Accent1:
			val = accent1;
			break;
		case Accent2:
			val = accent2;
			break;
		case Accent3:
			val = accent3;
			break;
		case Accent4:
			val = accent4;
			break;
		case Accent5:
			val = accent5;
			break;
		case Accent6:
			val = accent6;
			break;
		case Dark1:
		case Text1:
			val = dark1;
			break;
		case Dark2:
		case Text2:
			val = dark2;
			break;
		case Hyperlink:
			val = hyperlink;
			break;
		case HyperlinkFollowed:
			val = hyperlinkFollowed;
			break;
		case Light1:
		case Background1:
			val = light1;
			break;
		case Light2:
		case Background2:
			val = light2;
			break;
		case StyleColor:
		// These two names map to the fixed opaque black constant, not to a slot.
		case TextColor:
			val = ColorPropertyExt.DARK;
			break;
		default:
			break;
		}
		// Unset slots, and enum values with no case above, resolve to transparent.
		if (val == null) {
			val = ColorPropertyExt.TRANSPARENT;
		}
		return val;
	}

	/**
	 * Setters accept null, which makes the slot resolve to TRANSPARENT again.
	 */
	public void setDark1(ColorPropertyExt value) {
		this.dark1 = value;
	}

	public void setDark2(ColorPropertyExt value) {
		this.dark2 = value;
	}

	public void setLight1(ColorPropertyExt value) {
		this.light1 = value;
	}

	public void setLight2(ColorPropertyExt value) {
		this.light2 = value;
	}

	public void setAccent1(ColorPropertyExt value) {
		this.accent1 = value;
	}

	public void setAccent2(ColorPropertyExt value) {
		this.accent2 = value;
	}

	public void setAccent3(ColorPropertyExt value) {
		this.accent3 = value;
	}

	public void setAccent4(ColorPropertyExt value) {
		this.accent4 = value;
	}

	public void setAccent5(ColorPropertyExt value) {
		this.accent5 = value;
	}

	public void setAccent6(ColorPropertyExt value) {
		this.accent6 = value;
	}

	public void setHyperlink(ColorPropertyExt value) {
		this.hyperlink = value;
	}

	public void setHyperlinkFollowed(ColorPropertyExt value) {
		this.hyperlinkFollowed = value;
	}
}
