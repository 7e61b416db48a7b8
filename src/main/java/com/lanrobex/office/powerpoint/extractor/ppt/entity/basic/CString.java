/*
 * Keeps a text record's body as raw UTF-16LE bytes in m_text, alongside a decoded copy in
 * m_textString. Objects come from one of four constructors. They can start empty with the options
 * and type preset, or take an instance value chosen from a kind constant. They can parse a header
 * and body from a byte array, or take given header values and bytes. fillFields parses again into
 * an existing object and reports how many bytes it used. setText replaces the bytes and the header
 * length together. writeOut writes options, type, the byte count of m_text and then the bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import com.lanrobex.office.compound.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

/**
 * CString class 
 */
public class CString extends RecordAtom {
	/**
	 * These kind numbers are not record types; only the CString(int) switch reads them to pick an
	 * instance value, and several kinds share one value, e.g. KinsokuLeadingAtom and
	 * NamedShowNameAtom both give instance 0.
	 */
	public static final int KinsokuLeadingAtom = 0;
	public static final int KinsokuFollowingAtom = 1;

	public static final int NamedShowNameAtom = 2;
	public static final int MacroNameAtom = 3;
	public static final int UncOrLocalPathAtom = 4;
	public static final int MenuNameAtom = 5;
	public static final int ProgIDAtom = 6;
	public static final int ClipboardNameAtom = 7;
	public static final int FriendlyNameAtom = 8;
	public static final int TargetAtom = 9;
	public static final int LocationAtom = 10;
	public static final int ScreenTipAtom = 11;
	public static final int SlideNameAtom = 12;
	public static final int TemplateNameAtom = 13;
	public static final int Comment10AuthorAtom = 14;
	public static final int Comment10TextAtom = 15;
	public static final int Comment10AuthorInitialAtom = 16;
	public static final int SoundNameAtom = 17;
	public static final int SoundExtensionAtom = 18;
	public static final int SoundIdAtom = 19;
	public static final int SoundBuiltinIdAtom = 20;
	public static final int FileNameAtom = 21;
	public static final int NamedShowAtom = 22;
	public static final int BCTitleAtom = 23;
	public static final int BCDescriptionAtom = 24;
	public static final int BCSpeakerAtom = 25;
	public static final int BCContactAtom = 26;
	public static final int BCRexServerNameAtom = 27;
	public static final int BCEmailAddressAtom = 28;
	public static final int BCEmailNameAtom = 29;
	public static final int BCChatUrlAtom = 30;
	public static final int BCArchiveDirAtom = 31;
	public static final int BCNetShowFilesBaseDirAtom = 32;
	public static final int BCNetShowFilesDirAtom = 33;
	public static final int BCNetShowServerNameAtom = 34;
	public static final int BCPptFilesBaseDirAtom = 35;
	public static final int BCPptFilesDirAtom = 36;
	public static final int BCPptFilesBaseUrlAtom = 37;
	public static final int BCUserNameAtom = 38;
	public static final int BCBroadcastDateTimeAtom = 39;
	public static final int BCPresentationNameAtom = 40;
	public static final int BCAsdFileNameAtom = 41;
	public static final int BCEntryIDAtom = 42;
	public static final int AuthorNameAtom = 43;
	public static final int CopyrightAtom = 44;
	public static final int KeywordsAtom = 45;
	public static final int ModifyPasswordAtom = 46;
	public static final int ReviewerNameAtom = 47;
	public static final int UserDateAtom = 48;
	public static final int HeaderAtom = 49;
	public static final int FooterAtom = 50;
	public static final int BookmarkValueAtom = 51;
	public static final int TagNameAtom = 52;
	public static final int TagValueAtom = 53;
	public static final int ServerIdAtom = 54;
	public static final int SlideLibUrlAtom = 55;

	public static final int INSTANCE = 0x0000;

	public static final int TYPE = (int) 4026l;

	// field members
	private byte[] m_text;
	/**
	 * Set by parsing, by the four-argument constructor and by setText; the no-argument and
	 * CString(int) constructors leave it null, so getTextString returns null for them until
	 * setText is called.
	 */
	private String m_textString;

	/**
	 * Constructor
	 */
	public CString() {
		setOptions((short) 0x0000);
		setType((short) TYPE);
		// With an empty array, writeOut emits a zero length field and no body.
		this.m_text = new byte[0];
	}

	/**
	 * Constructor
	 * 
	 * @param type
	 *            type
	 */
	public CString(int type) {
		setOptions((short) 0x0000);
		// A kind outside 0 to 55 matches no case, so this constructor never calls setInstance for
		// it.
		switch (type) {
		case KinsokuLeadingAtom:
			setInstance(0x0000);
			break;
		case KinsokuFollowingAtom:
			setInstance(0x0001);
			break;
		case NamedShowNameAtom:
			setInstance(0x0000);
			break;
		case MacroNameAtom:
			setInstance(0x0002);
			break;
		case UncOrLocalPathAtom:
			setInstance(0x0000);
			break;
		case MenuNameAtom:
			setInstance(0x0001);
			break;
		case ProgIDAtom:
			setInstance(0x0002);
			break;
		case ClipboardNameAtom:
			setInstance(0x0003);
			break;
		case FriendlyNameAtom:
			setInstance(0x0000);
			break;
		case TargetAtom:
			setInstance(0x0001);
			break;
		case LocationAtom:
			setInstance(0x0003);
			break;
		case ScreenTipAtom:
			setInstance(0x0000);
			break;
		case SlideNameAtom:
			setInstance(0x0003);
			break;
		case TemplateNameAtom:
			setInstance(0x0002);
			break;
		case Comment10AuthorAtom:
			setInstance(0x0000);
			break;
		case Comment10TextAtom:
			setInstance(0x0001);
			break;
		case Comment10AuthorInitialAtom:
			setInstance(0x0002);
			break;
		case SoundNameAtom:
			setInstance(0x0000);
			break;
		case SoundExtensionAtom:
			setInstance(0x0001);
			break;
		case SoundIdAtom:
			setInstance(0x0002);
			break;
		case SoundBuiltinIdAtom:
			setInstance(0x0003);
			break;
		case FileNameAtom:
			setInstance(0x0000);
			break;
		case NamedShowAtom:
			setInstance(0x0001);
			break;
		case BCTitleAtom:
			setInstance(0x0001);
			break;
		case BCDescriptionAtom:
			setInstance(0x0002);
			break;
		case BCSpeakerAtom:
			setInstance(0x0003);
			break;
		case BCContactAtom:
			setInstance(0x0004);
			break;
		case BCRexServerNameAtom:
			setInstance(0x0005);
			break;
		case BCEmailAddressAtom:
			setInstance(0x0006);
			break;
		case BCEmailNameAtom:
			setInstance(0x0007);
			break;
		case BCChatUrlAtom:
			setInstance(0x0008);
			break;
		case BCArchiveDirAtom:
			setInstance(0x0009);
			break;
		case BCNetShowFilesBaseDirAtom:
			setInstance(0x000a);
			break;
		case BCNetShowFilesDirAtom:
			setInstance(0x000b);
			break;
		case BCNetShowServerNameAtom:
			setInstance(0x000c);
			break;
		case BCPptFilesBaseDirAtom:
			setInstance(0x000d);
			break;
		case BCPptFilesDirAtom:
			setInstance(0x000e);
			break;
		case BCPptFilesBaseUrlAtom:
			setInstance(0x000f);
			break;
		case BCUserNameAtom:
			setInstance(0x0010);
			break;
		case BCBroadcastDateTimeAtom:
			setInstance(0x0011);
			break;
		case BCPresentationNameAtom:
			setInstance(0x0012);
			break;
		case BCAsdFileNameAtom:
			setInstance(0x0013);
			break;
		case BCEntryIDAtom:
			setInstance(0x0014);
			break;
		case AuthorNameAtom:
			setInstance(0x0000);
			break;
		case CopyrightAtom:
			setInstance(0x0001);
			break;
		case KeywordsAtom:
			setInstance(0x0002);
			break;
		case ModifyPasswordAtom:
			setInstance(0x0003);
			break;
		case ReviewerNameAtom:
			setInstance(0x0000);
			break;
		case UserDateAtom:
			setInstance(0x0000);
			break;
		case HeaderAtom:
			setInstance(0x0001);
			break;
		case FooterAtom:
			setInstance(0x0002);
			break;
		case BookmarkValueAtom:
			setInstance(0x0001);
			break;
		case TagNameAtom:
			setInstance(0x0000);
			break;
		case TagValueAtom:
			setInstance(0x0001);
			break;
		case ServerIdAtom:
			setInstance(0x0000);
			break;
		case SlideLibUrlAtom:
			setInstance(0x0001);
			break;
		}
		setType((short) TYPE);
		this.m_text = new byte[0];
	}

	/**
	 * Constructor
	 * 
	 * @param source
	 *            source
	 * @param start
	 *            start position
	 * @param len
	 *            length
	 */
	public CString(byte[] source, int start, int len) {
		super();

		readHeader(source, start);

		// The header length is capped by the bytes actually present after the 8-byte header. For
		// example, a 30-byte source with start 10 and header length 20 gives min(20, 30 - 10 - 8)
		// = 12 bytes. A negative difference gives an empty array.
		m_text = new byte[Math.max(0,
				Math.min(getLength(), source.length - start - 8))];
		System.arraycopy(source, start + 8, m_text, 0, m_text.length);

		// Decoded once here so getTextString needs no further decoding.
		m_textString = getText();
	}

	/**
	 * Does the same as the byte-array constructor but returns the count consumed: 8 header bytes
	 * plus the copied text, so the example above with 12 text bytes returns 20. It takes no len
	 * limit, only the array end.
	 */
	public int fillFields(byte[] b, int startIdx) {
		readHeader(b, startIdx);

		m_text = new byte[Math.max(0,
				Math.min(getLength(), b.length - startIdx - 8))];
		System.arraycopy(b, startIdx + 8, m_text, 0, m_text.length);

		int pos = 8 + m_text.length;

		m_textString = getText();

		return pos;
	}

	/**
	 * Constructor
	 * 
	 * @param options
	 *            options
	 * @param recordId
	 *            recordId
	 * @param size
	 *            size
	 * @param text
	 *            text
	 */
	public CString(short options, short recordId, int size, byte[] text) {
		setOptions(options);
		setType(recordId);
		// size only becomes the header length; the body is the text array below.
		setLength(size);
		this.m_text = new byte[size];
		// m_text ends up as the caller's array itself, so later changes to that array show in this
		// record. The length writeOut emits comes from that array, not from size.
		this.m_text = text;

		m_textString = getText();
	}

	/**
	 * GET Method
	 * 
	 * @return String return value
	 */
	public String getText() {
		return StringUtil.getFromUnicodeLE(m_text);
	}

	/**
	 * SET Method
	 * 
	 * @param text text
	 */
	public void setText(String text) {
		// Two bytes per Java char, so "abc" gives 6 bytes and a header length of 6. A null text
		// throws NullPointerException at text.length() before anything changes.
		m_text = new byte[text.length() * 2];
		StringUtil.putUnicodeLE(text, m_text, 0);
		setLength(m_text.length);

		// The given String is kept as is rather than decoded back from the new bytes.
		m_textString = text;
	}

	/**
	 * GET Method
	 * 
	 * @return String return value
	 */
	public String getTextString() {
		return m_textString;
	}

	/**
	 * writeOut implementation
	 * 
	 * @param toos toos
	 * @throws IOException IOException
	 */
	public void writeOut(OutputStream toos) throws IOException {
		writeLittleEndian(getOptions(), toos);
		writeLittleEndian(getType(), toos);
		// The length field is taken from m_text.length, not from getLength(). A header length that
		// differs from the stored bytes, such as a capped parse or the size argument, is not what
		// gets written.
		writeLittleEndian(m_text.length, toos);
		toos.write(m_text);
	}

	@Override
	public long getRecordType() {
		// Returns the fixed TYPE even when the four-argument constructor was given a different
		// recordId; getType() still holds that recordId for writeOut.
		return TYPE;
	}
}
