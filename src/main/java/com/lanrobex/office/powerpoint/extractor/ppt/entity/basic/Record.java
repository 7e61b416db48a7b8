/*
 * Models the 8-byte header shared by records and builds typed records from raw bytes. A static
 * table maps each record type, with a container or atom marker, to a class name. When the class
 * loads, the static block resolves each name to its (byte[], int, int) constructor and leaves out
 * the names it cannot resolve. findChildRecords walks a byte range header by header and hands each
 * slice to createRecordForType. That method picks a constructor by type and container flag, then
 * tries the other flag, and otherwise builds an UnknownRecord. Subclasses read their header with
 * readHeader and write it with writeOutHeader, so options, type and length round-trip through the
 * three fields here.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A record of the binary PowerPoint stream: an 8-byte header (options: version in the low 4 bits
 * and instance in the high 12; the record type; the body length) and its body. A version of 0xF
 * marks a container, whose body is more records.
 */
public abstract class Record {

	/**
	 * Raw options word: the version is in bits 0 to 3 and the instance in bits 4 to 15.
	 * getVersion, getInstance and setInstance pick it apart.
	 */
	private short m_options;
	/**
	 * Held as a signed short, so a type above 0x7FFF, such as 0xF138, comes back from getType as a
	 * negative number; createRecordForType reads the type unsigned instead.
	 */
	private short m_type;
	/**
	 * Body length in bytes as read or set; it does not count the 8 header bytes.
	 */
	private int m_length;

	/**
	 * The record classes by record type; a container and an atom may share a type, told apart by
	 * the header's version. The classes are looked up by name so that a type whose class is not
	 * at hand is read as an {@link UnknownRecord}.
	 */
	private static final String[][] RECORD_CLASSES = {
			{ "1000", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer" },
			{ "1001", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentAtom" },
			{ "1002", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.EndDocumentAtom" },
			{ "1009", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesAtom" },
			{ "1010", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DocumentTextInfoContainer" },
			{ "1011", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlidePersistAtom" },
			{ "1017", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.SlideShowSlideInfoAtom" },
			{ "1018", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SlideViewInfoContainer" },
			{ "1019", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.GuideAtom" },
			{ "1021", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.ZoomViewInfoAtom" },
			{ "1022", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SlideViewInfoAtom" },
			{ "1024", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripNewPlaceholderId12Atom" },
			{ "1025", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.SlideShowDocInfoAtom" },
			{ "1026", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.SummaryContainer" },
			{ "1030", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.DocRoutingSlipAtom" },
			{ "1032", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SorterViewInfoContainer" },
			{ "1033", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExObjListContainer" },
			{ "1034", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExObjListAtom" },
			{ "1035", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DrawingGroupContainer" },
			{ "1036", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer" },
			{ "1037", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.GridSpacing10Atom" },
			{ "1038", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripThemeAtom" },
			{ "1039", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripColorMappingAtom" },
			{ "1040", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.NamedShowsContainer" },
			{ "1041", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.NamedShowContainer" },
			{ "1042", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.NamedShowSlidesAtom" },
			{ "1043", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NotesTextViewInfoContainer" },
			{ "1044", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NormalViewSetInfoContainer" },
			{ "1045", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NormalViewSetInfoAtom" },
			{ "1054", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripContentMasterInfo12Atom" },
			{ "1055", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeId12Atom" },
			{ "1056", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripHFPlaceholder12Atom" },
			{ "1058", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeCheckSumForCustomLayouts12Atom" },
			{ "1059", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripOArtTextStyles12Atom" },
			{ "1060", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripHeaderFooterDefaults12Atom" },
			{ "1061", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripDocFlags12Atom" },
			{ "1063", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripNotesMasterTextStyles12Atom" },
			{ "1064", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripCustomTableStyles12Atom" },
			{ "2000", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocInfoListContainer" },
			{ "2005", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontCollectionContainer" },
			{ "2019", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.BookmarkCollectionContainer" },
			{ "2020", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionContainer" },
			{ "2021", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionAtom" },
			{ "2022", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundContainer" },
			{ "2023", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SoundDataBlob" },
			{ "2032", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom" },
			{ "2041", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.BlipEntityAtom" },
			{ "3009", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ExObjRefAtom" },
			{ "3011", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.PlaceholderAtom" },
			{ "3035", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ShapeFlagsAtom" },
			{ "3036", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ShapeFlags10Atom" },
			{ "3998", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom" },
			{ "3999", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom" },
			{ "4000", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom" },
			{ "4001", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom" },
			{ "4002", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropAtom" },
			{ "4003", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom" },
			{ "4004", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFExceptionAtom" },
			{ "4005", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFExceptionAtom" },
			{ "4006", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom" },
			{ "4008", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom" },
			{ "4009", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextSIExceptionAtom" },
			{ "4011", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DefaultRulerAtom" },
			{ "4012", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom" },
			{ "4014", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextProps9Container" },
			{ "4016", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextDefaults9Atom" },
			{ "4018", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyle10Atom" },
			{ "4020", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextDefaults10Atom" },
			{ "4023", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontEntityAtom" },
			{ "4024", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.FontEmbedDataBlob" },
			{ "4026", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString" },
			{ "4033", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.MetafileBlob" },
			{ "4035", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExOleObjAtom" },
			{ "4040", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.KinsokuContainer" },
			{ "4041", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.HandoutContainer" },
			{ "4044", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExOleEmbedContainer" },
			{ "4045", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExOleEmbedAtom" },
			{ "4046", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExOleLinkContainer" },
			{ "4048", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.BookmarkEntityAtom" },
			{ "4048", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.BookmarkEntityAtomContainer" },
			{ "4049", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExOleLinkAtom" },
			{ "4051", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExHyperlinkAtom" },
			{ "4055", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExHyperlinkContainer" },
			{ "4056", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom" },
			{ "4057", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer" },
			{ "4058", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersAtom" },
			{ "4063", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.RecolorInfoAtom" },
			{ "4068", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExHyperlink9Container" },
			{ "4073", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.BookmarkSeedAtom" },
			{ "4078", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExControlContainer" },
			{ "4080", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer" },
			{ "4082", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.InteractiveInfoContainer" },
			{ "4083", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.InteractiveInfoAtom" },
			{ "4086", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom" },
			{ "4087", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DateTimeMCAtom" },
			{ "4088", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom" },
			{ "4090", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom" },
			{ "4091", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExControlAtom" },
			{ "4100", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExMediaAtom" },
			{ "4101", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExVideoContainer" },
			{ "4102", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExAviMovieContainer" },
			{ "4103", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExMCIMovieContainer" },
			{ "4109", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExMIDIAudioContainer" },
			{ "4110", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExCDAudioContainer" },
			{ "4111", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExWAVAudioEmbeddedContainer" },
			{ "4112", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExWAVAudioLinkContainer" },
			{ "4113", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExternalOleObjectStg" },
			{ "4114", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExCDAudioAtom" },
			{ "4115", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExWAVAudioEmbeddedAtom" },
			{ "4116", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.AnimationInfoContainer" },
			{ "4120", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExHyperlinkFlagsAtom" },
			{ "5000", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer" },
			{ "5001", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.ProgStringTagContainer" },
			{ "5002", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgBinaryTagContainer" },
			{ "5003", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.BinaryTagDataBlob" },
			{ "6000", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.PrintOptionsAtom" },
			{ "6021", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.EnvelopeData9Atom" },
			{ "11019", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripAnimationAtom" },
			{ "12000", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.Comment10Container" },
			{ "12001", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.Comment10Atom" },
			{ "12011", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideTime10Atom" },
			{ "12052", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CryptSession10Container" },
			{ "14003", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SmartTagStore11Container" },
			{ "14100", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripSlideSyncInfo12Container" },
			{ "14101", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SlideSyncInfoAtom12" },
			{ "61733", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeConditionContainer" },
			{ "61735", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeNodeAtom" },
			{ "61736", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeConditionAtom" },
			{ "61738", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeBehaviorContainer" },
			{ "61739", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeAnimateBehaviorContainer" },
			{ "61740", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeColorBehaviorContainer" },
			{ "61741", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeEffectBehaviorContainer" },
			{ "61742", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeMotionBehaviorContainer" },
			{ "61743", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeRotationBehaviorContainer" },
			{ "61744", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeScaleBehaviorContainer" },
			{ "61745", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeSetBehaviorContainer" },
			{ "61746", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeCommandBehaviorContainer" },
			{ "61747", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeBehaviorAtom" },
			{ "61748", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeAnimateBehaviorAtom" },
			{ "61749", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeColorBehaviorAtom" },
			{ "61750", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeEffectBehaviorAtom" },
			{ "61751", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeMotionBehaviorAtom" },
			{ "61752", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeRotationBehaviorAtom" },
			{ "61753", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeScaleBehaviorAtom" },
			{ "61754", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeSetBehaviorAtom" },
			{ "61755", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeCommandBehaviorAtom" },
			{ "61756", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ClientVisualElementContainer" },
			{ "61757", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimePropertyList" },
			{ "61758", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeStringListContainer" },
			{ "61759", "C", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeAnimationValueListContainer" },
			{ "61762", "A", "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeVariant" },
	};

	/**
	 * Keys are the decimal type followed by C or A, for example "61752A" for type 0xF138 read as
	 * an atom.
	 */
	private static final Map<String, Constructor<? extends Record>> CONSTRUCTORS =
			new HashMap<String, Constructor<? extends Record>>();
	static {
		// Rows that share a type but not a marker, such as 4048 A and 4048 C, get separate keys,
		// so both classes are kept.
		for (String[] row : RECORD_CLASSES) {
			try {
				// Each listed class that loads must extend Record: asSubclass throws
				// ClassCastException otherwise, and that exception is not caught here, so class
				// initialization would fail.
				Class<? extends Record> c = Class.forName(row[2]).asSubclass(Record.class);
				// Only the (byte[], int, int) constructor is looked up. A class without it stays
				// out of the map, and its records fall through to UnknownRecord.
				CONSTRUCTORS.put(row[0] + row[1],
						c.getConstructor(byte[].class, int.class, int.class));
			} catch (ClassNotFoundException e) {
				// Read as an UnknownRecord.
			} catch (NoSuchMethodException e) {
				// Read as an UnknownRecord.
			}
		}
	}

	public short getOptions() {
		return m_options;
	}

	public void setOptions(short options) {
		m_options = options;
	}

	public short getType() {
		return m_type;
	}

	public void setType(short type) {
		m_type = type;
	}

	public int getLength() {
		return m_length;
	}

	public void setLength(int length) {
		m_length = length;
	}

	/**
	 * Low 4 bits of options; for example, options 0x003F give version 0xF.
	 */
	public int getVersion() {
		return m_options & 0x000F;
	}

	/**
	 * The shift sign-extends the short, and the 0x0FFF mask then drops those extra bits. So
	 * options 0x003F give instance 3, and options 0xFFFF give 0xFFF rather than a negative value.
	 */
	public short getInstance() {
		return (short) ((m_options >> 4) & 0x0FFF);
	}

	/**
	 * Keeps the version bits and replaces the rest; instances above 0xFFF are cut to 12 bits. For
	 * example, options 0x000F with instance 3 become (0x000F & 0xF) | (3 << 4) = 0x003F.
	 */
	public void setInstance(int instance) {
		m_options = (short) ((m_options & 0x000F) | ((instance & 0x0FFF) << 4));
	}

	/**
	 * A version nibble of 0xF marks a container, the same test createRecordForType applies to raw
	 * bytes.
	 */
	public boolean isContainer() {
		return getVersion() == 0x000F;
	}

	/**
	 * Reads the 8-byte header at start.
	 */
	protected void readHeader(byte[] b, int start) {
		// Header layout: options at start, type at start + 2 and length at start + 4, each
		// little-endian, so b must hold at least start + 8 bytes.
		m_options = LittleEndian.getShort(b, start);
		m_type = LittleEndian.getShort(b, start + 2);
		m_length = LittleEndian.getInt(b, start + 4);
	}

	/**
	 * Reads the same three fields in the same order from the stream, consuming exactly 8 bytes.
	 */
	protected void readHeader(InputStream in) throws IOException {
		m_options = LittleEndian.readShort(in);
		m_type = LittleEndian.readShort(in);
		m_length = LittleEndian.readInt(in);
	}

	/**
	 * Writes the stored length as is, so a subclass must set it first; fixed-size atoms call
	 * setLength just before this, while containers write their own header from the measured body.
	 */
	protected void writeOutHeader(OutputStream out) throws IOException {
		LittleEndian.putShort(m_options, out);
		LittleEndian.putShort(m_type, out);
		LittleEndian.putInt(m_length, out);
	}

	/**
	 * Inferred here from the version bits; RecordAtom and RecordContainer override it with a fixed
	 * answer.
	 */
	public boolean isAnAtom() {
		return !isContainer();
	}

	/**
	 * The record's children, or null for an atom.
	 */
	public abstract Record[] getChildRecords();

	/**
	 * The animation records return their TYPE constant, such as 0xF138, as a non-negative long,
	 * whereas getType gives the raw signed short.
	 */
	public abstract long getRecordType();

	public abstract void writeOut(OutputStream out) throws IOException;

	/**
	 * These overloads write 1, 2, 4 or 8 bytes. The static type of the argument picks the
	 * overload, so a value meant to take 2 bytes must be passed as a short, not as an int.
	 */
	public static void writeLittleEndian(byte b, OutputStream out) throws IOException {
		out.write(b);
	}

	public static void writeLittleEndian(short s, OutputStream out) throws IOException {
		LittleEndian.putShort(s, out);
	}

	public static void writeLittleEndian(int i, OutputStream out) throws IOException {
		LittleEndian.putInt(i, out);
	}

	public static void writeLittleEndian(long l, OutputStream out) throws IOException {
		LittleEndian.putLong(l, out);
	}

	/**
	 * The records that follow one another in b from start over len bytes; a record whose length
	 * runs past the end is cut to it.
	 */
	public static Record[] findChildRecords(byte[] b, int start, int len) {
		// Children are kept in stream order. The result is an empty array when fewer than 8 bytes
		// are available.
		List<Record> children = new ArrayList<Record>();
		int pos = start;
		// end is capped at b.length, so a len that reaches past the array does not make the loop
		// read beyond it.
		int end = Math.min(start + len, b.length);
		// A record needs at least its 8 header bytes, and trailing bytes shorter than a header are
		// skipped. For example, start 8 and len 30 give end 38; a child at 8 with length 20 takes
		// 28 bytes, pos becomes 36, and the last 2 bytes are ignored.
		while (pos + 8 <= end) {
			// Read unsigned into a long, so a length near 0xFFFFFFFF neither turns negative nor
			// overflows when 8 is added.
			long recLen = LittleEndian.getUInt(b, pos + 4);
			// The min with end - pos keeps the cast to int in range and cuts an over-long record
			// to what remains. Since the value is at least 8, pos always moves forward and the
			// loop ends.
			int thisLen = (int) Math.min(recLen + 8, end - pos);
			Record r = createRecordForType(b, pos, thisLen);
			if (r != null) {
				children.add(r);
			}
			pos += thisLen;
		}
		return children.toArray(new Record[children.size()]);
	}

	/**
	 * The record of the type named in the header at start, read over len bytes (header included).
	 */
	public static Record createRecordForType(byte[] b, int start, int len) {
		// Both are read unsigned, so a type such as 0xF138 becomes 61752 and matches the decimal
		// keys of the table.
		int options = LittleEndian.getUShort(b, start);
		int type = LittleEndian.getUShort(b, start + 2);
		// Container or atom is decided by the version nibble, as in isContainer.
		boolean container = (options & 0x000F) == 0x000F;
		// Adding a String to the int concatenates its decimal form, for example 61752 + "A" gives
		// "61752A".
		Constructor<? extends Record> c = CONSTRUCTORS.get(type + (container ? "C" : "A"));
		if (c == null) {
			// When only the other kind is registered, that class is used anyway. For example, type
			// 4116, listed only as a container, still gets AnimationInfoContainer when its header
			// carries an atom version.
			c = CONSTRUCTORS.get(type + (container ? "A" : "C"));
		}
		if (c != null) {
			try {
				// Reflection wraps any exception from the constructor, such as an index past the
				// end of b, in an exception that the catch below takes. Any such failure then
				// falls through to the UnknownRecord below.
				return c.newInstance(b, start, len);
			} catch (Exception e) {
				// A record whose body does not read is kept as raw bytes.
			}
		}
		// Reached for unlisted types, for classes that were not found or lack the constructor, and
		// for constructors that threw; the same bytes, start and len go to UnknownRecord.
		return new UnknownRecord(b, start, len);
	}
}
