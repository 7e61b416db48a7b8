/*
 * Reads a Word binary style sheet from the table stream and turns each stored style into a
 * paragraph, span, table or numbering Style registered with the document loader. load reads the
 * fixed header, then walks the size-prefixed entries. loadStyle decodes each entry's header words
 * into a DocStyle, reads its name and dispatches on the type code to a read method that loads
 * size-prefixed property blocks. A second pass resolves base, next and link references through
 * _styleMappings and picks out the default styles, so load must finish before any getter is used.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.DocTableStyle;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.TableStyle;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * Converts the styles of a *.doc style sheet into document model styles.
 */
public class StyleSheet {
    /**
     * Holds the raw header words of one stored style, kept so the second pass in load can read
     * references and flags after every style has a model ID. The masks pair with specific words:
     * _sti with _infoShort, _styleTypeCode and _baseStyle with _infoShort2, _numUPX and _nextStyle
     * with _infoShort3, the flags load tests with _infoShort4, _istdLink with _infoShort5, and
     * _iPriority with _infoShort6.
     */
    public static class DocStyle {
        public static BitField _baseStyle; // Expects the value of _istdBase
        public static BitField _f97LidsSet; // Expects a zero or one
        public static BitField _fAutoRedef; // Expects a zero or one
        public static BitField _fCopyLang; // Expects a zero or one
        public static BitField _fHasOriginalStyle; // Expects a zero or one
        public static BitField _fHasUpe; // Expects a zero or one
        public static BitField _fHidden; // Expects a zero or one
        public static BitField _fInternalUse; // Expects a zero or one
        public static BitField _fInvalHeight; // Expects a zero or one
        public static BitField _fLocked; // Expects a zero or one
        public static BitField _fMassCopy; // Expects a zero or one
        public static BitField _fNoHtmlExport; // Expects a zero or one
        public static BitField _fPersonal; // Expects a zero or one
        public static BitField _fPersonalCompose; // Expects a zero or one
        public static BitField _fPersonalReply; // Expects a zero or one
        public static BitField _fQFormat; // Expects a zero or one
        public static BitField _fReserved;
        public static BitField _fScratch; // Expects a zero or one
        public static BitField _fSemiHidden; // Expects a zero or one
        public static BitField _fSpare;
        public static BitField _fUnhideWhenUsed; // Expects a zero or one
        public static BitField _iPriority; // Expects a sort order number
        public static BitField _iftcHtml;
        public static BitField _istdLink; // Expects the index of the linked style
        public static BitField _nextStyle; // Expects the value of _istdNext
        public static BitField _numUPX; // Expects the number of UPX formatting operands
        public static BitField _sti; // Style identifier
        public static BitField _styleTypeCode; // Expects a style type code
        public static BitField _unused;

        static {
            // getValue yields the masked bits shifted down to bit 0, which is why single-bit flags
            // are compared with 1. For example, _infoShort2 = 0x0021 gives type code 1 and base
            // style index 2. Several masks share a value because each applies to a different word.
            _sti = BitFieldFactory.getInstance(0x0FFF);
            _f97LidsSet = BitFieldFactory.getInstance(0x0004);
            _fCopyLang = BitFieldFactory.getInstance(0x0008);
            _fPersonalCompose = BitFieldFactory.getInstance(0x0010);
            _fPersonalReply = BitFieldFactory.getInstance(0x0020);
            _fPersonal = BitFieldFactory.getInstance(0x0040);
            _fNoHtmlExport = BitFieldFactory.getInstance(0x0080);
            _fSemiHidden = BitFieldFactory.getInstance(0x0100);
            _fLocked = BitFieldFactory.getInstance(0x0200);
            _fInternalUse = BitFieldFactory.getInstance(0x0400);
            _fUnhideWhenUsed = BitFieldFactory.getInstance(0x0800);
            _fQFormat = BitFieldFactory.getInstance(0x1000);
            _fHasUpe = BitFieldFactory.getInstance(0x4000);
            _fMassCopy = BitFieldFactory.getInstance(0x8000);
            _fHidden = BitFieldFactory.getInstance(0x0002);
            _numUPX = BitFieldFactory.getInstance(0x000F);
            _nextStyle = BitFieldFactory.getInstance(0xFFF0);
            _iftcHtml = BitFieldFactory.getInstance(0x0007);
            _unused = BitFieldFactory.getInstance(0x0008);
            _fAutoRedef = BitFieldFactory.getInstance(0x0001);
            _fHasOriginalStyle = BitFieldFactory.getInstance(0x1000);
            _fInvalHeight = BitFieldFactory.getInstance(0x2000);
            _fSpare = BitFieldFactory.getInstance(0xe000);
            _fScratch = BitFieldFactory.getInstance(0x1000);
            _fReserved = BitFieldFactory.getInstance(0xe000);
            _istdLink = BitFieldFactory.getInstance(0x0FFF);
            _baseStyle = BitFieldFactory.getInstance(0xFFF0);
            _styleTypeCode = BitFieldFactory.getInstance(0x000F);
            _iPriority = BitFieldFactory.getInstance(0xFFF0);
        }

        public short _bchUpe;
        // Contains the style index as well as quite a few boolean flags.
        public short _infoShort;
        // Contains the style type code and the index of the base style
        public short _infoShort2;
        // Contains the number of UPX formatting operands and the style index of the next style
        public short _infoShort3;
        // Boolean flags
        public short _infoShort4;
        // Index of the linked style
        public short _infoShort5;
        /**
         * Read only when the base part is longer than 10 bytes. Otherwise it stays 0, and so does
         * _infoShort6 and with it the UI priority.
         */
        public int _rsid;
        // UI Priority
        public short _infoShort6;

    }

    /**
     * Style index meaning no style. getStyleID turns it into -1, and loadStyle stores it as the
     * link index when an entry has no link field.
     */
    public static final int NIL_STYLE = 0x0FFF;

    /**
     * Maps the file position of each non-empty stored entry to the ID the loader returned for it.
     * Empty entries have no key, so lookups for them give -1. Keys are appended in increasing
     * order because load visits entries in order.
     */
    protected SparseIntArray _styleMappings = new SparseIntArray();
    /**
     * Keyed by the same file index as _styleMappings.
     */
    protected SparseArray<DocStyle> _docStyles = new SparseArray<DocStyle>();
    /**
     * Keyed by model ID, not by file index.
     */
    protected SparseArray<Style> _styles = new SparseArray<Style>();
    /**
     * The four defaults are set in the second pass of load from the sti value. Each stays null
     * when no stored style carries the matching value.
     */
    protected ParagraphStyle _defaultParagraphStyle;
    protected Style _defaultSpanStyle;
    protected Style _defaultTableStyle;
    protected Style _defaultNumberingStyle;

    private ParagraphPropertiesLoader _paragraphPropsLoader;
    private SpanPropertiesLoader _spanPropertiesLoader;
    /**
     * Three font IDs from the header, returned by getAsciiFontID, getFEFontID and getOtherFontID
     * in that order.
     */
    private int[] _rgftc;
    /**
     * Byte count of the header after its own length field; load reads 18 of those bytes and skips
     * the rest.
     */
    private int _stshiLength;
    /**
     * Size of the fixed part of every style entry; each entry's name starts this many bytes after
     * the entry begins.
     */
    private int _baseLength;
    private int _flags;
    private int _maxIndex;
    private int _maxFixedIndex;
    private int _stylenameVersion;
    private IDocDocument _doc;

    public void load(OLEStream tableStream, OLEStream dataStream, IDocDocument doc) throws IOException {
        _doc = doc;
        _paragraphPropsLoader = new ParagraphPropertiesLoader(doc);
        _spanPropertiesLoader = new SpanPropertiesLoader(doc);
        _stshiLength = tableStream.getShort();
        // After the length field, the header is read as nine shorts, 18 bytes in all: count, base
        // length, flags, two index limits, the name version and three font IDs.
        final short count = tableStream.getShort();
        _baseLength = tableStream.getShort();
        _flags = tableStream.getShort();
        _maxIndex = tableStream.getShort();
        _maxFixedIndex = tableStream.getShort();
        _stylenameVersion = tableStream.getShort();
        _rgftc = new int[3];
        _rgftc[0] = tableStream.getShort();
        _rgftc[1] = tableStream.getShort();
        _rgftc[2] = tableStream.getShort();
        // This check runs after the reads but before the seek. A length under 18 would make the
        // skip below negative, and a count above 32767 arrives as a negative short.
        if (_stshiLength < 18 || count < 0) {
            throw new BadWordFormatException();
        }
        checkSize(_baseLength);
        // Skips header bytes beyond the 18 just read; for example, a length of 24 skips 6.
        tableStream.seek(OLEOutputStream2.SeekType.current, _stshiLength - 18);
        // read styles
        for (int x = 0; x < count; x++) {
            // Each entry starts with a 2-byte size. A zero or negative size marks an empty slot
            // that is skipped without a mapping, so references to it resolve to -1.
            short cbStyle = tableStream.getShort();
            if (cbStyle > 0) {
                final long position = tableStream.position();
                Style wvStyle = loadStyle(tableStream, dataStream, x, true);
                int newID = doc.getLoader().addStyle(wvStyle);
                _styles.append(newID, wvStyle);
                _styleMappings.append(x, newID);
                // Seeking to the recorded start plus the size keeps the next entry aligned, even
                // when loadStyle reads fewer or more bytes than the entry holds.
                tableStream.seek(OLEOutputStream2.SeekType.begin, position + cbStyle);
            }
        }

        // References are resolved in a separate pass because a base, next or link index can point
        // to a later entry that had no model ID yet during the first loop.
        for (int x = 0; x < _styleMappings.size(); x++) {
            int docStyleID = _styleMappings.keyAt(x);
            int newID = _styleMappings.valueAt(x);
            Style wvStyle = _styles.get(newID);
            // Every mapped index has a DocStyle, since loadStyle stores one for each entry it
            // reads.
            DocStyle docStyle = _docStyles.get(docStyleID);
            wvStyle.setAutoRedefine(DocStyle._fAutoRedef.getValue(docStyle._infoShort4) == 1);
            // A nil or unmapped base index becomes -1.
            wvStyle.setBaseID(getStyleID(DocStyle._baseStyle.getValue(docStyle._infoShort2)));
            if (wvStyle instanceof SpanStyle) {
                final int linkID = getStyleID(DocStyle._istdLink.getValue(docStyle._infoShort5));
                ((SpanStyle) wvStyle).setLinkID(linkID);
            }
            if (wvStyle instanceof ParagraphStyle) {
                final int nextID = getStyleID(DocStyle._nextStyle.getValue(docStyle._infoShort3));
                ((ParagraphStyle) wvStyle).setNextID(nextID);
            }
            // The sti value decides which default field a style fills. These four values are the
            // same ones loadStyle marks as default.
            final int sti = DocStyle._sti.getValue(docStyle._infoShort);
            // The value 4094 marks the style as custom.
            wvStyle.setCustomStyle(sti == 4094);
            if (sti == 0) {
                _defaultParagraphStyle = (ParagraphStyle) wvStyle;
            } else if (sti == 65) {
                _defaultSpanStyle = wvStyle;
            } else if (sti == 105) {
                _defaultTableStyle = wvStyle;
            } else if (sti == 107) {
                _defaultNumberingStyle = wvStyle;
            }
            wvStyle.setHidden(DocStyle._fHidden.getValue(docStyle._infoShort4) == 1);
            wvStyle.setLocked(DocStyle._fLocked.getValue(docStyle._infoShort4) == 1);
            wvStyle.setSemiHidden(DocStyle._fSemiHidden.getValue(docStyle._infoShort4) == 1);
            // A set flag makes property 1207 TRUE; a clear flag leaves the property unset rather
            // than false.
            if (DocStyle._fQFormat.getValue(docStyle._infoShort4) == 1) {
                wvStyle.setProperty(1207, BooleanProperty.TRUE);
            }
            // The priority comes from the upper 12 bits of _infoShort6, so an entry without the
            // extended header gets 0.
            wvStyle.setUIPriority(DocStyle._iPriority.getValue(docStyle._infoShort6));

        }

    }


    /**
     * Rejects negative sizes, which appear when a 16-bit size field with its top bit set is read
     * as a short.
     */
    private static void checkSize(final int size) throws IOException {
        if (size < 0) {
            throw new BadWordFormatException();
        }
    }

    /**
     * Converts a stored style index to a model ID. NIL_STYLE and indices with no loaded entry both
     * give -1; for example, with the mapping 3 to 12, index 3 gives 12.
     */
    private int getStyleID(final int docID) {
        if (docID == 0xFFF) {
            return -1;
        }
        return _styleMappings.get(docID, -1);
    }

    /**
     * Reads one entry starting right after its size field: header words, name, then the formatting
     * blocks for its type. Returns the new Style with its name and default flag set. count is the
     * entry's file index and keys its DocStyle.
     */
    private Style loadStyle(OLEStream tableStream, OLEStream dataStream, int count, boolean word97) throws IOException {
        final long position = tableStream.position();
        DocStyle docStyle = new DocStyle();
        _docStyles.append(count, docStyle);
        docStyle._infoShort = tableStream.getShort();
        docStyle._infoShort2 = tableStream.getShort();
        docStyle._infoShort3 = tableStream.getShort();
        docStyle._bchUpe = tableStream.getShort();
        docStyle._infoShort4 = tableStream.getShort();
        // The extra fields exist only when the fixed base part exceeds 10 bytes; otherwise the
        // link index is nil and the rest stay zero.
        if (_baseLength > 10) {
            docStyle._infoShort5 = tableStream.getShort();
            docStyle._rsid = tableStream.getInt();
            docStyle._infoShort6 = tableStream.getShort();
        } else {
            docStyle._infoShort5 = (short) NIL_STYLE;
        }
        // Jumps past any base bytes beyond the 10 or 18 just read, so the name is always read at
        // the offset _baseLength gives.
        tableStream.seek(OLEOutputStream2.SeekType.begin, position + _baseLength);
        String name;
        int size = 1;
        if (!word97) {
            // single-byte length
            size = tableStream.getByte();
        } else {
            // length in UTF-16 characters
            size = (tableStream.getShort());
            // Converts the count to bytes for getString, so a count of 6 reads 12 bytes.
            size *= 2;
        }
        // A count read with its top bit set is negative and is rejected here.
        checkSize(size);
        name = tableStream.getString(size, "UTF-16LE");

        // Number of formatting blocks after the name. Each read method consumes up to this many,
        // in a fixed order for its type.
        final int numWordsUPX = DocStyle._numUPX.getValue(docStyle._infoShort3);
        Style wvStyle;
        // Type codes 1 to 4 select the style class; any other code fails the whole load with
        // BadWordFormatException.
        switch (DocStyle._styleTypeCode.getValue(docStyle._infoShort2)) {
            case 1: {
                // paragraph
                wvStyle = new ParagraphStyle();
                readParagraphFormatting(tableStream, dataStream, (ParagraphStyle) wvStyle, numWordsUPX);
                break;
            }
            case 2: {
                // span
                wvStyle = new SpanStyle();
                readSpanFormatting(tableStream, dataStream, (SpanStyle) wvStyle, numWordsUPX);
                break;
            }
            case 3: {
                // table
                wvStyle = new TableStyle();
                readTableFormatting(tableStream, dataStream, (TableStyle) wvStyle, numWordsUPX);
                break;
            }
            case 4: {
                // numbering
                wvStyle = new NumberingStyle();
                readNumberingFormatting(tableStream, dataStream, (NumberingStyle) wvStyle, numWordsUPX);
                break;
            }
            default: {
                throw new BadWordFormatException();
            }
        }

        final int sti = DocStyle._sti.getValue(docStyle._infoShort);
        if (sti == 0 || sti == 65 || sti == 105 || sti == 107) {
            wvStyle.setDefault(true);
        }

        wvStyle.setName(name);

        return wvStyle;
    }

    /**
     * A numbering style reads at most one block, and it is loaded as paragraph properties.
     */
    private void readNumberingFormatting(OLEStream tableStream, OLEStream dataStream, NumberingStyle style, int n) throws IOException {
        if (n <= 0) {
            return;
        }
        final short chpxSize = tableStream.getShort();
        checkSize(chpxSize);
        // The limit keeps the properties loader from reading past this block; it is lifted again
        // before the padding skip.
        tableStream.setLimit(tableStream.position() + chpxSize);
        DocParagraphProperties pp = _paragraphPropsLoader.loadStyleProps(tableStream, dataStream);
        tableStream.unsetLimit();
        if ((chpxSize & 0x01) == 1) {
            // skip the padding byte after odd-sized data
            tableStream.seek(OLEOutputStream2.SeekType.current, 1);
        }
        style.setParagraphProps(pp._pp);
    }


    /**
     * Reads up to two blocks: paragraph properties first, then span properties when n is at least
     * 2. Further blocks are not read here; load's seek past the entry skips them.
     */
    private void readParagraphFormatting(OLEStream tableStream, OLEStream dataStream, ParagraphStyle style, int n) throws IOException {
        if (n <= 0) {
            return;
        }
        final short papxSize = tableStream.getShort();
        checkSize(papxSize);
        tableStream.setLimit(tableStream.position() + papxSize);
        DocParagraphProperties pp = _paragraphPropsLoader.loadStyleProps(tableStream, dataStream);
        tableStream.unsetLimit();
        // Blocks start on even offsets. A 5-byte block is followed by one padding byte, so the
        // next size field sits 2 + 5 + 1 = 8 bytes after this block's size field.
        if ((papxSize & 0x01) == 1) {
            // skip the padding byte after odd-sized data
            tableStream.seek(OLEOutputStream2.SeekType.current, 1);
        }
        // Counts the paragraph block as consumed, so the span block is read only when a second
        // block exists.
        n--;
        style.setParagraphProps(pp._pp);
        if (n > 0) {
            final short chpxSize = tableStream.getShort();
            checkSize(chpxSize);
            tableStream.setLimit(tableStream.position() + chpxSize);
            // Span properties are loaded without the data stream.
            DocSpanProperties cp = _spanPropertiesLoader.loadStyleProps(tableStream, null);
            tableStream.unsetLimit();
            if ((chpxSize & 0x01) == 1) {
                // skip the padding byte after odd-sized data
                tableStream.seek(OLEOutputStream2.SeekType.current, 1);
            }
            style.setSpanProps(cp._sp);
        }
    }

    /**
     * A span style reads only its first block, as span properties; load's seek past the entry
     * covers any further bytes.
     */
    private void readSpanFormatting(OLEStream tableStream, OLEStream dataStream, SpanStyle style, int n) throws IOException {
        if (n <= 0) {
            return;
        }
        final short size = tableStream.getShort();
        checkSize(size);
        tableStream.setLimit(tableStream.position() + size);
        DocSpanProperties cp = _spanPropertiesLoader.loadStyleProps(tableStream, null);
        tableStream.unsetLimit();
        if ((size & 0x01) == 1) {
            // skip the padding byte after odd-sized data
            tableStream.seek(OLEOutputStream2.SeekType.current, 1);
        }
        style.setSpanProps(cp._sp);
    }

    /**
     * Reads up to three blocks in order: table properties into a DocTableStyle wrapping the style,
     * then paragraph properties, then span properties.
     */
    private void readTableFormatting(OLEStream tableStream, OLEStream dataStream, TableStyle style, int n) throws IOException {
        if (n <= 0) {
            return;
        }
        final short upxSize = tableStream.getShort();
        checkSize(upxSize);
        tableStream.setLimit(tableStream.position() + upxSize);
        DocTableStyle dts = new DocTableStyle(style);
        _paragraphPropsLoader.loadTableProps(tableStream, dataStream, null, dts);
        tableStream.unsetLimit();
        if ((upxSize & 0x01) == 1) {
            // skip the padding byte after odd-sized data
            tableStream.seek(OLEOutputStream2.SeekType.current, 1);
        }
        n--;
        if (n > 0) {
            final short papxSize = tableStream.getShort();
            checkSize(papxSize);
            tableStream.setLimit(tableStream.position() + papxSize);
            DocParagraphProperties pp = _paragraphPropsLoader.loadStyleProps(tableStream, dataStream);
            tableStream.unsetLimit();
            if ((papxSize & 0x01) == 1) {
                // skip the padding byte after odd-sized data
                tableStream.seek(OLEOutputStream2.SeekType.current, 1);
            }
            n--;
            if (n > 0) {
                final short chpxSize = tableStream.getShort();
                checkSize(chpxSize);
                tableStream.setLimit(tableStream.position() + chpxSize);
                DocSpanProperties cp = _spanPropertiesLoader.loadStyleProps(tableStream, null);
                tableStream.unsetLimit();
                if ((chpxSize & 0x01) == 1) {
                    // skip the padding byte after odd-sized data
                    tableStream.seek(OLEOutputStream2.SeekType.current, 1);
                }
                // The paragraph and span blocks are stored together on the whole-table format,
                // which is created here when the style has none yet. This step runs only when all
                // three blocks are present.
                TableStyle.TableFormat wholeTable = style.getWholeTableFormat();
                if (wholeTable == null) {
                    wholeTable = new TableStyle.TableFormat();
                    style.setWholeTableFormat(wholeTable);
                }
                wholeTable.setSpanProps(cp._sp);
                wholeTable.setPragraphProps(pp._pp);
            }
        }
    }

    /**
     * Public lookup by stored style index. Unlike getStyleID it has no separate NIL_STYLE case, so
     * 0xFFF gives -1 only when no entry was mapped at that index.
     */
    public int convertDocStyleID(int docID) {
        return _styleMappings.get(docID, -1);
    }

    /**
     * Valid only after load has filled the font array.
     */
    public int getAsciiFontID() {
        return _rgftc[0];
    }

    public ParagraphStyle getDefaultParagraphStyle() {
        return _defaultParagraphStyle;
    }

    public int getFEFontID() {
        return _rgftc[1];
    }

    public int getOtherFontID() {
        return _rgftc[2];
    }

    /**
     * Takes a model ID as returned by the loader, not a stored style index; convertDocStyleID maps
     * from one to the other.
     */
    public Style getStyle(int id) {
        return _styles.get(id);
    }

}
