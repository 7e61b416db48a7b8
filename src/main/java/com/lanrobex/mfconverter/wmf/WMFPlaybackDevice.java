/*
 * Plays back WMF records and decodes their 8-bit text in a charset chosen from the selected font's
 * charset number. setCharset maps that number through CharSetEnum to a Java charset name. It falls
 * back to windows-1252 when the number has no constant or the runtime lacks the charset.
 * decodeText uses whichever charset was set last, or windows-1252 before any call.
 */
package com.lanrobex.mfconverter.wmf;

import com.lanrobex.mfconverter.base.MFInputStream;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;
import com.lanrobex.mfconverter.wmf.enums.CharSetEnum;

import java.nio.charset.Charset;

/**
 * The playback device of WMF files; text is decoded in the charset of the selected font.
 */
public class WMFPlaybackDevice extends PlaybackDevice {

	private Charset charset = Charset.forName("windows-1252");

	public WMFPlaybackDevice(MFInputStream inputStream, MetafileConverterUserDataInterface userData) {
		super(inputStream, userData);
	}

	public void setCharset(int charSet) {
		String name = charsetName(CharSetEnum.findByVal(charSet));
		try {
			// Charset.forName throws an unchecked exception for a name the runtime does not
			// support, such as x-Johab, so playback falls back instead of failing.
			charset = Charset.forName(name);
		} catch (RuntimeException e) {
			charset = Charset.forName("windows-1252");
		}
	}

	private static String charsetName(CharSetEnum cs) {
		if (cs == null) {
			return "windows-1252";
		}
		switch (cs) {
		case SHIFTJIS_CHARSET:
			return "Shift_JIS";
		case HANGUL_CHARSET:
			return "EUC-KR";
		case JOHAB_CHARSET:
			return "x-Johab";
		case GB2312_CHARSET:
			return "GBK";
		case CHINESEBIG5_CHARSET:
			return "Big5";
		case GREEK_CHARSET:
			return "windows-1253";
		case TURKISH_CHARSET:
			return "windows-1254";
		case VIETNAMESE_CHARSET:
			return "windows-1258";
		case HEBREW_CHARSET:
			return "windows-1255";
		case ARABIC_CHARSET:
			return "windows-1256";
		case BALTIC_CHARSET:
			return "windows-1257";
		case RUSSIAN_CHARSET:
			return "windows-1251";
		case THAI_CHARSET:
			return "x-windows-874";
		case EASTEUROPE_CHARSET:
			return "windows-1250";
		case MAC_CHARSET:
			return "x-MacRoman";
		default:
			return "windows-1252";
		}
	}

	@Override
	protected String decodeText(byte[] bytes) {
		// Bytes the charset cannot map become its replacement character rather than an error.
		return new String(bytes, charset);
	}
}
