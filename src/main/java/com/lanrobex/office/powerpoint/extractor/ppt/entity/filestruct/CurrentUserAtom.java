/*
 * Reads and writes the current-user record: a header token, an offset to the current edit, file
 * version values and the last editor's name in both one-byte and UTF-16LE form. Two constructors
 * parse it, one from a stream and one from a byte array with bounds checks. Both reject a token
 * that matches neither ENCRYPTED_DOCUMENT nor UNENCRYPTED_DOCUMENT. The getters and setters only
 * hold values. writeOut rebuilds the whole record from the token, offset, version fields and
 * m_lastEditUser, so the stored name byte arrays, m_lenUserName, m_size and m_unused never reach
 * the output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct;

import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.compound.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Current user record: header token, offset to the current edit, file
 * versions and the name of the user who last edited the document.
 */
public class CurrentUserAtom extends RecordAtom {

    public static final int TYPE = 4086; // 0x0ff6
    public static final int CURRENTUSERATOM = 0; // 0x0
    /**
     * These are compared as whole ints against the token read right after the size field.
     */
    public static final int ENCRYPTED_DOCUMENT = 0xF3D1C4DF;
    public static final int UNENCRYPTED_DOCUMENT = 0xE391C05F;

    /**
     * writeOut copies these four bytes verbatim as the record header, so what is written does not
     * depend on getOptions or getType.
     */
    public static final byte[] atomHeader = new byte[]{0, 0, -10, 15};
    public static final byte[] headerToken = new byte[]{95, -64, -111, -29};
    /**
     * writeOut uses encHeaderToken only when m_headerToken equals ENCRYPTED_DOCUMENT. Every other
     * value, including the 0 left by the no-argument constructor, is written as headerToken.
     */
    public static final byte[] encHeaderToken = new byte[]{-33, -60, -47, -13};

    private int m_size;
    private int m_headerToken;
    private int m_offsetToCurrentEdit;
    private short m_lenUserName;
    private short m_docFileVersion;
    private byte m_majorVersion;
    private byte m_minorVersion;
    private short m_unused;
    private byte[] m_ansiUserName;
    private int m_relVersion;
    private byte[] m_unicodeUserName;
    private String m_lastEditUser;

    /**
     * Creates a record with default version values.
     */
    public CurrentUserAtom() {
        super();
        setOptions((short) CURRENTUSERATOM);
        setType((short) TYPE);
        // writeOut writes 20 in this slot whatever m_size holds.
        m_size = 20;
        m_docFileVersion = 0x03f4;
        m_majorVersion = 3;
        m_minorVersion = 0;
        m_relVersion = 8;
        m_offsetToCurrentEdit = 0;
        // m_headerToken stays 0 and both name byte arrays stay null here, so getAnsiUserNameString
        // throws a NullPointerException until a name array is set; writeOut relies only on this
        // string.
        m_lastEditUser = "OliveOffice";
    }

    /**
     * Reads the record from a stream.
     *
     * @param source
     *            The stream positioned at the record header.
     */
    public CurrentUserAtom(InputStream source) throws IOException {
        super();
        // Fields are read in on-disk order after the 8-byte header, and 20 fixed body bytes come
        // before the one-byte name.
        this.readHeader(source);
        this.m_size = LittleEndian.readInt(source);
        this.m_headerToken = LittleEndian.readInt(source);
        this.m_offsetToCurrentEdit = LittleEndian.readInt(source);
        this.m_lenUserName = LittleEndian.readShort(source);
        this.m_docFileVersion = LittleEndian.readShort(source);
        this.m_majorVersion = (byte) source.read();
        this.m_minorVersion = (byte) source.read();
        this.m_unused = LittleEndian.readShort(source);
        // A negative length would make the array allocation below throw
        // NegativeArraySizeException, so it is reported as FileCorruptedException first.
        if (m_lenUserName < 0) {
            throw new FileCorruptedException();
        }
        m_ansiUserName = new byte[m_lenUserName];
        // A single read call may return fewer bytes than requested, for example at end of stream,
        // and any short read is treated as corruption.
        if (source.read(m_ansiUserName) != m_lenUserName) {
            throw new FileCorruptedException();
        }
        this.m_relVersion = LittleEndian.readInt(source);

        // The 24 counts the fixed body bytes including relVersion. The UTF-16LE name is read only
        // if the remaining bytes hold two per character. With getLength() 39 and a 5-character
        // name, 39 - 29 = 10 >= 10, so it is read; with 33, 4 < 10 and the one-byte name is
        // decoded instead.
        if (this.getLength() - (24 + m_lenUserName) >= m_lenUserName * 2) {
            this.m_unicodeUserName = new byte[m_lenUserName * 2];
            if (source.read(m_unicodeUserName) != m_lenUserName * 2) {
                throw new FileCorruptedException();
            }
            this.m_lastEditUser = StringUtil.getFromUnicodeLE(m_unicodeUserName);
        } else {
            this.m_lastEditUser = StringUtil.getFromCompressedUnicode(m_ansiUserName, 0, m_lenUserName);
        }
        // Unlike the byte-array constructor, this one checks the token only after the whole record
        // has been consumed from the stream.
        if (this.m_headerToken != UNENCRYPTED_DOCUMENT && this.m_headerToken != ENCRYPTED_DOCUMENT) {
            throw new IllegalStateException(String.format("File doesn't seem to be a PPT file. Magic Bytes = %d", this.m_headerToken));
        }
    }

    /**
     * Reads the record from a byte array.
     *
     * @param source
     *            The source array containing the sequence of bytes to parse.
     * @param sourceIndex
     *            The index of the record header in the source array.
     * @param sourceLength
     *            The number of bytes available for this record.
     */
    public CurrentUserAtom(byte[] source, int sourceIndex, int sourceLength) {
        super();
        // sourceLength counts from the header start, so index - sourceIndex is always the number
        // of bytes already consumed.
        int index = sourceIndex;
        readHeader(source, index);
        index += 8;
        this.m_size = LittleEndian.getInt(source, index);
        index += 4;
        this.m_headerToken = LittleEndian.getInt(source, index);
        index += 4;
        if (this.m_headerToken != UNENCRYPTED_DOCUMENT && this.m_headerToken != ENCRYPTED_DOCUMENT) {
            throw new IllegalStateException(String.format("File doesn't seem to be a PPT file. Magic Bytes = %d", this.m_headerToken));
        }
        this.m_offsetToCurrentEdit = LittleEndian.getInt(source, index);
        index += 4;
        this.m_lenUserName = LittleEndian.getShort(source, index);
        index += 2;
        this.m_docFileVersion = LittleEndian.getShort(source, index);
        index += 2;
        this.m_majorVersion = source[index];
        index++;
        this.m_minorVersion = source[index];
        index++;
        this.m_unused = LittleEndian.getShort(source, index);
        index += 2;
        // At this point 28 bytes have been used. A length that would run past the caller's
        // sourceLength or past the end of the array is rejected before any copy depends on it.
        if (m_lenUserName < 0 || m_lenUserName > sourceLength - (index - sourceIndex)
                || m_lenUserName > source.length - index) {
            throw new IllegalStateException(String.format("Invalid user name length = %d", this.m_lenUserName));
        }

        // relVersion sits right after the one-byte name. If fewer than length + 4 bytes remain, it
        // keeps its default of 0.
        if (sourceLength - (index - sourceIndex) >= m_lenUserName + 4) {
            this.m_relVersion = LittleEndian.getInt(source, index + m_lenUserName);
        }
        // The UTF-16LE name is used only if it fits entirely after relVersion. With a 5-character
        // name and sourceLength 47, 19 bytes remain and 5 + 4 + 10 = 19, so this path runs; with
        // sourceLength 40, only 12 remain and the else branch runs.
        if (sourceLength - (index - sourceIndex) >= m_lenUserName + 4 + m_lenUserName * 2) {
            this.m_ansiUserName = new byte[m_lenUserName];
            System.arraycopy(source, index, m_ansiUserName, 0, m_lenUserName);
            // This skips the one-byte name and the 4-byte relVersion to reach the UTF-16LE name.
            index += m_lenUserName + 4;
            this.m_unicodeUserName = new byte[m_lenUserName * 2];
            System.arraycopy(source, index, m_unicodeUserName, 0, m_lenUserName * 2);
            this.m_lastEditUser = StringUtil.getFromUnicodeLE(m_unicodeUserName);
        } else {
            this.m_ansiUserName = new byte[m_lenUserName];
            System.arraycopy(source, index, m_ansiUserName, 0, m_lenUserName);
            this.m_lastEditUser = StringUtil.getFromCompressedUnicode(m_ansiUserName, 0, m_lenUserName);
        }
    }

    /**
     * @return the size
     */
    public int getSize() {
        return m_size;
    }

    public void setSize(int size) {
        this.m_size = size;
    }

    /**
     * @return the headerToken
     */
    public int getHeaderToken() {
        return m_headerToken;
    }

    /**
     * @param headerToken
     *            the headerToken to set
     */
    public void setHeaderToken(int headerToken) {
        this.m_headerToken = headerToken;
    }

    /**
     * @return the offsetToCurrentEdit
     */
    public int getOffsetToCurrentEdit() {
        return m_offsetToCurrentEdit;
    }

    /**
     * @param offsetToCurrentEdit
     *            the offsetToCurrentEdit to set
     */
    public void setOffsetToCurrentEdit(int offsetToCurrentEdit) {
        this.m_offsetToCurrentEdit = offsetToCurrentEdit;
    }

    /**
     * @return the lenUserName
     */
    public short getLenUserName() {
        return m_lenUserName;
    }

    /**
     * @param lenUserName
     *            the lenUserName to set
     */
    public void setLenUserName(short lenUserName) {
        this.m_lenUserName = lenUserName;
    }

    /**
     * @return the docFileVersion
     */
    public short getDocFileVersion() {
        return m_docFileVersion;
    }

    /**
     * @param docFileVersion
     *            the docFileVersion to set
     */
    public void setDocFileVersion(short docFileVersion) {
        this.m_docFileVersion = docFileVersion;
    }

    /**
     * @return the majorVersion
     */
    public byte getMajorVersion() {
        return m_majorVersion;
    }

    /**
     * @param majorVersion
     *            the majorVersion to set
     */
    public void setMajorVersion(byte majorVersion) {
        this.m_majorVersion = majorVersion;
    }

    /**
     * @return the minorVersion
     */
    public byte getMinorVersion() {
        return m_minorVersion;
    }

    /**
     * @param minorVersion
     *            the minorVersion to set
     */
    public void setMinorVersion(byte minorVersion) {
        this.m_minorVersion = minorVersion;
    }

    /**
     * @return the unused
     */
    public short getUnused() {
        return m_unused;
    }

    /**
     * @param unused
     *            the unused to set
     */
    public void setUnused(short unused) {
        this.m_unused = unused;
    }

    public String getAnsiUserNameString() {
        return StringUtil.getFromCompressedUnicode(m_ansiUserName, 0, m_ansiUserName.length);
    }

    /**
     * This allocates one byte per char and overwrites m_lenUserName, replacing any count set by a
     * Unicode setter. The cast to short keeps only the low 16 bits, so a count above 32767 is
     * stored as a negative value.
     */
    public void setAnsiUserNameString(String ansiUserName) {
        this.m_ansiUserName = new byte[ansiUserName.length()];
        StringUtil.putCompressedUnicode(ansiUserName, m_ansiUserName, 0);
        this.m_lenUserName = (short) m_ansiUserName.length;
    }

    /**
     * @return the ansiUserName
     */
    public byte[] getAnsiUserName() {
        return m_ansiUserName;
    }

    /**
     * @param ansiUserName
     *            the ansiUserName to set
     */
    public void setAnsiUserName(byte[] ansiUserName) {
        this.m_ansiUserName = ansiUserName;
        this.m_lenUserName = (short) m_ansiUserName.length;
    }

    /**
     * @return the relVersion
     */
    public int getRelVersion() {
        return m_relVersion;
    }

    /**
     * @param relVersion
     *            the relVersion to set
     */
    public void setRelVersion(int relVersion) {
        this.m_relVersion = relVersion;
    }

    public String getUnicodeUserNameString() {
        return StringUtil.getFromUnicodeLE(m_unicodeUserName);
    }

    public void setUnicodeUserNameString(String unicodeUserName) {
        this.m_unicodeUserName = new byte[unicodeUserName.length() * 2];
        StringUtil.putUnicodeLE(unicodeUserName, m_unicodeUserName, 0);
        // This stores the character count, half the byte length, so m_lenUserName counts
        // characters under either encoding.
        this.m_lenUserName = (short) (m_unicodeUserName.length / 2);
    }

    /**
     * @return the unicodeUserName
     */
    public byte[] getUnicodeUserName() {
        return m_unicodeUserName;
    }

    /**
     * @param unicodeUserName
     *            the unicodeUserName to set
     */
    public void setUnicodeUserName(byte[] unicodeUserName) {
        this.m_unicodeUserName = unicodeUserName;
        // An odd-length array rounds the count down, so 7 bytes give 3.
        this.m_lenUserName = (short) (m_unicodeUserName.length / 2);
    }

    /**
     * @return the lastEditUser
     */
    public String getLastEditUser() {
        return m_lastEditUser;
    }

    /**
     * @param lastEditUser
     *            the lastEditUser to set
     */
    public void setLastEditUser(String lastEditUser) {
        this.m_lastEditUser = lastEditUser;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        int index = 0;
        // The buffer holds the 8-byte header, 24 fixed body bytes and 3 bytes per character: one
        // for the one-byte name and two for UTF-16LE. For "Bob" that is 32 + 9 = 41 bytes.
        byte[] writeBuffer = new byte[32 + m_lastEditUser.length() * 3];
        System.arraycopy(atomHeader, 0, writeBuffer, index, 4);
        index += 4;
        // The length field excludes the 8-byte header, so it is 24 + 9 = 33 for "Bob".
        LittleEndian.putInt(writeBuffer, index, 24 + m_lastEditUser.length() * 3);
        index += 4;
        LittleEndian.putInt(writeBuffer, index, 20);
        index += 4;
        System.arraycopy(m_headerToken == ENCRYPTED_DOCUMENT ? encHeaderToken : headerToken, 0, writeBuffer, index, 4);
        index += 4;
        LittleEndian.putInt(writeBuffer, index, m_offsetToCurrentEdit);
        index += 4;
        // The name length field is taken from m_lastEditUser rather than m_lenUserName, so it
        // always matches the name bytes written below.
        byte[] ansiName = new byte[m_lastEditUser.length()];
        StringUtil.putCompressedUnicode(m_lastEditUser, ansiName, 0);
        LittleEndian.putShort(writeBuffer, index, (short) ansiName.length);
        index += 2;
        LittleEndian.putShort(writeBuffer, index, m_docFileVersion);
        index += 2;
        writeBuffer[index] = m_majorVersion;
        index++;
        writeBuffer[index] = m_minorVersion;
        index++;
        // The two unused bytes are always written as zero, whatever m_unused holds.
        writeBuffer[index] = 0;
        index++;
        writeBuffer[index] = 0;
        index++;
        System.arraycopy(ansiName, 0, writeBuffer, index, ansiName.length);
        index += ansiName.length;
        LittleEndian.putInt(writeBuffer, index, m_relVersion);
        index += 4;
        // The UTF-16LE name fills the buffer's last 2n bytes exactly, so index is not advanced
        // after this final copy.
        byte[] unicodeName = new byte[m_lastEditUser.length() * 2];
        StringUtil.putUnicodeLE(m_lastEditUser, unicodeName, 0);
        System.arraycopy(unicodeName, 0, writeBuffer, index, unicodeName.length);

        out.write(writeBuffer);
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }

}
