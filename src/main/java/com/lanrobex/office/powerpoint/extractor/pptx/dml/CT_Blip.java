/*
 * Parses a picture reference: relationship ids for an embedded or linked image, a cstate value,
 * any number of image effects and an extension list. setAttributes copies the attributes that are
 * present and otherwise leaves the defaults. getHandlerWithSetMember appends a new effect record
 * to the list for its child name and returns it, so effects of one kind stay in document order.
 * extLst is a single field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Blip extends ElementRecord {
	/**
	 * Both ids stay null unless the attribute is present in the relationships namespace. An
	 * attribute with the same local name but no namespace is not read.
	 */
	public String embed;
	public String link;
	/**
	 * Default used when the cstate attribute is absent.
	 */
	public String cstate = "none";
	
	/**
	 * The effect lists start empty and only grow, one element per matching child. An image with no
	 * effects leaves all of them empty rather than null.
	 */
	public List<CT_AlphaBiLevelEffect> alphaBiLevel = new ArrayList<CT_AlphaBiLevelEffect> ();
	public List<CT_AlphaCeilingEffect> alphaCeiling = new ArrayList<CT_AlphaCeilingEffect> ();
	public List<CT_AlphaFloorEffect> alphaFloor = new ArrayList<CT_AlphaFloorEffect> ();
	public List<CT_AlphaInverseEffect> alphaInv = new ArrayList<CT_AlphaInverseEffect> ();
	public List<CT_AlphaModulateEffect> alphaMod = new ArrayList<CT_AlphaModulateEffect> ();
	public List<CT_AlphaModulateFixedEffect> alphaModFix = new ArrayList<CT_AlphaModulateFixedEffect> ();
	public List<CT_AlphaReplaceEffect> alphaRepl = new ArrayList<CT_AlphaReplaceEffect> ();
	public List<CT_BiLevelEffect> biLevel = new ArrayList<CT_BiLevelEffect> ();
	public List<CT_BlurEffect> blur = new ArrayList<CT_BlurEffect> ();
	public List<CT_ColorChangeEffect> clrChange = new ArrayList<CT_ColorChangeEffect> ();
	public List<CT_ColorReplaceEffect> clrRepl = new ArrayList<CT_ColorReplaceEffect> ();
	public List<CT_DuotoneEffect> duotone = new ArrayList<CT_DuotoneEffect> ();
	public List<CT_FillOverlayEffect> fillOverlay = new ArrayList<CT_FillOverlayEffect> ();
	public List<CT_GrayscaleEffect> grayscl = new ArrayList<CT_GrayscaleEffect> ();
	public List<CT_HSLEffect> hsl = new ArrayList<CT_HSLEffect> ();
	public List<CT_LuminanceEffect> lum = new ArrayList<CT_LuminanceEffect> ();
	public List<CT_TintEffect> tint = new ArrayList<CT_TintEffect> ();
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// embed and link are looked up by namespace URI plus local name, so the prefix the
		// document binds to that namespace does not matter.
		String strEmbed = attributes
				.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
						"embed");
		if (strEmbed != null) {
			// Each present value is copied with new String before it is stored.
			embed = new String(strEmbed);
		}

		String strLink = attributes
				.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
						"link");
		if (strLink != null) {
			link = new String(strLink);
		}
		
		// cstate is read without a namespace, and a missing value keeps "none".
		String strCstate = attributes.getValue("cstate");
		if (strCstate != null) {
			cstate = new String(strCstate);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Order across lists is lost: for alphaMod, blur, alphaMod, the alphaMod list holds two
		// records and blur holds one, with nothing recording that the blur fell between them.
		if ("alphaBiLevel".equals(localName)) {
			CT_AlphaBiLevelEffect element = new CT_AlphaBiLevelEffect();
			alphaBiLevel.add(element);
			return element;
		} else if ("alphaCeiling".equals(localName)) {
			CT_AlphaCeilingEffect element = new CT_AlphaCeilingEffect();
			alphaCeiling.add(element);
			return element;
		} else if ("alphaFloor".equals(localName)) {
			CT_AlphaFloorEffect element = new CT_AlphaFloorEffect();
			alphaFloor.add(element);
			return element;
		} else if ("alphaInv".equals(localName)) {
			CT_AlphaInverseEffect element = new CT_AlphaInverseEffect();
			alphaInv.add(element);
			return element;
		} else if ("alphaMod".equals(localName)) {
			CT_AlphaModulateEffect element = new CT_AlphaModulateEffect();
			alphaMod.add(element);
			return element;
		} else if ("alphaModFix".equals(localName)) {
			CT_AlphaModulateFixedEffect element = new CT_AlphaModulateFixedEffect();
			alphaModFix.add(element);
			return element;
		} else if ("alphaRepl".equals(localName)) {
			CT_AlphaReplaceEffect element = new CT_AlphaReplaceEffect();
			alphaRepl.add(element);
			return element;
		} else if ("biLevel".equals(localName)) {
			CT_BiLevelEffect element = new CT_BiLevelEffect();
			biLevel.add(element);
			return element;
		} else if ("blur".equals(localName)) {
			CT_BlurEffect element = new CT_BlurEffect();
			blur.add(element);
			return element;
		} else if ("clrChange".equals(localName)) {
			CT_ColorChangeEffect element = new CT_ColorChangeEffect();
			clrChange.add(element);
			return element;
		} else if ("clrRepl".equals(localName)) {
			CT_ColorReplaceEffect element = new CT_ColorReplaceEffect();
			clrRepl.add(element);
			return element;
		} else if ("duotone".equals(localName)) {
			CT_DuotoneEffect element = new CT_DuotoneEffect();
			duotone.add(element);
			return element;
		} else if ("fillOverlay".equals(localName)) {
			CT_FillOverlayEffect element = new CT_FillOverlayEffect();
			fillOverlay.add(element);
			return element;
		} else if ("grayscl".equals(localName)) {
			CT_GrayscaleEffect element = new CT_GrayscaleEffect();
			grayscl.add(element);
			return element;
		} else if ("hsl".equals(localName)) {
			CT_HSLEffect element = new CT_HSLEffect();
			hsl.add(element);
			return element;
		} else if ("lum".equals(localName)) {
			CT_LuminanceEffect element = new CT_LuminanceEffect();
			lum.add(element);
			return element;
		} else if ("tint".equals(localName)) {
			CT_TintEffect element = new CT_TintEffect();
			tint.add(element);
			return element;
		} else if ("extLst".equals(localName)) {
			// Unlike the effects, extLst is a single field, so a second extLst child replaces the
			// first.
			return extLst = new CT_OfficeArtExtensionList();
		} else {
			// Any child name outside these eighteen throws, stopping the parse.
			throw new RuntimeException("Element 'CT_Blip' sholdn't have child element '" + localName + "'!");
		}
	}
	
}
