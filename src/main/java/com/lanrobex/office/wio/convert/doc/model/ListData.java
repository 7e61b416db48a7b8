/*
 * Holds one list definition of a binary Word document. It keeps the list identifier, a second int
 * stored beside it, nine style indexes (one per level), a flags byte whose lowest bit marks a
 * single-level list, a reserved byte and the ListLevel objects. The first constructor builds it
 * from model list properties, resolving each level's style through a style-id-to-index map. The
 * second reads only the fixed 28-byte header from a stream, and a caller fills the levels through
 * setLevel. toByteArray and write emit that header; writeLevels writes the levels separately.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Arrays;

import junit.framework.Assert;

/**
 * This class holds information about a list. Each list has up to 9 levels and a list ID for identification.
 *
 */
public class ListData
{

    private static BitField _fSimpleList = BitFieldFactory.getInstance( 1 );
    private int listIdentifier;
    private int listFormat;
    private short[] _rgistd;
    private byte _info;
    private byte _reserved;

    ListLevel[] _levels;

    /**
     * Constructs a list data from the supplied list properties.
     *
     * @param lid
     *            the list identifier.
     * @param listData
     *            the properties of the list.
     * @param styleMapping
     *            maps style ids to style indexes.
     * @param styles
     *            the document styles.
     */
    public ListData(final int lid, final ElementProperties listData, final SparseIntArray styleMapping, final Styles styles)
    {
        this.listIdentifier = lid;
        // The second int is given the same lid, and resetListID later changes only the first.
        this.listFormat = lid;
        _rgistd = new short[9];
        _info = 0;
        _reserved = 0;
        _levels = new ListLevel[9];

        IntProperty isSimpleProperty = (IntProperty) listData.getProperty( 801 );
        // The single-level bit is set only when property 801 is present and equals 0. It must be
        // set before the loop, because numLevels reads it to choose 1 or 9 levels.
        if ( isSimpleProperty!=null && isSimpleProperty.getValue() == 0 )
            _info = _fSimpleList.setByteBoolean( _info, true );
        for ( int i = 0; i < numLevels(); i++ )
        {
            // 4095 marks a level without a style; for a single-level list only entry 0 is set, and
            // the other eight stay 0.
            _rgistd[i] = 4095;
            LvlDefinitionProperty lvlProp = (LvlDefinitionProperty) listData.getProperty( ListProperties.Lvl[i] );
            if ( lvlProp == null )
            {
                // A level with no definition is built from empty properties, so every slot below
                // numLevels is filled.
                _levels[i] = new ListLevel( i, new LvlProperties(), styleMapping, styles );
            } else
            {
                IntProperty tempProp = (IntProperty) lvlProp.getProperties().getProperty( 904 );
                if (tempProp != null)
                {
                    int value = tempProp.getValue();
                    // Maps the level's style id (property 904) to a style index; an unmapped id
                    // returns 4095 and fails the junit assertion.
                    int index = styleMapping.get( value, 4095 );
                    Assert.assertTrue( index != 4095 );
                    _rgistd[i] = (short) index;
                }
                _levels[i] = new ListLevel( i, lvlProp.getProperties(), styleMapping, styles );
            }
        }
    }

    public ListData( final OLEStream sis )
                throws IOException
    {
        listIdentifier = sis.getInt();
        listFormat = sis.getInt();
        _rgistd = new short[9];
        for ( int i = 0; i < 9; i++ )
        {
            _rgistd[i] = sis.getShort();
        }
        _info = sis.getByte();
        _reserved = sis.getByte();

        // Only the header is read; the level slots stay null, one slot if the single-level bit is
        // set and nine otherwise.
        if ( _fSimpleList.getValue( _info ) > 0 )
            _levels = new ListLevel[1];
        else
            _levels = new ListLevel[9];
    }

    /**
     * Compares two ListData objects to determine if they are equal.
     */
    @Override
    public boolean equals( final Object o )
    {
        boolean result = false;
        if ( o != null )
        {

            // Casts without a type check, so a non-ListData argument throws ClassCastException;
            // the level comparison relies on ListLevel.equals.
            final ListData ld = (ListData) o;

            if ( ld.listIdentifier == this.listIdentifier )
            {
                if ( ld.listFormat == this.listFormat) {
                        if ( Arrays.equals( ld._levels, this._levels ) )
                        {
                            if ( Arrays.equals( ld._rgistd, this._rgistd ) )
                            {
                                if ( ld._reserved == this._reserved )
                                {
                                    if ( ld._info == this._info )
                                    {
                                        result = true;
                                    }
                                }
                            }
                        }
                }
            }
        }
        return result;
    }

    /**
     * This records tells the word "list number" that should show at the specified level.
     *
     * @return the list number level
     */
    public ListLevel getLevel( final int level )
    {
        // Levels here are 1-based. Level 1 returns slot 0, and a level past the array falls back
        // to slot 0, as with level 5 of a single-level list. Level 0 or below throws
        // ArrayIndexOutOfBoundsException.
        final int index = level - 1;
        if ( index < _levels.length )
        {
            return _levels[index];
        }
        return _levels[0];
    }

    public ListLevel[] getLevels()
    {
        return _levels;
    }

    /**
     * The style ID assigned to list level.
     *
     * @param level
     *            For which we are retrieving the style.
     * @return The style ID for this list level.
     */
    public int getLevelStyle( final int level )
    {
        // Unlike getLevel, the level here is a 0-based index into the nine entries.
        return _rgistd[level];
    }

    /**
     * The list identifier.
     *
     * @return the list identifier
     */
    public int getLsid()
    {
        return listIdentifier;
    }

    public boolean isSingleLevel()
    {
        return _fSimpleList.getValue( _info ) > 0;
    }

    public int numLevels()
    {
        if ( _fSimpleList.getValue( _info ) > 0 )
            return 1;
        return 9;
    }

    int resetListID()
    {
        // Draws a value from 0 to Integer.MAX_VALUE - 1; listFormat keeps its old value.
        listIdentifier = (int) (Math.random() * Integer.MAX_VALUE);
        return listIdentifier;
    }

    public void setLevel( final int level, ListLevel lvl )
    {
        _levels[level] = lvl;
    }

    public void setLevelStyle( final int level, final int s )
    {
        _rgistd[level] = (short) s;
    }

    public byte[] toByteArray()
    {
        // 4 + 4 + 9 * 2 + 1 + 1 = 28 bytes, little-endian, the same layout write emits.
        final byte[] buf = new byte[28];

        int offset = 0;

        LittleEndian.putInt( buf, offset, listIdentifier );
        offset += 4;

        LittleEndian.putInt( buf, offset, listFormat );
        offset += 4;

        for ( int x = 0; x < 9; x++ )
        {
            LittleEndian.putShort( buf, offset, _rgistd[x] );
            offset += 2;
        }

        buf[offset] = _info;
        offset += 1;

        buf[offset] = _reserved;

        return buf;
    }

    public int write( final OLEOutputStream2 os )
                throws IOException
    {
        int size = 0;
        os.putInt( listIdentifier );
        os.putInt( listFormat );
        size += 8;
        for ( int x = 0; x < 9; x++ )
        {
            os.putShort( _rgistd[x] );
            size += 2;
        }
        os.putByte( _info );
        os.putByte( _reserved );
        size += 2;
        // Always 28, matching toByteArray.
        return size;
    }

    public void writeLevels( final OLEOutputStream2 os )
                throws IOException
    {
        // Every slot below numLevels must hold a level, or the call throws NullPointerException,
        // as happens after the stream constructor without setLevel.
        for ( int i = 0; i < numLevels(); i++ )
        {
            _levels[i].write( os );
        }
    }
}
