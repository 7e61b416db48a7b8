package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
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
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.Map;

/**
 * 生成文本树
 * 
 */

public class TextTreeConvertor {

	/** 标题文本样式元素 */
	private TextMasterStyleAtom m_titleTextMasterStyleAtom;

	/** 正文文本样式元素 */
	private TextMasterStyleAtom m_bodyTextMasterStyleAtom;

	/** 其他文本样式元素 */
	private TextMasterStyleAtom m_otherTextMasterStyleAtom;

	/** 备注文本样式元素 */
	private TextMasterStyleAtom m_notesTextMasterStyleAtom;

	/**
	 * Font table keyed by the font references read from character formatting. The keys are boxed
	 * shorts held as Integer. Key 0 is used whenever a span and its styles give no reference.
	 */
	private Map<Integer, FontProperties> m_fontMap;

	/**
	 * Destination of every span built by generateSpanPropertiesTree. It must be set before that
	 * method runs.
	 */
	private IElementsTree<SpanProperties> m_spanPropertiesTree;

	/**
	 * 通过文本样式元素确定属性树
	 * 
	 * @param isInheritFromMaster
	 *            是否从母板继承属性
	 * 
	 * @param allLevel
	 *            段落的层次索引
	 * @param placeHolderType
	 *            占位符类型
	 * @param allStyleAtom
	 *            段落的文本样式元素
	 * @param iPos
	 *            起始位置索引
	 * @param iPatagraphNumber
	 *            与iPos相加再减一，得到文本属性在文本属性树中的位置
	 * @param spanCF
	 *            该行文本的文本属性
	 * @return 新的一组文本属性
	 */
	public SpanProperties generateSpanPropertiesTree(
			boolean isInheritFromMaster, int allLevel, int placeHolderType,
			TextMasterStyleAtom allStyleAtom, int iPos, int iPatagraphNumber,
			TextCFRun spanCF) {

		// Working copies of the level and placeholder type. All the lookups and branches below
		// read these, not the parameters.
		int placeLevel = allLevel;
		int holderType = placeHolderType;

		// 占位符类型：6、0 标题；5、7、8、1 正文；4 其他；2 备注
		TextCFException levelSpanCF = null;
		TextCFException titleSpanCF = null;
		TextCFException bodySpanCF = null;
		TextCFException bodyFirstSpanCF = null;
		TextCFException otherSpanCF = null;
		TextCFException otherFirstSpanCF = null;
		TextCFException notesSpanCF = null;
		TextCFException notesFirstSpanCF = null;

		// 段落的层次sid验证
		if (allStyleAtom != null) {
			TextMasterStyleLevel[] levels = allStyleAtom
					.getTextMasterStyleLevels();
			// A level style is found only when 0 <= placeLevel < getCLevels(). A negative or
			// too-large level leaves levelSpanCF null, and every lookup below then skips it. The
			// loop trusts the levels array to hold at least getCLevels() entries.
			for (int j = 0; j != allStyleAtom.getCLevels(); j++) {
				if (placeLevel == j) {
					levelSpanCF = levels[j].getTextCFException();
					break;
				}
			}
		}

		// Holder types 6 and 0 share the title master style. A level style is looked up only for
		// the group the placeholder belongs to, so at most one of the title, body, other and notes
		// style sets is non-null.
		if (6 == holderType || 0 == holderType) {
			if (m_titleTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] levels = m_titleTextMasterStyleAtom
						.getTextMasterStyleLevels();
				for (int j = 0; j != m_titleTextMasterStyleAtom.getCLevels(); j++) {
					if (placeLevel == j) {
						titleSpanCF = levels[j].getTextCFException();
						break;
					}
				}
			}
		}

		// Holder types 5, 7, 8 and 1 share the body master style.
		if (5 == holderType || 7 == holderType || 8 == holderType
				|| 1 == holderType) {
			if (m_bodyTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] levels = m_bodyTextMasterStyleAtom
						.getTextMasterStyleLevels();
				// The first-level style is captured at j == 0 before the level match. So it is set
				// whenever the atom has any level, even when placeLevel is out of range. That
				// makes it the last fallback for the body, other and notes chains. Title types
				// have no such fallback.
				bodyFirstSpanCF = null;
				for (int j = 0; j != m_bodyTextMasterStyleAtom.getCLevels(); j++) {
					if (j == 0) {
						bodyFirstSpanCF = levels[j].getTextCFException();
					}
					if (placeLevel == j) {
						bodySpanCF = levels[j].getTextCFException();
						break;
					}
				}
			}
		}

		// Holder type 4 uses the "other" master style.
		if (4 == holderType) {
			if (m_otherTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] levels = m_otherTextMasterStyleAtom
						.getTextMasterStyleLevels();
				otherFirstSpanCF = null;
				for (int j = 0; j != m_otherTextMasterStyleAtom.getCLevels(); j++) {
					if (j == 0) {
						otherFirstSpanCF = levels[j].getTextCFException();
					}
					if (placeLevel == j) {
						otherSpanCF = levels[j].getTextCFException();
						break;
					}
				}
			}
		}

		// Holder type 2 uses the notes master style.
		if (2 == holderType) {
			if (m_notesTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] levels = m_notesTextMasterStyleAtom
						.getTextMasterStyleLevels();
				notesFirstSpanCF = null;
				for (int j = 0; j != m_notesTextMasterStyleAtom.getCLevels(); j++) {
					if (j == 0) {
						notesFirstSpanCF = levels[j].getTextCFException();
					}
					if (placeLevel == j) {
						notesSpanCF = levels[j].getTextCFException();
						break;
					}
				}
			}
		}

		// 真正的文本属性
		TextCFException realSpanCF = spanCF.getTextCFException();

		// Every property below is always written, even when no style supplies it. A value missing
		// from the run and from all applicable styles falls back to false, 0, DARK or null. So
		// readers of the tree never see an unset key among these ids.
		SpanProperties spanProperty = new SpanProperties();

		// kumi
		boolean value_b = false;

		// Precedence for each property is: the run's own value, then the paragraph level style,
		// then the placeholder's master level, then that master's first level. The master chain is
		// used only when isInheritFromMaster is true. A holder type outside the known groups uses
		// the level style only.
		if (realSpanCF.hasKumiProp()) {
			value_b = realSpanCF.isKumi();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasKumiProp()) {
						value_b = titleSpanCF.isKumi();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					} else if (bodySpanCF != null && bodySpanCF.hasKumiProp()) {
						value_b = bodySpanCF.isKumi();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasKumiProp()) {
						value_b = bodyFirstSpanCF.isKumi();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasKumiProp()) {
						value_b = otherSpanCF.isKumi();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasKumiProp()) {
						value_b = otherFirstSpanCF.isKumi();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasKumiProp()) {
						value_b = notesSpanCF.isKumi();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasKumiProp()) {
						value_b = notesFirstSpanCF.isKumi();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasKumiProp()) {
						value_b = levelSpanCF.isKumi();
					}
				}
			}
		}

		// Kumi defaults to false when neither the run nor any applicable style sets it.
		spanProperty.setProperty(101,
				BooleanProperty.create(value_b));

		// 文字大小
		short value_s = 0;

		if (realSpanCF.hasFontSizeProp()) {
			value_s = realSpanCF.getFontSize();
		} else {
			if (isInheritFromMaster) {
				// Unlike the other properties, inherited size never falls back to the first-level
				// style of the body, other or notes master. A level with no size stays 0 and
				// becomes 18 below.
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasFontSizeProp()) {
						value_s = titleSpanCF.getFontSize();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasFontSizeProp()) {
						value_s = bodySpanCF.getFontSize();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasFontSizeProp()) {
						value_s = otherSpanCF.getFontSize();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasFontSizeProp()) {
						value_s = notesSpanCF.getFontSize();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					}
				}
			} else {
				// Without master inheritance, only holder type 1 looks up a size in the styles,
				// through level, body level, then body first level. Every other type keeps 0 here
				// and so ends up with the default of 18.
				if (1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontSizeProp()) {
						value_s = levelSpanCF.getFontSize();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasFontSizeProp()) {
						value_s = bodySpanCF.getFontSize();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontSizeProp()) {
						value_s = bodyFirstSpanCF.getFontSize();
					}
				}
			}
		}

		// 没有字体大小、已经继承的字体大小的样式为空时，设置默认字体大小18
		int defaultFontSize = 18;
		// A size of 0 counts as "no size found", whether no style held one or a style held 0. Such
		// a span gets 18. The size is then scaled by 100, so 24 gives 2400 and a missing size
		// gives 1800. The short is widened to int before the multiply, so even 32767 gives 3276700
		// without overflow.
		spanProperty.setProperty(104,
				WidthProperty.create(3, (value_s == 0 ? defaultFontSize
						: value_s) * 100));

		// 字体粗体
		boolean value_bold = false;

		// Bold defaults to false when neither the run nor any applicable style sets it.
		if (realSpanCF.hasBoldProp()) {
			value_bold = realSpanCF.isBold();
		} else {
			if (isInheritFromMaster) {
				value_bold = false;
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasBoldProp()) {
						value_bold = titleSpanCF.isBold();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					} else if (bodySpanCF != null && bodySpanCF.hasBoldProp()) {
						value_bold = bodySpanCF.isBold();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasBoldProp()) {
						value_bold = bodyFirstSpanCF.isBold();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					} else if (otherSpanCF != null && otherSpanCF.hasBoldProp()) {
						value_bold = otherSpanCF.isBold();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasBoldProp()) {
						value_bold = otherFirstSpanCF.isBold();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasBoldProp()) {
						value_bold = notesSpanCF.isBold();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasBoldProp()) {
						value_bold = notesFirstSpanCF.isBold();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasBoldProp()) {
						value_bold = levelSpanCF.isBold();
					}
				}
			}
		}

		spanProperty.setProperty(105,
				BooleanProperty.create(value_bold));

		// 字体斜体
		boolean value_italic = false;

		// Italic defaults to false when neither the run nor any applicable style sets it.
		if (realSpanCF.hasItalicProp()) {
			value_italic = realSpanCF.isItalic();
		} else {
			if (isInheritFromMaster) {
				value_italic = false;
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasItalicProp()) {
						value_italic = titleSpanCF.isItalic();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					} else if (bodySpanCF != null && bodySpanCF.hasItalicProp()) {
						value_italic = bodySpanCF.isItalic();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasItalicProp()) {
						value_italic = bodyFirstSpanCF.isItalic();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasItalicProp()) {
						value_italic = otherSpanCF.isItalic();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasItalicProp()) {
						value_italic = otherFirstSpanCF.isItalic();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasItalicProp()) {
						value_italic = notesSpanCF.isItalic();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasItalicProp()) {
						value_italic = notesFirstSpanCF.isItalic();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasItalicProp()) {
						value_italic = levelSpanCF.isItalic();
					}
				}
			}
		}

		spanProperty.setProperty(106,
				BooleanProperty.create(value_italic));

		// 前景颜色
		ColorProperty foregroundColor_standard = ColorProperty.DARK;
		// Foreground colour defaults to ColorProperty.DARK when nothing sets it. Each found colour
		// value is passed through getTextColor and converted with formARGBBase from its RGB.
		if (realSpanCF.hasFontColorProp()) {
			foregroundColor_standard = ColorProperty.formARGBBase(getTextColor(
					realSpanCF.getColor().getColorValue()).getRGB());
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (titleSpanCF != null
							&& titleSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(titleSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodySpanCF != null
							&& bodySpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(bodySpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(bodyFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherSpanCF != null
							&& otherSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(otherSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(otherFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesSpanCF != null
							&& notesSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(notesSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(notesFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				}
			} else {
				// Without master inheritance, colour still falls back to the master styles, but
				// only for holder types 7, 4 and 2. Type 7 uses the body master even though the
				// level style is skipped. Every other type, including 1, 5, 6 and 8, uses only the
				// paragraph's own level style.
				if (7 == holderType) {
					if (bodySpanCF != null
							&& bodySpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(bodySpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(bodyFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (4 == holderType) {
					if (otherSpanCF != null
							&& otherSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(otherSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(otherFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (2 == holderType) {
					if (notesSpanCF != null
							&& notesSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(notesSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasFontColorProp()) {
						foregroundColor_standard = ColorProperty
								.formARGBBase(getTextColor(notesFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (levelSpanCF != null
						&& levelSpanCF.hasFontColorProp()) {
					foregroundColor_standard = ColorProperty
							.formARGBBase(getTextColor(levelSpanCF.getColor()
									.getColorValue()).getRGB());
				}
			}
		}
		// Strikethrough is written as None right after the background and is never read from the
		// run or the styles.
		spanProperty
				.setProperty(107, new FillProperty.SolidFill(
						foregroundColor_standard));

		// 下划线
		boolean underlinevalue_b = false;
		// Underline maps only to SINGLE or NONE. No other underline type can come out of this
		// method.
		if (realSpanCF.hasUnderlineProp()) {
			underlinevalue_b = realSpanCF.isUnderline();
		} else {
			if (isInheritFromMaster) {
				underlinevalue_b = false;
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasUnderlineProp()) {
						underlinevalue_b = titleSpanCF.isUnderline();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasUnderlineProp()) {
						underlinevalue_b = bodySpanCF.isUnderline();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasUnderlineProp()) {
						underlinevalue_b = bodyFirstSpanCF.isUnderline();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasUnderlineProp()) {
						underlinevalue_b = otherSpanCF.isUnderline();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasUnderlineProp()) {
						underlinevalue_b = otherFirstSpanCF.isUnderline();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasUnderlineProp()) {
						underlinevalue_b = notesSpanCF.isUnderline();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasUnderlineProp()) {
						underlinevalue_b = notesFirstSpanCF.isUnderline();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasUnderlineProp()) {
						underlinevalue_b = levelSpanCF.isUnderline();
					}
				}
			}
		}
		spanProperty.setProperty(110,
				EnumProperty.create(underlinevalue_b ? SpanStyle.UnderlineType.SINGLE
						: SpanStyle.UnderlineType.NONE));

		// 背景颜色
		ColorProperty background_standard = foregroundColor_standard;
		if (realSpanCF.hasFontColorProp()) {
			background_standard = ColorProperty.formARGBBase(getTextColor(
					realSpanCF.getColor().getColorValue()).getRGB());
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (titleSpanCF != null
							&& titleSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(titleSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodySpanCF != null
							&& bodySpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(bodySpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(bodyFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherSpanCF != null
							&& otherSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(otherSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(otherFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesSpanCF != null
							&& notesSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(notesSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(notesFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(levelSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				}
			} else {
				if (7 == holderType) {
					if (bodySpanCF != null
							&& bodySpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(bodySpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(bodyFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (4 == holderType) {
					if (otherSpanCF != null
							&& otherSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(otherSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(otherFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				} else if (2 == holderType) {
					if (notesSpanCF != null
							&& notesSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(notesSpanCF.getColor()
										.getColorValue()).getRGB());
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasFontColorProp()) {
						background_standard = ColorProperty
								.formARGBBase(getTextColor(notesFirstSpanCF.getColor()
										.getColorValue()).getRGB());
					}
				}
			}
		}
		spanProperty
				.setProperty(112, new FillProperty.SolidFill(
						background_standard));

		// 删除线
		spanProperty.setProperty(
				113,
				EnumProperty
						.create(SpanStyle.StrikeThroughType.None));

		// 上下标
		short baseline_i = 0;
		if (realSpanCF.hasBaselineProp()) {
			baseline_i = realSpanCF.getPosition();
		} else {
			if (isInheritFromMaster) {
				baseline_i = 0;
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasBaselineProp()) {
						baseline_i = titleSpanCF.getPosition();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasBaselineProp()) {
						baseline_i = bodySpanCF.getPosition();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasBaselineProp()) {
						baseline_i = bodyFirstSpanCF.getPosition();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasBaselineProp()) {
						baseline_i = otherSpanCF.getPosition();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasBaselineProp()) {
						baseline_i = otherFirstSpanCF.getPosition();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasBaselineProp()) {
						baseline_i = notesSpanCF.getPosition();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasBaselineProp()) {
						baseline_i = notesFirstSpanCF.getPosition();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasBaselineProp()) {
						baseline_i = levelSpanCF.getPosition();
					}
				}
			}
		}
		// The baseline offset is scaled by 1000, so 30 gives 30000 and -25 gives -25000. It is
		// widened to int first, so no short value can overflow here. When nothing sets a baseline,
		// 0 is written.
		spanProperty.setProperty(119,
				WidthProperty.create(1, baseline_i * 1000));

		// 字体名
		short typeface_s = 0;
		FontProperties fontP = null;
		// A missing typeface leaves reference 0, so the font stored under key 0 is used. If
		// m_fontMap has no entry for the resolved key, get returns null and a ContainerProperty
		// holding null is stored. m_fontMap must be non-null or this lookup throws.
		if (realSpanCF.hasTypefaceProp()) {
			typeface_s = realSpanCF.getFontRef();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasTypefaceProp()) {
						typeface_s = titleSpanCF.getFontRef();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasTypefaceProp()) {
						typeface_s = bodySpanCF.getFontRef();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasTypefaceProp()) {
						typeface_s = bodyFirstSpanCF.getFontRef();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasTypefaceProp()) {
						typeface_s = otherSpanCF.getFontRef();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasTypefaceProp()) {
						typeface_s = otherFirstSpanCF.getFontRef();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasTypefaceProp()) {
						typeface_s = notesSpanCF.getFontRef();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasTypefaceProp()) {
						typeface_s = notesFirstSpanCF.getFontRef();
					}
				} else {
					if (levelSpanCF != null && levelSpanCF.hasTypefaceProp()) {
						typeface_s = levelSpanCF.getFontRef();
					}
				}
			}
		}
		// The short reference is boxed to an Integer key. Map keys must therefore be Integer, not
		// Short, for the lookup to match.
		fontP = m_fontMap.get(new Integer(typeface_s));

		// 设置字体样式
		spanProperty.setProperty(126,
				new ContainerProperty<FontProperties>(fontP));

		// 东亚字体名
		short asianTypeface_s = 0;
		FontProperties asianFontP = null;
		// The East Asian typeface follows the same chain and the same key-0 default as the main
		// typeface. It resolves through the same m_fontMap.
		if (realSpanCF.hasOldEATypefaceProp()) {
			asianTypeface_s = realSpanCF.getOldEAFontRef();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = titleSpanCF.getOldEAFontRef();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = bodySpanCF.getOldEAFontRef();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = bodyFirstSpanCF.getOldEAFontRef();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = otherSpanCF.getOldEAFontRef();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = otherFirstSpanCF.getOldEAFontRef();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = notesSpanCF.getOldEAFontRef();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = notesFirstSpanCF.getOldEAFontRef();
					}
				} else {
					if (levelSpanCF != null
							&& levelSpanCF.hasOldEATypefaceProp()) {
						asianTypeface_s = levelSpanCF.getOldEAFontRef();
					}
				}
			}
		}
		asianFontP = m_fontMap.get(new Integer(asianTypeface_s));

		// 设置asian字体样式
		spanProperty.setProperty(127,
				new ContainerProperty<FontProperties>(asianFontP));

		// ansi字体名
		short ansiTypeface_s = 0;
		FontProperties ansiFontP = null;
		// The ANSI typeface follows the same chain and the same key-0 default as the main
		// typeface.
		if (realSpanCF.hasAnsiTypefaceProp()) {
			ansiTypeface_s = realSpanCF.getAnsiFontRef();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = titleSpanCF.getAnsiFontRef();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = bodySpanCF.getAnsiFontRef();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = bodyFirstSpanCF.getAnsiFontRef();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = otherSpanCF.getAnsiFontRef();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = otherFirstSpanCF.getAnsiFontRef();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = notesSpanCF.getAnsiFontRef();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = notesFirstSpanCF.getAnsiFontRef();
					}
				} else {
					if (levelSpanCF != null
							&& levelSpanCF.hasAnsiTypefaceProp()) {
						ansiTypeface_s = levelSpanCF.getAnsiFontRef();
					}
				}
			}
		}
		ansiFontP = m_fontMap.get(new Integer(ansiTypeface_s));

		// 设置ansi字体样式
		spanProperty.setProperty(128,
				new ContainerProperty<FontProperties>(ansiFontP));

		// symble字体名
		short symbleTypeface_s = 0;
		FontProperties symbleFontP = null;
		// The symbol typeface follows the same chain and the same key-0 default as the main
		// typeface.
		if (realSpanCF.hasSymbolTypefaceProp()) {
			symbleTypeface_s = realSpanCF.getSymbolFontRef();
		} else {
			if (isInheritFromMaster) {
				if (6 == holderType || 0 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					} else if (titleSpanCF != null
							&& titleSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = titleSpanCF.getSymbolFontRef();
					}
				} else if (5 == holderType || 7 == holderType
						|| 8 == holderType || 1 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					} else if (bodySpanCF != null
							&& bodySpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = bodySpanCF.getSymbolFontRef();
					} else if (bodyFirstSpanCF != null
							&& bodyFirstSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = bodyFirstSpanCF.getSymbolFontRef();
					}
				} else if (4 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					} else if (otherSpanCF != null
							&& otherSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = otherSpanCF.getSymbolFontRef();
					} else if (otherFirstSpanCF != null
							&& otherFirstSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = otherFirstSpanCF.getSymbolFontRef();
					}
				} else if (2 == holderType) {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					} else if (notesSpanCF != null
							&& notesSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = notesSpanCF.getSymbolFontRef();
					} else if (notesFirstSpanCF != null
							&& notesFirstSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = notesFirstSpanCF.getSymbolFontRef();
					}
				} else {
					if (levelSpanCF != null
							&& levelSpanCF.hasSymbolTypefaceProp()) {
						symbleTypeface_s = levelSpanCF.getSymbolFontRef();
					}
				}
			}
		}
		symbleFontP = m_fontMap.get(new Integer(symbleTypeface_s));

		// 设置symble字体样式
		spanProperty.setProperty(129,
				new ContainerProperty<FontProperties>(symbleFontP));

		// Properties 130 and 131 are always written with an empty container, never with a
		// looked-up font.
		spanProperty.setProperty(130,
				new ContainerProperty<>(null));

		spanProperty.setProperty(131,
				new ContainerProperty<>(null));

		// 加入文本属性树
		m_spanPropertiesTree.setElementAtPosition(spanProperty,
				iPos + iPatagraphNumber - 1);
		return spanProperty;
	}

}
