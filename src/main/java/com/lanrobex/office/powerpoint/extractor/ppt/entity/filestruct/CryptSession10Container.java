package com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class CryptSession10Container extends RecordContainer {

    public static final int TYPE = 12052; // 0x2f14
    public static final int CRYPTSESSION10CONTAINER = 0; // 0x0
    private byte[] m_encryptData;

    /**
     * Creates an empty container.
     */
    public CryptSession10Container() {
        super();
        setOptions((short) 15);
        setType((short) TYPE);
        m_encryptData = new byte[0];
    }

    /**
     * Reads the record header and copies the encryption data that follows it.
     * 
     * @param source
     *            The source array containing the sequence of bytes to parse.
     * @param sourceIndex
     *            The index of the record header in the source array.
     * @param sourceLength
     *            The number of bytes available for this record.
     */
    public CryptSession10Container(byte[] source, int sourceIndex, int sourceLength) {
        super();
        readHeader(source, sourceIndex);
        m_encryptData = new byte[ getLength()];
        System.arraycopy(source, sourceIndex + 8, m_encryptData, 0, m_encryptData.length);
    }

    /**
     * @return the encryptData
     */
    public byte[] getEncryptData() {
        return m_encryptData;
    }

    /**
     * @param encryptData the encryptData to set
     */
    public void setEncryptData(byte[] encryptData) {
        this.m_encryptData = encryptData;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        this.writeLittleEndian(getOptions(), out);
        this.writeLittleEndian(getType(), out);
        this.writeLittleEndian(m_encryptData.length, out);
        out.write(m_encryptData);
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }

}
