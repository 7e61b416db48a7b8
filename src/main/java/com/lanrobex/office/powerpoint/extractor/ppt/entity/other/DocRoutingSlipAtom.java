/*
 * Parses, holds and writes back a routing slip record body made of six little-endian ints, an
 * originator string, one string per recipient, a subject string, a message string and a run of
 * trailing raw bytes. The parsing constructor moves a single running offset forward through these
 * parts in that order, and writeOut emits the same parts in the same order, so a parsed record can
 * be written back. The flag constants are bit masks within m_flags, read and changed through
 * getFlag, setFlag and the named boolean accessors. The recipient count and the recipient array
 * are separate fields that the caller keeps in step.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DocRoutingSlipAtom extends RecordAtom
{
    public static final int TYPE = 1030;
    /**
     * Bit masks within m_flags; setFlag changes only the bits it is given, so any bit not named
     * here keeps its parsed value.
     */
    public static final int fOneAfterAnother = 0x0001;
    public static final int fReturnWhenDone = 0x0002;
    public static final int fTrackStatus = 0x0004;
    public static final int fDocumentRouted = 0x0010;
    public static final int fCycleCompleted = 0x0020;
    public static final int DOCROUTINGSLIPATOM = 0;

    /**
     * Stored and written back as read; the parsing constructor also subtracts it from the header
     * length to size m_unused3.
     */
    private int m_docRoutingSlipLen;
    private int m_unused1;
    /**
     * Drives both the parse loop and the writeOut loop, so when writing it must not exceed the
     * length of m_recipientRoutingSlipStrings.
     */
    private int m_recipientCount;
    private int m_currentRecipient;
    private int m_flags;
    private int m_unused2;
    private DocRoutingSlipString m_originatorString;
    private DocRoutingSlipString[] m_recipientRoutingSlipStrings;
    private DocRoutingSlipString m_subjectString;
    private DocRoutingSlipString m_messageString;
    private byte[] m_unused3;

    /**
     * Builds an empty record: all int fields are zero, there are no recipients, and the
     * originator, subject and message strings have type codes 1, 3 and 4, length 0 and no bytes.
     * No length is set here; writeOut computes it from the bytes it writes.
     */
    public DocRoutingSlipAtom()
    {
        //create abstract data
        super();

        //initialize
        setOptions( (short)0 );
        setType( (short)TYPE );
        m_originatorString = new DocRoutingSlipString( (short)1, (short)0, new byte[0] );
        m_recipientRoutingSlipStrings = new DocRoutingSlipString[0];
        m_subjectString = new DocRoutingSlipString( (short)3, (short)0, new byte[0] );
        m_messageString = new DocRoutingSlipString( (short)4, (short)0, new byte[0] );
        m_unused3 = new byte[0];
    }

    /**
     * Reads with one running offset that starts just past the 8-byte header at startIndex; each
     * fixed int field moves it on by 4.
     */
    public DocRoutingSlipAtom( byte[] source, int startIndex, int size )
    {
        //parse abstract data
        readHeader( source, startIndex );

        //parse concrete data
        int offset = startIndex + 8;
        
        m_docRoutingSlipLen = LittleEndian.getInt( source, offset );
        offset +=4;
        
        m_unused1 = LittleEndian.getInt( source, offset );
        offset +=4;
        
        m_recipientCount = LittleEndian.getInt( source, offset );
        offset +=4;
        
        m_currentRecipient = LittleEndian.getInt( source, offset );
        offset +=4;
        
        m_flags = LittleEndian.getInt( source, offset );
        offset +=4;
        
        m_unused2 = LittleEndian.getInt( source, offset );
        offset +=4;
        
        m_originatorString = new DocRoutingSlipString();
        m_originatorString.setStringType( LittleEndian.getShort( source, offset ) );
        offset += 2;
        
        // Each string is a 2-byte type, a 2-byte length, then length + 1 bytes. For example, a
        // length of 5 copies 6 bytes, and the next string starts 10 bytes after this one's type
        // field.
        short size1 = LittleEndian.getShort( source, offset ); //字符串长度注意也占用一个字符
        offset += 2;
        
        m_originatorString.setStringLength( size1 );
        
        byte[] tempByte = new byte[size1 + 1];
        System.arraycopy( source, offset, tempByte, 0, tempByte.length );
        offset +=size1 + 1;       
        
        m_originatorString.setStringByte( tempByte );
        
        // A negative count makes this allocation throw NegativeArraySizeException; a count of 0
        // skips the loop and leaves an empty array.
        m_recipientRoutingSlipStrings = new DocRoutingSlipString[m_recipientCount];
        
        for(int i = 0; i!=m_recipientCount; i++)
        {
            m_recipientRoutingSlipStrings[i] = new DocRoutingSlipString();
            
            m_recipientRoutingSlipStrings[i].setStringType( LittleEndian.getShort( source, offset ) );
            offset += 2;
            
            size1 = LittleEndian.getShort( source, offset ); //字符串长度，注意也占用一个字符
            offset += 2;
            
            m_recipientRoutingSlipStrings[i].setStringLength( size1 );
            
            tempByte = new byte[size1 + 1];
            System.arraycopy( source, offset, tempByte, 0, tempByte.length );
            offset +=size1 + 1;    
            
            m_recipientRoutingSlipStrings[i].setStringByte( tempByte );
        }
        
        // Subject and message follow the last recipient and use the same type, length, bytes
        // layout.
        m_subjectString = new DocRoutingSlipString();
        
        m_subjectString.setStringType( LittleEndian.getShort( source, offset ) );
        offset += 2;
        
        size1 = LittleEndian.getShort( source, offset ); //字符串长度，注意也占用一个字符
        offset += 2;
        
        m_subjectString.setStringLength( size1 );
        
        tempByte = new byte[size1 + 1];
        System.arraycopy( source, offset, tempByte, 0, tempByte.length );
        offset +=size1 + 1;    
        
        m_subjectString.setStringByte( tempByte );
        
        m_messageString = new DocRoutingSlipString();
        
        m_messageString.setStringType( LittleEndian.getShort( source, offset ) );
        offset += 2;
        
        size1 = LittleEndian.getShort( source, offset ); //消息字符串长度，注意也占用一个字符
        offset += 2;
        
        m_messageString.setStringLength( size1 );
        
        tempByte = new byte[size1 + 1];
        System.arraycopy( source, offset, tempByte, 0, tempByte.length );
        offset +=size1 + 1; 
        
        m_messageString.setStringByte( tempByte );
        
        // The trailing bytes are sized as the header length plus the 8 header bytes minus
        // m_docRoutingSlipLen, and they are copied from wherever the string parsing left the
        // offset. For example, a header length of 120 and a stored length of 120 copies 8 bytes.
        m_unused3 = new byte[this.getLength() + 8 - m_docRoutingSlipLen];
        System.arraycopy( source, offset, m_unused3, 0, m_unused3.length );
    }

    public int getDocRoutingSlipLen()
    {
        return m_docRoutingSlipLen;
    }

    public void setDocRoutingSlipLen( int docRoutingSlipLen )
    {
        m_docRoutingSlipLen = docRoutingSlipLen;
    }

    public int getUnused1()
    {
        return m_unused1;
    }

    public void setUnused1( int unused1 )
    {
        m_unused1 = unused1;
    }

    public int getRecipientCount()
    {
        return m_recipientCount;
    }

    public void setRecipientCount( int recipientCount )
    {
        m_recipientCount = recipientCount;
    }

    public int getCurrentRecipient()
    {
        return m_currentRecipient;
    }

    public void setCurrentRecipient( int currentRecipient )
    {
        m_currentRecipient = currentRecipient;
    }

    public int getFlags()
    {
        return m_flags;
    }

    public void setFlags( int flags )
    {
        m_flags = flags;
    }

    /**
     * True when any bit of flag is set, so masks ORed together test for at least one of them.
     */
    public boolean getFlag( int flag )
    {
        return (flag & getFlags()) != 0;
    }

    /**
     * Sets or clears only the bits in flag. For example, flags 0x0011 with fDocumentRouted and
     * false gives 0x0001.
     */
    public void setFlag( int flag, boolean value )
    {
        int flags = getFlags();
        if (value){
            flags |= flag;
        } else { 
            flags &= (~flag);
         }
        setFlags( flags );
    }

    public boolean getOneAfterAnother()
    {
        return getFlag( fOneAfterAnother );
    }

    public void setOneAfterAnother( boolean value )
    {
        setFlag( fOneAfterAnother, value );
    }

    public boolean getReturnWhenDone()
    {
        return getFlag( fReturnWhenDone );
    }

    public void setReturnWhenDone( boolean value )
    {
        setFlag( fReturnWhenDone, value );
    }

    public boolean getTrackStatus()
    {
        return getFlag( fTrackStatus );
    }

    public void setTrackStatus( boolean value )
    {
        setFlag( fTrackStatus, value );
    }

    public boolean getDocumentRouted()
    {
        return getFlag( fDocumentRouted );
    }

    public void setDocumentRouted( boolean value )
    {
        setFlag( fDocumentRouted, value );
    }

    public boolean getCycleCompleted()
    {
        return getFlag( fCycleCompleted );
    }

    public void setCycleCompleted( boolean value )
    {
        setFlag( fCycleCompleted, value );
    }

    public int getUnused2()
    {
        return m_unused2;
    }

    public void setUnused2( int unused2 )
    {
        m_unused2 = unused2;
    }

    public DocRoutingSlipString getOriginatorString()
    {
        return m_originatorString;
    }

    public void setOriginatorString( DocRoutingSlipString originatorString )
    {
        m_originatorString = originatorString;
    }

    /**
     * Returns the stored array itself, so writing into it changes what writeOut emits.
     */
    public DocRoutingSlipString[] getRecipientRoutingSlipStrings()
    {
        return m_recipientRoutingSlipStrings;
    }

    public void setRecipientRoutingSlipStrings( DocRoutingSlipString[] recipientRoutingSlipStrings )
    {
        // m_recipientCount is not updated here; set it to match, because writeOut writes exactly
        // that many entries from this array.
        m_recipientRoutingSlipStrings = recipientRoutingSlipStrings;
    }

    public DocRoutingSlipString getSubjectString()
    {
        return m_subjectString;
    }

    public void setSubjectString( DocRoutingSlipString subjectString )
    {
        m_subjectString = subjectString;
    }

    public DocRoutingSlipString getMessageString()
    {
        return m_messageString;
    }

    public void setMessageString( DocRoutingSlipString messageString )
    {
        m_messageString = messageString;
    }

    public byte[] getUnused3()
    {
        return m_unused3;
    }

    public void setUnused3( byte[] unused3 )
    {
        m_unused3 = unused3;
    }


    /**
     * Write the contents of the record back, so it can be written
     *  to disk
     */
    @Override
    public void writeOut( OutputStream out ) throws IOException
    {
        // The whole record is built in memory so that the length can be patched into the header
        // once the body size is known.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        byte[] header = new byte[4];
        LittleEndian.putShort( header, 0, getOptions() );
        LittleEndian.putShort( header, 2, getType() );
        baos.write( header );
        
        // These four zero bytes reserve the length field, which is overwritten at offset 4 below.
        byte[] tt = new byte[4];
        baos.write( tt ); //before填0
        
        LittleEndian.putInt( m_docRoutingSlipLen, baos );
        LittleEndian.putInt( m_unused1, baos );
        LittleEndian.putInt( m_recipientCount, baos );
        LittleEndian.putInt( m_currentRecipient, baos );
        LittleEndian.putInt( m_flags, baos );
        LittleEndian.putInt( m_unused2, baos );
        m_originatorString.writeOut( baos );
        // Writes m_recipientCount entries, so the array must hold at least that many non-null
        // strings.
        for(int i = 0; i!=m_recipientCount; i++)
        {
            m_recipientRoutingSlipStrings[i].writeOut( baos );
        }
        m_subjectString.writeOut( baos );
        m_messageString.writeOut( baos );
        // The trailing bytes are written unchanged, so bytes kept while parsing go back out as
        // they came in.
        baos.write( m_unused3 );
        
        byte[] ret = baos.toByteArray();
        
        // The length excludes the 8 header bytes: a 60-byte buffer stores 52.
        LittleEndian.putInt( ret, 4, ret.length - 8 );
        
        out.write( ret );
    }

    @Override
    public long getRecordType()
    {
        return TYPE;
    }
}
