/*
 * Parses a picture effect element into one optional record per effect kind. setAttributes reads
 * the visible flag. getHandlerWithSetMember maps each child local name in the drawing 2010
 * namespace to a fresh effect record, stores it on the matching field and returns it for the SAX
 * parser to fill. Fields for effects absent from the XML stay null, so callers test each field for
 * null to learn which effects the element carries.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Photo Effect List
 * 
 * This element specifies a collection of effects to apply to an embedded
 * image.
 * 
 */
public class CT_PictureEffect extends ElementRecord {

	/**
	 * Only an explicit attribute changes visible. Boolean.parseBoolean accepts "true" in any case
	 * and the extra check accepts "1", so "TRUE" or "1" give true while "0", "false" or any other
	 * text give false. A missing attribute leaves the default true.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("", "visible");
		if (s != null) {
			visible = Boolean.parseBoolean(s) || "1".equals(s);
		}

	}
	/**
	 * Tests the local name and namespace branch by branch and returns on the first match; since
	 * every name differs, the order of the branches does not change the result. A second child
	 * with the same name replaces the record stored by the first.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		// Each artistic branch pairs one child name with the record type of the same suffix; for
		// example, artisticBlur yields a CT_PictureEffectBlur stored in the artisticBlur field.
		if ("artisticBlur".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticBlur = new CT_PictureEffectBlur();
			return artisticBlur;
		} else if ("artisticCement".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticCement = new CT_PictureEffectCement();
			return artisticCement;
		} else if ("artisticChalkSketch".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticChalkSketch = new CT_PictureEffectChalkSketch();
			return artisticChalkSketch;
		} else if ("artisticCrisscrossEtching".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticCrisscrossEtching = new CT_PictureEffectCrisscrossEtching();
			return artisticCrisscrossEtching;
		} else if ("artisticCutout".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticCutout = new CT_PictureEffectCutout();
			return artisticCutout;
		} else if ("artisticFilmGrain".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticFilmGrain = new CT_PictureEffectFilmGrain();
			return artisticFilmGrain;
		} else if ("artisticGlass".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticGlass = new CT_PictureEffectGlass();
			return artisticGlass;
		} else if ("artisticGlowDiffused".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticGlowDiffused = new CT_PictureEffectGlowDiffused();
			return artisticGlowDiffused;
		} else if ("artisticGlowEdges".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticGlowEdges = new CT_PictureEffectGlowEdges();
			return artisticGlowEdges;
		} else if ("artisticLightScreen".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticLightScreen = new CT_PictureEffectLightScreen();
			return artisticLightScreen;
		} else if ("artisticLineDrawing".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticLineDrawing = new CT_PictureEffectLineDrawing();
			return artisticLineDrawing;
		} else if ("artisticMarker".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticMarker = new CT_PictureEffectMarker();
			return artisticMarker;
		} else if ("artisticMosiaicBubbles".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticMosiaicBubbles = new CT_PictureEffectMosiaicBubbles();
			return artisticMosiaicBubbles;
		} else if ("artisticPaintStrokes".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticPaintStrokes = new CT_PictureEffectPaintStrokes();
			return artisticPaintStrokes;
		} else if ("artisticPaintBrush".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticPaintBrush = new CT_PictureEffectPaintBrush();
			return artisticPaintBrush;
		} else if ("artisticPastelsSmooth".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticPastelsSmooth = new CT_PictureEffectPastelsSmooth();
			return artisticPastelsSmooth;
		} else if ("artisticPencilGrayscale".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticPencilGrayscale = new CT_PictureEffectPencilGrayscale();
			return artisticPencilGrayscale;
		} else if ("artisticPencilSketch".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticPencilSketch = new CT_PictureEffectPencilSketch();
			return artisticPencilSketch;
		} else if ("artisticPhotocopy".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticPhotocopy = new CT_PictureEffectPhotocopy();
			return artisticPhotocopy;
		} else if ("artisticPlasticWrap".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticPlasticWrap = new CT_PictureEffectPlasticWrap();
			return artisticPlasticWrap;
		} else if ("artisticTexturizer".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticTexturizer = new CT_PictureEffectTexturizer();
			return artisticTexturizer;
		} else if ("artisticWatercolorSponge".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			artisticWatercolorSponge = new CT_PictureEffectWatercolorSponge();
			return artisticWatercolorSponge;
		} else if ("backgroundRemoval".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			backgroundRemoval = new CT_PictureEffectBackgroundRemoval();
			return backgroundRemoval;
		} else if ("brightnessContrast".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			brightnessContrast = new CT_PictureEffectBrightnessContrast();
			return brightnessContrast;
		} else if ("colorTemperature".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			colorTemperature = new CT_PictureEffectColorTemperature();
			return colorTemperature;
		} else if ("saturation".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			saturation = new CT_PictureEffectSaturation();
			return saturation;
		} else if ("sharpenSoften".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			sharpenSoften = new CT_PictureEffectSharpenSoften();
			return sharpenSoften;
		} else {
			// Any child outside this list, or with a listed name in another namespace, throws a
			// RuntimeException that aborts parsing of the element.
			throw new RuntimeException("Element 'CT_PictureEffect' sholdn't have child element '"
					+ local + "'!");
		}

	}
	/**
	 * Forwards with a null namespace, so a bare name can match only if uriEqual accepts null
	 * against the drawing 2010 namespace.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String eleName) {
		return getHandlerWithSetMember(null, eleName);
	}

	/**
	 * Effect Visibility
	 */
	public boolean visible = true;

	/**
	 * Each effect field below stays null until a child of that name is parsed, and then holds the
	 * record for the last such child.
	 */
	public CT_PictureEffectBlur artisticBlur;

	public CT_PictureEffectCement artisticCement;

	public CT_PictureEffectChalkSketch artisticChalkSketch;

	public CT_PictureEffectCrisscrossEtching artisticCrisscrossEtching;

	public CT_PictureEffectCutout artisticCutout;

	public CT_PictureEffectFilmGrain artisticFilmGrain;

	public CT_PictureEffectGlass artisticGlass;

	public CT_PictureEffectGlowDiffused artisticGlowDiffused;

	public CT_PictureEffectGlowEdges artisticGlowEdges;

	public CT_PictureEffectLightScreen artisticLightScreen;

	public CT_PictureEffectLineDrawing artisticLineDrawing;

	public CT_PictureEffectMarker artisticMarker;

	public CT_PictureEffectMosiaicBubbles artisticMosiaicBubbles;

	/**
	 * Declared before artisticPaintStrokes, while getHandlerWithSetMember checks
	 * artisticPaintStrokes first; field order and branch order are independent of each other.
	 */
	public CT_PictureEffectPaintBrush artisticPaintBrush;

	public CT_PictureEffectPaintStrokes artisticPaintStrokes;

	public CT_PictureEffectPastelsSmooth artisticPastelsSmooth;

	public CT_PictureEffectPencilGrayscale artisticPencilGrayscale;

	public CT_PictureEffectPencilSketch artisticPencilSketch;

	public CT_PictureEffectPhotocopy artisticPhotocopy;

	public CT_PictureEffectPlasticWrap artisticPlasticWrap;

	public CT_PictureEffectTexturizer artisticTexturizer;

	public CT_PictureEffectWatercolorSponge artisticWatercolorSponge;

	/**
	 * The remaining five fields take the non-artistic adjustments; the same dispatch fills them,
	 * and they stay null when absent.
	 */
	public CT_PictureEffectBackgroundRemoval backgroundRemoval;

	public CT_PictureEffectBrightnessContrast brightnessContrast;

	public CT_PictureEffectColorTemperature colorTemperature;

	public CT_PictureEffectSaturation saturation;

	public CT_PictureEffectSharpenSoften sharpenSoften;

}
