/*
 * Builds paragraph properties from a .ppt paragraph format exception, taking each value the
 * exception leaves unset from the same level of the master text styles. convertParagraphProperties
 * gathers a chain: the given exception first, then the level's exception from each master style
 * atom in the order passed. For each value, first() picks the earliest chain entry whose masks set
 * that value. The font map and slide color scheme, fixed at construction, resolve bullet fonts and
 * bullet colors.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/****
 * Converts a paragraph format exception of a .ppt text style into paragraph properties, under the
 * ids that TextTreeConvertor writes, with the level's span properties beside them. A value that the
 * exception does not set comes from the same level of the master styles as in
 * SpanPropertiesConvertor.
 */
public class ParagraphPropertiesConvertor {
	/**
	 * Font properties keyed by font reference; the bullet font is looked up here by the reference
	 * the chain supplies.
	 */
	private Map<Integer, FontProperties> m_fontMap;
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;

	public ParagraphPropertiesConvertor(Map<Integer, FontProperties> fontMap,
			SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_fontMap = fontMap;
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	/**
	 * Precedence runs pf, firstTPr, secondTPr, thirdTPr; a null pf, or an atom with no exception
	 * at this level and instance, is simply left out of the chain.
	 */
	public ParagraphProperties convertParagraphProperties(int level, int instance, TextPFException pf,
			SpanProperties spanProperties, TextMasterStyleAtom firstTPr, TextMasterStyleAtom secondTPr,
			TextMasterStyleAtom thirdTPr) {
		List<TextPFException> chain = new ArrayList<TextPFException>();
		if (pf != null) {
			chain.add(pf);
		}
		for (TextMasterStyleAtom atom : new TextMasterStyleAtom[] { firstTPr, secondTPr, thirdTPr }) {
			TextMasterStyleLevel styleLevel = SpanPropertiesConvertor.level(atom, level, instance);
			if (styleLevel != null && styleLevel.getTextPFException() != null) {
				chain.add(styleLevel.getTextPFException());
			}
		}
		ParagraphProperties ret = new ParagraphProperties();
		TextPFException margin = first(chain, TextPFException.MASK_LEFT_MARGIN);
		TextPFException indent = first(chain, TextPFException.MASK_INDENT);
		int leftMargin = margin == null ? 0 : margin.getLeftMargin();
		// master units (576 an inch) to EMU; the indent is kept relative to the margin
		ret.setProperty(201, WidthProperty.create(2, (int) (leftMargin / 576f * 914400)));
		// With indent 0 and margin 288 this stores -457200, a hanging first line; with neither
		// set, both widths are 0.
		ret.setProperty(204, WidthProperty.create(2,
				(int) (((indent == null ? 0 : indent.getIndent()) - leftMargin) / 576f * 914400)));
		ret.setProperty(203, IntProperty.create(level));
		TextPFException align = first(chain, TextPFException.MASK_ALIGN);
		ret.setProperty(205, EnumProperty.create(align == null ? ParagraphStyle.Alignment.Left
				: Utils.getTextParagraphAlign(align.getTextAlignment())));
		TextPFException bullet = first(chain, TextPFException.MASK_HAS_BULLET);
		TextPFException bulletChar = first(chain, TextPFException.MASK_BULLET_CHAR);
		// A character bullet is written only when the has-bullet exception marks it valid and some
		// exception sets a bullet character; every other case stores the none bullet.
		if (bullet != null && bullet.isBulletPropValid() && bulletChar != null) {
			ret.setProperty(218, TextBulletProperty.CharBullet.create((char) bulletChar.getBulletChar()));
			TextPFException color = first(chain, TextPFException.MASK_BULLET_COLOR);
			if (color != null) {
				ret.setProperty(215, ColorProperty.formARGBBase(SpanPropertiesConvertor.argb(
						color.getBulletColor().getColorValue(), m_slideSchemeColorSchemeAtom)));
			}
			TextPFException size = first(chain, TextPFException.MASK_BULLET_SIZE);
			// An unset or zero bullet size counts as 100 and is stored times 1000, so 100 becomes
			// 100000.
			ret.setProperty(216, WidthProperty.create(1,
					(size == null || size.getBulletSize() == 0 ? 100 : size.getBulletSize()) * 1000));
			TextPFException font = first(chain, TextPFException.MASK_BULLET_FONT);
			// When no exception sets a bullet font, font reference 0 is looked up.
			ret.setProperty(217, new ContainerProperty<FontProperties>(
					m_fontMap.get(Integer.valueOf(font == null ? 0 : font.getBulletFontRef()))));
		} else {
			ret.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
		}
		if (spanProperties != null) {
			ret.setProperty(ParagraphProperties.LEVEL_SPAN_PROPERTIES,
					new ContainerProperty<SpanProperties>(spanProperties));
		}
		return ret;
	}

	/**
	 * Returns the first exception whose masks share any bit with mask, or null when none do or the
	 * chain is empty.
	 */
	private static TextPFException first(List<TextPFException> chain, int mask) {
		for (TextPFException pf : chain) {
			if ((pf.getMasks() & mask) != 0) {
				return pf;
			}
		}
		return null;
	}
}
