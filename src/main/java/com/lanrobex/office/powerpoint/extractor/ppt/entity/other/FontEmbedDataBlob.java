/*
 * Holds the body of one embedded font record as raw bytes, with the record instance taking one of
 * the four values named by the FONTEMBEDDATA constants. One constructor builds an empty record,
 * one parses from a byte array and one wraps bytes already in hand. writeOut emits options, type,
 * the array length and the bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 记录存储二进制数据。
 */
public class FontEmbedDataBlob extends RecordAtom
{
    public static final int FONTEMBEDDATA_PLAIN = 0;
    public static final int FONTEMBEDDATA_BOLD = 1;
    public static final int FONTEMBEDDATA_ITALIC = 2;
    public static final int FONTEMBEDDATA_BOLD_AND_ITALIC = 3;
    public static final int TYPE = 4024;

    private byte[] m_embedData;

    /**
     * For an instance outside 0 to 3, options, type and data are left untouched, so m_embedData
     * stays null until setEmbedData supplies it.
     */
    public FontEmbedDataBlob( int instance )
    {
        //create abstract data
        super();

        //initialize only for a valid instance value
        if( instance >= 0 && instance <= 3 )
        {
            setOptions( (short)0 );
            setInstance( instance );
            setType( (short)TYPE );
            m_embedData = new byte[0];
        }
    }

    /**
     * Copies the header-declared number of bytes that follow the 8-byte header.
     */
    public FontEmbedDataBlob( byte[] source, int startIndex, int size )
    {
        //parse abstract data
        readHeader( source, startIndex );

        //parse concrete data
        m_embedData = new byte[this.getLength()];
        System.arraycopy( source, startIndex + 8, m_embedData, 0, m_embedData.length );
    }

    public FontEmbedDataBlob( short options, short type, int size, byte[] embedData )
    {
        setOptions( options );
        setType( type );
        setLength( size );
        m_embedData = new byte[size];
        m_embedData = embedData;
    }

    @Override
    public long getRecordType()
    {
        return TYPE;
    }

    public byte[] getEmbedData()
    {
        return m_embedData;
    }

    public void setEmbedData( byte[] embedData )
    {
        m_embedData = embedData;
        // Keeps the header length equal to the new array's size.
        setLength( embedData.length );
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
        writeLittleEndian( m_embedData.length, out );
        // Data
        out.write( m_embedData );
    }

}
