package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/****
 * Converts a character format exception of a .ppt text style into span properties, under the ids
 * that TextTreeConvertor writes. A value that the exception does not set comes from the same level
 * of the first of the given master styles of the same text family that sets it (title 0 and 6,
 * body 1, 5, 7 and 8, other 4, notes 2); what none sets gets TextTreeConvertor's default.
 */
public class SpanPropertiesConvertor {
	private Map<Integer, FontProperties> m_fontMap;
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;

	public SpanPropertiesConvertor(Map<Integer, FontProperties> fontMap,
			SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_fontMap = fontMap;
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	public SpanProperties convertSpanProperties(int level, int instance, TextCFException cf,
			TextMasterStyleAtom firstTPr, TextMasterStyleAtom secondTPr, TextMasterStyleAtom thirdTPr) {
		List<TextCFException> chain = new ArrayList<TextCFException>();
		if (cf != null) {
			chain.add(cf);
		}
		for (TextMasterStyleAtom atom : new TextMasterStyleAtom[] { firstTPr, secondTPr, thirdTPr }) {
			TextMasterStyleLevel styleLevel = level(atom, level, instance);
			if (styleLevel != null && styleLevel.getTextCFException() != null) {
				chain.add(styleLevel.getTextCFException());
			}
		}
		SpanProperties ret = new SpanProperties();
		TextCFException size = first(chain, TextCFException.MASK_SIZE);
		ret.setProperty(104, WidthProperty.create(3,
				(size == null || size.getFontSize() == 0 ? 18 : size.getFontSize()) * 100));
		TextCFException bold = first(chain, TextCFException.MASK_BOLD);
		ret.setProperty(105, BooleanProperty.create(bold != null && bold.isBold()));
		TextCFException italic = first(chain, TextCFException.MASK_ITALIC);
		ret.setProperty(106, BooleanProperty.create(italic != null && italic.isItalic()));
		TextCFException color = first(chain, TextCFException.MASK_COLOR);
		ret.setProperty(107, new FillProperty.SolidFill(color == null ? ColorProperty.DARK
				: ColorProperty.formARGBBase(argb(color.getColor().getColorValue(), m_slideSchemeColorSchemeAtom))));
		TextCFException underline = first(chain, TextCFException.MASK_UNDERLINE);
		ret.setProperty(110, EnumProperty.create(underline != null && underline.isUnderline()
				? SpanStyle.UnderlineType.SINGLE : SpanStyle.UnderlineType.NONE));
		TextCFException typeface = first(chain, TextCFException.MASK_TYPEFACE);
		ret.setProperty(126, new ContainerProperty<FontProperties>(
				m_fontMap.get(Integer.valueOf(typeface == null ? 0 : typeface.getFontRef()))));
		return ret;
	}

	/**
	 * The style's level of that index when the style is of the instance's text family; else null.
	 */
	static TextMasterStyleLevel level(TextMasterStyleAtom atom, int level, int instance) {
		if (atom == null || family(atom.getTextType()) != family(instance) || level < 0
				|| level >= atom.getCLevels() || level >= atom.getTextMasterStyleLevels().length) {
			return null;
		}
		return atom.getTextMasterStyleLevels()[level];
	}

	private static int family(int textType) {
		switch (textType) {
		case 6:
			return 0;
		case 5:
		case 7:
		case 8:
			return 1;
		default:
			return textType;
		}
	}

	private static TextCFException first(List<TextCFException> chain, int mask) {
		for (TextCFException cf : chain) {
			if ((cf.getMasks() & mask) != 0) {
				return cf;
			}
		}
		return null;
	}

	/**
	 * A colour of the file as opaque ARGB: a value whose high byte is 0 to 7 over zero low bytes
	 * names a colour of the slide's scheme; the file's colours hold red in the low byte.
	 */
	static int argb(int value, SlideSchemeColorSchemeAtom scheme) {
		int high = value >> 24;
		if ((value & 0xFFFFFF) == 0 && high >= 0 && high <= 7 && scheme != null) {
			value = scheme.getColor(high);
		}
		return 0xFF000000 | (value & 0xFF) << 16 | (value & 0xFF00) | (value >> 16) & 0xFF;
	}
}
