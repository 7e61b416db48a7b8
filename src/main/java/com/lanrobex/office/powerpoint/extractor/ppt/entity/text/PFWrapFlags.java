package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

/**
 * How a paragraph's lines break: by characters, by words, and whether punctuation may hang past
 * the margin (overflow).
 */
public class PFWrapFlags {

	public static final short CHAR_WRAP = 0x0001;
	public static final short WORD_WRAP = 0x0002;
	public static final short OVERFLOW = 0x0004;

	private short m_flags;

	public PFWrapFlags(short flags) {
		m_flags = flags;
	}

	public short getFlags() {
		return m_flags;
	}

	public boolean isCharWrap() {
		return (m_flags & CHAR_WRAP) != 0;
	}

	public boolean isWordWrap() {
		return (m_flags & WORD_WRAP) != 0;
	}

	public boolean isOverflow() {
		return (m_flags & OVERFLOW) != 0;
	}
}
