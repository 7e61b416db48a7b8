/*
 * Holds one record body as an opaque byte array. The parsing constructor copies the
 * header-declared number of bytes that follow the 8-byte header, and writeOut emits options, type,
 * the array length and then the bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class EnvelopeData9Atom extends RecordAtom
{
    public static final int TYPE = 6021;
    public static final int ENVELOPEDATA9ATOM = 0;

    private byte[] m_envelopeData;

    public EnvelopeData9Atom()
    {
        //create abstract data
        super();

        //initialize
        setOptions( (short)0 );
        setType( (short)TYPE );
        m_envelopeData = new byte[0];
    }

    public EnvelopeData9Atom( byte[] source, int startIndex, int size )
    {
        //parse abstract data
        readHeader( source, startIndex );

        //parse concrete data
        m_envelopeData = new byte[this.getLength()];
        System.arraycopy( source, startIndex + 8, m_envelopeData, 0, m_envelopeData.length );
    }

    @Override
    public long getRecordType()
    {
        return TYPE;
    }

    public byte[] getEnvelopeData()
    {
        return m_envelopeData;
    }

    public void setEnvelopeData( byte[] envelopeData )
    {
        m_envelopeData = envelopeData;
        // Keeps the header length equal to the new array's size; a null argument throws
        // NullPointerException here, after the field is already replaced.
        setLength( envelopeData.length );
    }

    /**
     * Write the contents of the record back, so it can be written
     *  to disk
     */
    @Override
    public void writeOut( OutputStream out ) throws IOException
    {
        // Header
        writeLittleEndian( getOptions(), out );
        writeLittleEndian( getType(), out );
        // The written length comes from the array, not from the stored header length.
        writeLittleEndian( m_envelopeData.length, out );
        // Data
        out.write( m_envelopeData );
    }
}
