package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRuler;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.Map;

/**
 * Holds the input records and output property trees used to convert one shape's text into
 * paragraph and span properties. The state is set through setters, so every field a conversion
 * reads must be set before it runs. getBulletColor and getTextColor read
 * m_slideSchemeColorSchemeAtom whenever a value resolves to a scheme index.
 */
public class TextTreeConvertor {
	private ITextTree m_textTree;
	/** 为Span属性的树 */
	private IElementsTree<SpanProperties> m_spanPropertiesTree;
	/** 段落属性的树 */
	private IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;
	private SlideListWithTextContainer m_slideListWithTextContainer;
	private int m_shapeId;
	private int m_slideId;
	/**
	 * Keyed by font index. There is no setter, so the map is only read through getFontNameMap.
	 */
	private Map<Integer, FontProperties> m_fontMap;
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	private TextMasterStyleAtom[] m_textMasterStyleAtoms;
	private TextMasterStyleAtom m_notesTextMasterStyleAtom;
	/** 除标题与文本正文之外的其他占位符 */
	private TextMasterStyleAtom m_otherTextMasterStyleAtom;
	private HeadersFootersContainer m_slideHeadersFootersContainer;

	private StyleTextProp9Atom m_styleTextProp9Atom;


	/**
	 * Maps an indent level to its ruler slot: level 0 reads the first indent and level 4 the
	 * fifth. Any other level, including negative ones, gives 0. The ruler value is cast to int, so
	 * any fraction is dropped.
	 */
	private int getIndent(TextRulerAtom textRulerAtom, int level) {
		int indent = 0;
		TextRuler textRuler = textRulerAtom.getTextRuler();
		switch (level) {
		case 0:
			indent = (int) textRuler.getIndent1();
			break;
		case 1:
			indent = (int) textRuler.getIndent2();
			break;
		case 2:
			indent = (int) textRuler.getIndent3();
			break;
		case 3:
			indent = (int) textRuler.getIndent4();
			break;
		case 4:
			indent = (int) textRuler.getIndent5();
			break;
		default:
			indent = 0;
			break;
		}
		return indent;
	}

	/**
	 * Uses the same level-to-slot mapping as getIndent: levels 0 to 4 read left margins 1 to 5,
	 * and any other level gives 0.
	 */
	private int getLeftMargin(TextRulerAtom textRulerAtom, int level) {
		int leftMargin = 0;
		TextRuler textRuler = textRulerAtom.getTextRuler();
		switch (level) {
		case 0:
			leftMargin = (int) textRuler.getLeftMargin1();
			break;
		case 1:
			leftMargin = (int) textRuler.getLeftMargin2();
			break;
		case 2:
			leftMargin = (int) textRuler.getLeftMargin3();
			break;
		case 3:
			leftMargin = (int) textRuler.getLeftMargin4();
			break;
		case 4:
			leftMargin = (int) textRuler.getLeftMargin5();
			break;
		default:
			leftMargin = 0;
			break;
		}
		return leftMargin;
	}

	/**
	 * A value of -1 means no bullet color and returns null. Any other value becomes an opaque
	 * Color with its red and blue channels swapped.
	 */
	private Color getBulletColor(int bulletColor) {
		if (bulletColor == -1) {
			return null;
		} else {
			// maybe is scheme color
			int high = bulletColor >> 24;
			int low = bulletColor & 0xFFFFFF;
			// A scheme reference is a high byte from 0 to 7 with the low 24 bits all zero. For
			// example, 0x03000000 gives high 3 and low 0, so scheme color 3 is used. The value 0
			// is excluded and stays a plain color rather than scheme color 0.
			if (bulletColor != 0 && low == 0 && high >= 0
					&& high <= 7) {
				bulletColor = m_slideSchemeColorSchemeAtom.getColor(high);
			}
		}
		// The red and blue channels are exchanged, and alpha is forced to 255 whatever the source
		// held.
		Color rgbColor = new Color(bulletColor,true);
		return new Color(rgbColor.getBlue(), rgbColor.getGreen(), rgbColor.getRed(), 255);
	}
	
	/**
	 * Same decoding as getBulletColor, with -1 returning null. Unlike getBulletColor, the value 0
	 * passes the test here and resolves to scheme color 0.
	 */
	private Color getTextColor(int bulletColor) {
		if (bulletColor == -1) {
			return null;
		} else {
			// maybe is scheme color
			int high = bulletColor >> 24;
			// Uses % instead of a mask. For non-negative values the result is the same as &
			// 0xFFFFFF. Negative values already fail the high >= 0 test.
			int low = bulletColor % 0x1000000;
			if (low == 0 && high >= 0
					&& high <= 7) {
				bulletColor = m_slideSchemeColorSchemeAtom.getColor(high);
			}
		}
		Color rgbColor = new Color(bulletColor,true);
		return new Color(rgbColor.getBlue(), rgbColor.getGreen(), rgbColor.getRed(), 255);
	}

	public int getSlideId() {
		return m_slideId;
	}

	public void setSlideId(int slideId) {
		m_slideId = slideId;
	}

	public Map<Integer, FontProperties> getFontNameMap() {
		return m_fontMap;
	}

	public ITextTree getTextTree() {
		return m_textTree;
	}

	public void setTextTree(ITextTree textTree) {
		m_textTree = textTree;
	}

	public IElementsTree<SpanProperties> getSpanPropertiesTree() {
		return m_spanPropertiesTree;
	}

	public void setSpanPropertiesTree(IElementsTree<SpanProperties> spanPropertiesTree) {
		m_spanPropertiesTree = spanPropertiesTree;
	}

	public IElementsTree<ParagraphProperties> getParagraphPropertiesTree() {
		return m_paragraphPropertiesTree;
	}

	public void setParagraphPropertiesTree(
			IElementsTree<ParagraphProperties> paragraphPropertiesTree) {
		m_paragraphPropertiesTree = paragraphPropertiesTree;
	}

	public SlideListWithTextContainer getSlideListWithTextContainer() {
		return m_slideListWithTextContainer;
	}

	public void setSlideListWithTextContainer(
			SlideListWithTextContainer slideListWithTextContainer) {
		m_slideListWithTextContainer = slideListWithTextContainer;
	}

	public int getShapeId() {
		return m_shapeId;
	}

	public void setShapeId(int shapeId) {
		m_shapeId = shapeId;
	}

	public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
		return m_slideSchemeColorSchemeAtom;
	}

	public void setSlideSchemeColorSchemeAtom(
			SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	public TextMasterStyleAtom[] getTextMasterStyleAtoms() {
		return m_textMasterStyleAtoms;
	}

	public void setTextMasterStyleAtoms(TextMasterStyleAtom[] textMasterStyleAtoms) {
		m_textMasterStyleAtoms = textMasterStyleAtoms;
	}

	public TextMasterStyleAtom getOtherTextMasterStyleAtom() {
		return m_otherTextMasterStyleAtom;
	}

	public void setOtherTextMasterStyleAtom(
			TextMasterStyleAtom otherTextMasterStyleAtom) {
		m_otherTextMasterStyleAtom = otherTextMasterStyleAtom;
	}

	public HeadersFootersContainer getSlideHeadersFootersContainer() {
		return m_slideHeadersFootersContainer;
	}

	public void setSlideHeadersFootersContainer(
			HeadersFootersContainer slideHeadersFootersContainer) {
		m_slideHeadersFootersContainer = slideHeadersFootersContainer;
	}

	public StyleTextProp9Atom getStyleTextProp9Atom() {
		return m_styleTextProp9Atom;
	}

	public void setStyleTextProp9Atom(StyleTextProp9Atom styleTextProp9Atom) {
		m_styleTextProp9Atom = styleTextProp9Atom;
	}

	public TextMasterStyleAtom getNotesTextMasterStyleAtom() {
		return m_notesTextMasterStyleAtom;
	}

	public void setNotesTextMasterStyleAtom(
			TextMasterStyleAtom notesTextMasterStyleAtom) {
		m_notesTextMasterStyleAtom = notesTextMasterStyleAtom;
	}

	public enum BulletType {
		/**
		 * 字符
		 */
		CharBullet,
		/**
		 * 数字
		 */
		AutoNumberBullet,
		/**
		 * 图片项目符号
		 */
		BlipBullet,
		/**
		 * 无项目符号
		 */
		NoneBullet
	}

	/**
	 * 为ParagraphRun与行文本的包装类
	 * 
	 */
	private class TextAndPF {
		/** 为行文本 */
		private String m_rowText;
		/** 为ParagraphRun */
		private TextPFRun m_textPFRun;

		public TextAndPF(String rowText, TextPFRun textPFRun) {
			m_rowText = rowText;
			m_textPFRun = textPFRun;
		}

		public String getRowText() {
			return m_rowText;
		}

		public void setRowText(String rowText) {
			m_rowText = rowText;
		}

		public TextPFRun getTextPFRun() {
			return m_textPFRun;
		}

		public void setTextPFRun(TextPFRun textPFRun) {
			m_textPFRun = textPFRun;
		}

	}

	/**
	 * 为CharacterRun与行文本的包装类
	 * 
	 */
	private class TextAndCF {
		/** 为行文本 */
		private String m_rowText;
		/** 为CharacterRun */
		private TextCFRun m_textCFRun;

		public TextAndCF(String rowText, TextCFRun textCFRun) {
			m_rowText = rowText;
			m_textCFRun = textCFRun;
		}

		public String getRowText() {
			return m_rowText;
		}

		public void setRowText(String rowText) {
			m_rowText = rowText;
		}

		public TextCFRun getTextCFRun() {
			return m_textCFRun;
		}

		public void setTextCFRun(TextCFRun textCFRun) {
			m_textCFRun = textCFRun;
		}
	}

	private class TextAndPFCF {
		/** 为行文本 */
		private String m_rowText;
		/** 为ParagraphRun */
		private TextPFRun m_textPFRun;
		/** 为CharacterRun */
		private TextCFRun m_textCFRun;

		public TextAndPFCF(String rowText, TextPFRun textPFRun,
				TextCFRun textCFRun) {
			m_rowText = rowText;
			m_textPFRun = textPFRun;
			m_textCFRun = textCFRun;
		}

		public String getRowText() {
			return m_rowText;
		}

		public void setRowText(String rowText) {
			m_rowText = rowText;
		}

		public TextPFRun getTextPFRun() {
			return m_textPFRun;
		}

		public void setTextPFRun(TextPFRun textPFRun) {
			m_textPFRun = textPFRun;
		}

		public TextCFRun getTextCFRun() {
			return m_textCFRun;
		}

		public void setTextCFRun(TextCFRun textCFRun) {
			m_textCFRun = textCFRun;
		}
	}

	/**
	 * 记录每次循环时TextPFRun与TextCFRun后的开始与行文本
	 *
	 */
	protected class TextRun {
		/** 此Run所包含的文本内容 */
		private String m_runText;
		/** 为开始的Text字符位置 */
		private int m_start;//这个Text在全部文本中的开始位置。
		/** 为开始的Text字符数量 */
		private int m_len;//这个Text的字符长度
		/** 为ParagraphRun */
		private TextPFRun m_textPFRun;
		/** 为CharacterRun */
		private TextCFRun m_textCFRun;
		/** 表明是否段落已经被共享 */
		private boolean m_paragraphShared;
		/** 表明是否span已经被共享 */
		private boolean m_spanShared;

		/**
		 * runText, start and len are stored as given, and the constructor does not check that they
		 * agree.
		 */
		public TextRun(String runText, int start, int len,
				TextPFRun textPFRun, TextCFRun textCFRun,
				boolean paragraphShared, boolean spanShared) {
			m_runText = runText;
			m_start = start;
			m_len = len;
			m_textPFRun = textPFRun;
			m_textCFRun = textCFRun;
			m_paragraphShared = paragraphShared;
			m_spanShared = spanShared;
		}

		public int getStart() {
			return m_start;
		}

		public void setStart(int start) {
			m_start = start;
		}

		public int getLen() {
			return m_len;
		}

		public void setLen(int len) {
			m_len = len;
		}

		public TextPFRun getTextPFRun() {
			return m_textPFRun;
		}

		public void setTextPFRun(TextPFRun textPFRun) {
			m_textPFRun = textPFRun;
		}

		public TextCFRun getTextCFRun() {
			return m_textCFRun;
		}

		public void setTextCFRun(TextCFRun textCFRun) {
			m_textCFRun = textCFRun;
		}

		public boolean isParagraphShared() {
			return m_paragraphShared;
		}

		public void setParagraphShared(boolean paragraphShared) {
			m_paragraphShared = paragraphShared;
		}

		public boolean isSpanShared() {
			return m_spanShared;
		}

		public void setSpanShared(boolean spanShared) {
			m_spanShared = spanShared;
		}

		public String getRunText() {
			return m_runText;
		}

		public void setRunText(String runText) {
			m_runText = runText;
		}

	}

}
