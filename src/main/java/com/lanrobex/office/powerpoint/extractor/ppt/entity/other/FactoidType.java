/*
 * Reads and writes one entry made of two little-endian ints followed by three PBString values, in
 * the order count, id, uri, tag, download URL. fillFields moves a running offset through these
 * parts and asks each PBString how many bytes it consumed, and writeOut emits the parts in the
 * same order. After the no-argument constructor the three strings stay null until fillFields or
 * the setters supply them, and writeOut needs all three.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class FactoidType
{
    private int m_cbFactoid;
    private int m_id;
    private PBString m_uri;
    private PBString m_tag;
    private PBString m_downLoadURL;

    public FactoidType()
    {
    }
    
    public FactoidType( int cbFactoid, int id, PBString uri, PBString tag, PBString downLoadURL )
    {
        m_cbFactoid = cbFactoid;
        m_id = id;
        m_uri = uri;
        m_tag = tag;
        m_downLoadURL = downLoadURL;
    }
    
    /**
     * Returns the bytes consumed: 8 for the two ints plus each string's reported size. For
     * example, sizes 10, 6 and 4 give 28. The total comes from the parts; m_cbFactoid is stored
     * but does not bound the read.
     */
    public int fillFields( byte[] source, int startIndex )
    {
        int offset = startIndex;

        m_cbFactoid = LittleEndian.getInt( source, offset );
        offset += 4;

        // the uri follows the id
        m_id = LittleEndian.getInt( source, offset );
        offset += 4;
        
        m_uri = new PBString();
        int size = m_uri.fillFields(source, offset);
        offset += size;
        
        m_tag = new PBString();
        size = m_tag.fillFields(source, offset);
        offset += size;
        
        m_downLoadURL = new PBString();
        size = m_downLoadURL.fillFields(source, offset);

        return offset - startIndex + size;
    }

    public int getCbFactoid()
    {
        return m_cbFactoid;
    }

    public void setCbFactoid( int cbFactoid )
    {
        m_cbFactoid = cbFactoid;
    }

    public int getId()
    {
        return m_id;
    }

    public void setId( int id )
    {
        m_id = id;
    }

    public PBString getUri()
    {
        return m_uri;
    }

    public void setUri( PBString uri )
    {
        m_uri = uri;
    }

    public PBString getTag()
    {
        return m_tag;
    }

    public void setTag( PBString tag )
    {
        m_tag = tag;
    }

    public PBString getDownLoadURL()
    {
        return m_downLoadURL;
    }

    public void setDownLoadURL( PBString downLoadURL )
    {
        m_downLoadURL = downLoadURL;
    }

    public void writeOut( OutputStream out ) throws IOException
    {
        LittleEndian.putInt( m_cbFactoid, out );
        LittleEndian.putInt( m_id, out );
        m_uri.writeOut( out );
        m_tag.writeOut( out );
        m_downLoadURL.writeOut( out );
        
    }
}
