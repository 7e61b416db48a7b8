package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.FontEmbedDataBlob;

/**
 * One font of the document's font collection: its font entity and the embedded font data of its
 * plain, bold, italic and bold-italic faces, each null where the file embeds none.
 */
public class FontCollectionEntry {

	private final FontEntityAtom m_fontEntityAtom;
	private final FontEmbedDataBlob[] m_embedData = new FontEmbedDataBlob[4];

	public FontCollectionEntry(FontEntityAtom fontEntityAtom) {
		m_fontEntityAtom = fontEntityAtom;
	}

	/**
	 * Keeps blob as the face its record instance names (0 plain, 1 bold, 2 italic, 3 both).
	 */
	void setEmbedData(FontEmbedDataBlob blob) {
		int face = blob.getInstance();
		if (face >= 0 && face < m_embedData.length) {
			m_embedData[face] = blob;
		}
	}

	public FontEntityAtom getFontEntityAtom() {
		return m_fontEntityAtom;
	}

	public FontEmbedDataBlob getPlainFontEmbedData() {
		return m_embedData[FontEmbedDataBlob.FONTEMBEDDATA_PLAIN];
	}

	public FontEmbedDataBlob getBoldFontEmbedData() {
		return m_embedData[FontEmbedDataBlob.FONTEMBEDDATA_BOLD];
	}

	public FontEmbedDataBlob getItalicFontEmbedData() {
		return m_embedData[FontEmbedDataBlob.FONTEMBEDDATA_ITALIC];
	}

	public FontEmbedDataBlob getBoldAndItalicFontEmbedData() {
		return m_embedData[FontEmbedDataBlob.FONTEMBEDDATA_BOLD_AND_ITALIC];
	}
}
