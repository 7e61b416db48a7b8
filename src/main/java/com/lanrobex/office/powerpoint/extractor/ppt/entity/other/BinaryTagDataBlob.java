package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextProps9Container;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.ArrayUtil;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 记录存储二进制数据。
 */
public class BinaryTagDataBlob extends RecordAtom
{
    public static final int BINARYTAGDATABLOB = 0;
    public static final int COPYRIGHT = 1;
    public static final int KEYWORDS = 2;
    public static final int MODIFYPASSWORD = 3;
    public static final int TYPE = 5003;

    /*
     * Lock held whenever the child records are changed.
     */
    private Boolean m_changingChildRecordsLock = Boolean.TRUE;
    private Record[] m_childTag; //这里不是链表，这里面还会有多个record，具体视实现而定。

    public BinaryTagDataBlob()
    {
        //create abstract data
        super();

        //initialize
        setOptions((short)0);
        setType((short)TYPE);
        m_childTag = new Record[0];
    }

    public BinaryTagDataBlob( byte[] source, int startIndex, int size )
    {
        //parse abstract data
        readHeader( source, startIndex );

        //parse concrete data
        m_childTag = Record.findChildRecords( source, startIndex + 8, getLength() );
    }

    /**
     * return the non static version of the id for this record.
     */
    @Override
    public long getRecordType()
    {
        return TYPE;
    }

    /**
     * Fill the fields from the data
     */
    public int fillFields(byte[] data, int offset)
    {
        // parse abstract data
        readHeader( data, offset );

        // parse concrete data
        m_childTag = Record.findChildRecords( data, offset + 8, getLength() );

        // return bytes
        return 8;
    }

    public StyleTextProp9Atom getStyleTextProp9Atom()
    {
        StyleTextProp9Atom style = null;
        if( m_childTag != null )
        {
            if( m_childTag.length > 0 )
            {
                for( int i = 0; i < m_childTag.length; i++ )
                {
                    if( m_childTag[i] instanceof StyleTextProp9Atom )
                    {
                        return (StyleTextProp9Atom)m_childTag[i];
                    }
                }
            }
        }

        return style;
    }
    
    public OutlineTextProps9Container getOutlineTextProps9Container()
    {
        OutlineTextProps9Container outlineStyle = null;
        if( m_childTag != null )
        {
            if( m_childTag.length > 0 )
            {
                for( int i = 0; i < m_childTag.length; i++ )
                {
                    if( m_childTag[i] instanceof OutlineTextProps9Container )
                    {
                        return (OutlineTextProps9Container)m_childTag[i];
                    }
                }
            }
        }
        
        return outlineStyle;
    }

    /**
     * Gets the record's children.
     *
     * @return the child records of this record.
     */
    public Record[] getChildTag()
    {
        return m_childTag;
    }

    /**
     * Replaces the list of children with the supplied records.
     */
    public void setChildTag( Record[] records )
    {
        m_childTag = records;
    }

    /**
     * Return the location of the child, compared with .equals()
     * Returns -1 if not found
     */
    private int findChildLocation(Record r) {
        synchronized(m_changingChildRecordsLock) {
           for(int i=0; i<m_childTag.length; i++) {
              if(m_childTag[i].equals(r)) {
                 return i;
              }
           }
        }
        return -1;
    }
    
    /**
     * Appends the supplied records to the list of children.
     *
     * @param r the Record to be added.
     */
    private void appendChild(Record r) {
       synchronized(m_changingChildRecordsLock) {
          Record[] r1 = new Record[m_childTag.length + 1];
          System.arraycopy(m_childTag, 0, r1, 0, m_childTag.length);
          r1[m_childTag.length] = r;
          m_childTag = r1;
       }
    }
    /**
     * Add the new Child Record at a given location
     */
    private void addChildAt(Record r, int at) {
       synchronized(m_changingChildRecordsLock) {
          appendChild(r);
          moveChildRecords(m_childTag.length-1,at,1);
       }
    }
    
    /**
     * Moves records from one point to another
     */
    private void moveChildRecords(int oldLoc, int newLoc, int number) {
       if(oldLoc == newLoc) { return; }
       if(number == 0) { return; }
       if( (oldLoc+number) > m_childTag.length) {
          throw new IllegalArgumentException("Asked to move more records than there are!");
       }

       ArrayUtil.arrayMoveWithin(m_childTag, oldLoc, newLoc, number);
    }
    
    /**
     * Find the 1st child Record with the same type as the given
     */
    public Record findFirstOfType(long type) {
       for(int i=0; i<m_childTag.length; i++) {
          if(m_childTag[i].getType() == type) { 
             return m_childTag[i];
          }
       }
       return null;
    }
    
    /**
     * This method allows you to remove a child from the record by using the object
     */
    public Record removeChild(Record toBeDeleted)
    {
       Record[] r = m_childTag;
       ArrayList<Record> children = new ArrayList<Record>();
       Record child = null;

       for(int i = 0; i < r.length; i++)
          if (r[i] != toBeDeleted)
             children.add(r[i]);
          else child = r[i];
       r = new Record[children.size()];
       r = children.toArray(r);
       m_childTag = r;
       return child;
    }
    
    /**
     * Add the supplied records to the list of children.
     *
     * @param record the Record to be added.
     */
    public void appendChildRecord(Record record) {
       synchronized(m_changingChildRecordsLock) {
          appendChild(record);
       }
    }
    
    /**
     * Adds a new Child Record after the supplied
     *  child record.
     */
    public void addChildAfter(Record newChild, Record after) {
       synchronized(m_changingChildRecordsLock) {
          int loc = findChildLocation(after);
          if(loc == -1) {
             throw new IllegalArgumentException("Asked to add a new child after another record, but that record wasn't one of our children!");
          }
          loc++;

          addChildAt(newChild,loc);
       }
    }

    /**
     * Adds a new Child Record before the supplied
     *  child record.
     */
    public void addChildBefore(Record newChild, Record before) {
       synchronized(m_changingChildRecordsLock) {
          int loc = findChildLocation(before);
          if(loc == -1) {
             throw new IllegalArgumentException("Asked to add a new child before another record, but that record wasn't one of our children!");
          }

          addChildAt(newChild,loc);
       }
    }
    
    /**
     * Move the given record to before this one
     */
    public void moveChildBefore(Record toMove, Record before) {
       moveChildrenBefore(toMove,1,before);
    }
    /**
     * Move N records, starting at the given one, to before this one
     */
    public void moveChildrenBefore(Record firstChild, int number, Record before) {
       if(number < 1) { return; }
       synchronized(m_changingChildRecordsLock) {
          int loc = findChildLocation(before);
          if(loc == -1) {
             throw new IllegalArgumentException("Asked to move children before another record, but that record wasn't one of our children!");
          }
          
          int endLoc = findChildLocation(firstChild);
          if(endLoc == -1) {
             throw new IllegalArgumentException("Asked to move a record that wasn't a child!");
          }
          moveChildRecords(endLoc,loc,number);
       }
    }
    /**
     * Move N records, starting at the given one, to after this one
     */
    public void moveChildrenAfter(Record firstChild, int number, Record after) {
       if(number < 1) { return; }
       synchronized(m_changingChildRecordsLock) {
          int loc = findChildLocation(after);
          if(loc == -1) {
             throw new IllegalArgumentException("Asked to move children before another record, but that record wasn't one of our children!");
          }
          // After, so actually move to one past
          loc++;
          
          int endLoc = findChildLocation(firstChild);
          if(endLoc == -1) {
             throw new IllegalArgumentException("Asked to move a record that wasn't a child!");
          }
          moveChildRecords(endLoc,loc,number);
       }
    }
    
    /**
     * Write the contents of the record back, so it can be written
     *  to disk
     */
    @Override
    public void writeOut( OutputStream out ) throws IOException {
       ByteArrayOutputStream baos = new ByteArrayOutputStream();
       
       byte[] header = new byte[4];
       LittleEndian.putShort(header, 0, getOptions());
       LittleEndian.putShort(header, 2, getType());
       baos.write(header);
       
       // length placeholder, filled in below
       byte[] tt = new byte[4];
       baos.write(tt);
       
       for( int i = 0; i < m_childTag.length; i++ )
          m_childTag[i].writeOut( baos );
       
       byte[] ret = baos.toByteArray();
       
       LittleEndian.putInt( ret, 4, ret.length - 8 );
       
       out.write(ret);
    }
}
