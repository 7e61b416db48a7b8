/*
 * Holds a slide transition element: setAttributes reads spd, advClick and advTm, and
 * getHandlerWithSetMember maps each recognised child name to a freshly created record stored in
 * the field of the same name. Several names share one record type; for example, fade and cut both
 * use CT_OptionalBlackTransition, and pull and cover both use CT_EightDirectionTransition. Fields
 * start null, so a non-null field shows which children appeared, and a repeated name replaces the
 * earlier record. An unrecognised child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideTransition extends ElementRecord {

	// Child Elements
	public CT_Empty newsflash = null;
	public CT_Empty random = null;
	public CT_Empty plus = null;
	public CT_Empty wedge = null;
	public CT_Empty dissolve = null;
	public CT_Empty diamond = null;
	public CT_Empty circle = null;
	public CT_InOutTransition zoom = null;
	public CT_WheelTransition wheel = null;
	public CT_OptionalBlackTransition fade = null;
	public CT_OptionalBlackTransition cut = null;
	public CT_OrientationTransition randomBar = null;
	public CT_SplitTransition split = null;
	public CT_CornerDirectionTransition strips = null;
	public CT_SideDirectionTransition wipe = null;
	public CT_SideDirectionTransition push = null;
	public CT_EightDirectionTransition pull = null;
	public CT_EightDirectionTransition cover = null;
	public CT_OrientationTransition comb = null;
	public CT_OrientationTransition checker = null;
	public CT_OrientationTransition blinds = null;
	public CT_TransitionSoundAction sndAc = null;
	public CT_ExtensionListModify extLst = null;

	// Attributes
	public String spd = "fast";
	/**
	 * spd defaults to "fast" and advClick to true; advTm has no initializer, so it stays 0 unless
	 * the attribute is given.
	 */
	public boolean advClick = true;
	public long advTm;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// spd is stored as given, with no check of its value.
		String spdStr = attr.getValue("spd");
		if (spdStr != null) {
			spd = new String(spdStr);
		}
		String advClickStr = attr.getValue("advClick");
		// advClick counts as true for "true" in any letter case or for "1"; "0" or "false" turn it
		// off.
		if (advClickStr != null) {
			advClick = Boolean.parseBoolean(advClickStr)
					|| "1".equals(advClickStr);
		}
		String advTmStr = attr.getValue("advTm");
		// advTm is parsed as a decimal long, so "3000" gives 3000; a non-numeric value makes
		// Long.parseLong throw NumberFormatException out of setAttributes.
		if (advTmStr != null) {
			advTm = Long.parseLong(advTmStr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The checks run in a fixed order, but each compares the whole name, so the order does not
		// change which field is set.
		if ("blinds".equals(name)) {
			blinds = new CT_OrientationTransition();
			return blinds;
		}
		if ("checker".equals(name)) {
			checker = new CT_OrientationTransition();
			return checker;
		}
		if ("circle".equals(name)) {
			circle = new CT_Empty();
			return circle;
		}
		if ("dissolve".equals(name)) {
			dissolve = new CT_Empty();
			return dissolve;
		}
		if ("comb".equals(name)) {
			comb = new CT_OrientationTransition();
			return comb;
		}
		if ("cover".equals(name)) {
			cover = new CT_EightDirectionTransition();
			return cover;
		}
		if ("cut".equals(name)) {
			cut = new CT_OptionalBlackTransition();
			return cut;
		}
		if ("diamond".equals(name)) {
			diamond = new CT_Empty();
			return diamond;
		}
		if ("fade".equals(name)) {
			fade = new CT_OptionalBlackTransition();
			return fade;
		}
		if ("newsflash".equals(name)) {
			newsflash = new CT_Empty();
			return newsflash;
		}
		if ("plus".equals(name)) {
			plus = new CT_Empty();
			return plus;
		}
		if ("pull".equals(name)) {
			pull = new CT_EightDirectionTransition();
			return pull;
		}
		if ("push".equals(name)) {
			push = new CT_SideDirectionTransition();
			return push;
		}
		if ("random".equals(name)) {
			random = new CT_Empty();
			return random;
		}
		if ("randomBar".equals(name)) {
			randomBar = new CT_OrientationTransition();
			return randomBar;
		}
		if ("split".equals(name)) {
			split = new CT_SplitTransition();
			return split;
		}
		if ("strips".equals(name)) {
			strips = new CT_CornerDirectionTransition();
			return strips;
		}
		if ("wedge".equals(name)) {
			wedge = new CT_Empty();
			return wedge;
		}
		if ("wheel".equals(name)) {
			wheel = new CT_WheelTransition();
			return wheel;
		}
		if ("wipe".equals(name)) {
			wipe = new CT_SideDirectionTransition();
			return wipe;
		}
		if ("zoom".equals(name)) {
			zoom = new CT_InOutTransition();
			return zoom;
		}
		// sndAc and extLst are accepted alongside any effect child and go into their own fields.
		if ("sndAc".equals(name)) {
			sndAc = new CT_TransitionSoundAction();
			return sndAc;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionListModify();
			return extLst;
		}
		throw new RuntimeException(
				"Element 'CT_SlideTransition' sholdn't have child element '"
						+ name + "'!");
	}

}
