package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PersistRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Record holding the storage data of an embedded OLE object. When compressed,
 * the data starts with the uncompressed size followed by deflated bytes.
 */
public class ExternalOleObjectStg extends RecordAtom implements PositionDependentRecord, PersistRecord {

    public static final int TYPE = 4113; // 0x1011
    public static final int EXCONTROLSTGUNCOMPRESSEDATOM = 0; // 0x0
    public static final int EXOLEOBJSTGUNCOMPRESSEDATOM = 0; // 0x0
    public static final int VBAPROJECTSTGUNCOMPRESSEDATOM = 0; // 0x0
    public static final int EXCONTROLSTGCOMPRESSEDATOM = 1; // 0x1
    public static final int VBAPROJECTSTGCOMPRESSEDATOM = 1; // 0x1
    public static final int EXOLEOBJSTGCOMPRESSEDATOM = 1; // 0x1

    protected int m_myLastOnDiskOffset;

    private int m_persistId;
    private byte[] m_stgData;
    private boolean m_isCompressed;

    /**
     * Creates an empty, uncompressed storage record.
     */
    public ExternalOleObjectStg() {
        super();
        setOptions((short) EXOLEOBJSTGUNCOMPRESSEDATOM);
        setType((short) TYPE);
        m_stgData = new byte[0];
    }

    /**
     * Reads the record header and copies the storage data that follows it.
     * 
     * @param source
     *            The source array containing the sequence of bytes to parse.
     * @param sourceIndex
     *            The index of the record header in the source array.
     * @param sourceLength
     *            The number of bytes available for this record.
     */
    public ExternalOleObjectStg(byte[] source, int sourceIndex, int sourceLength) {
        super();
        readHeader(source, sourceIndex);
        m_stgData = new byte[getLength()];
        System.arraycopy(source, sourceIndex + 8, m_stgData, 0, m_stgData.length);
        m_isCompressed = isCompressed();
    }

    public byte[] getRecordData() throws IOException {
        byte[] _type = new byte[ 8 + m_stgData.length];
        LittleEndian.putShort(_type, 0, getOptions());
        LittleEndian.putShort(_type, 2, getType());
        LittleEndian.putInt( _type, 4, m_stgData.length );
        System.arraycopy( m_stgData, 0, _type, 8, m_stgData.length);
        return _type;
    }

    public boolean isCompressed() {
        if( getInstance() == 0 ) {
            return false;
        }
        return true;
    }

    public int getDataLength() {
        if( m_isCompressed ) {
            return LittleEndian.getInt(m_stgData, 0);
        }
        return m_stgData.length;
    }

    public int getDecompressedSize() {
        if( m_isCompressed ) {
            return LittleEndian.getInt(m_stgData, 0);
        }
        return -1;
    }

    public byte[] getRealData() {
        if( m_isCompressed ) {
            byte[] newArr = new byte[m_stgData.length - 4];
            System.arraycopy(m_stgData, 4, newArr, 0, newArr.length);
            return newArr;
        }
        return m_stgData;
    }

    public InputStream getData() {
        if( m_isCompressed ) {
            ByteArrayInputStream bais = new ByteArrayInputStream(m_stgData, 4, m_stgData.length);
            return new InflaterInputStream(bais);
        } else {
            return new ByteArrayInputStream(m_stgData);
        }
    }

    public void setData(byte[] inputData) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        // first four bytes are the uncompressed size
        byte[] header = new byte[4];
        LittleEndian.putInt(header, inputData.length);
        baos.write(header);
        
        // write compressed data
        DeflaterOutputStream dos = new DeflaterOutputStream(baos);
        try {
            dos.write(inputData, 0, inputData.length);
            dos.finish();
        } finally {
            dos.close();
        }
        m_stgData = baos.toByteArray();
        setLength(m_stgData.length);
        setInstance(EXOLEOBJSTGCOMPRESSEDATOM);
        m_isCompressed = true;
    }

    public byte[] getStgData() {
        return m_stgData;
    }

    public void setStgData(byte[] stgData) {
        this.m_stgData = stgData;
    }

    /**
     * get The persist reference, used by the persist directory.
     * 
     * @return the persistId
     */
    @Override
    public int getPersistId() {
        return m_persistId;
    }

    /**
     * set The persist reference, used by the persist directory.
     * 
     * @param persistId
     *            the persistId to set
     */
    @Override
    public void setPersistId(int persistId) {
        this.m_persistId = persistId;
    }

    /**
     * @return the myLastOnDiskOffset
     */
    @Override
    public int getLastOnDiskOffset() {
        return m_myLastOnDiskOffset;
    }

    /**
     * @param myLastOnDiskOffset
     *            the myLastOnDiskOffset to set
     */
    @Override
    public void setLastOnDiskOffset(int myLastOnDiskOffset) {
        this.m_myLastOnDiskOffset = myLastOnDiskOffset;
    }

    /**
     * @return the isCompressed
     */
    public boolean IsCompressed() {
        return m_isCompressed;
    }

    /**
     * @param isCompressed
     *            the isCompressed to set
     */
    public void setCompressed(boolean isCompressed) {
        this.m_isCompressed = isCompressed;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        this.writeLittleEndian(getOptions(), out);
        this.writeLittleEndian(getType(), out);
        this.writeLittleEndian(m_stgData.length, out);
        out.write(m_stgData);
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }

    @Override
    public void updateOtherRecordReferences(Hashtable<Integer, Integer> oldToNewReferencesLookup) {
    }
}
