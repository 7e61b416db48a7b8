/*
 * Represents one level of a list format override. It holds a start-at value, a flags byte packing
 * the level number (low four bits) with start-at and formatting bits, three reserved bytes and,
 * when the formatting bit is set, a full ListLevel that follows the 8-byte header in the stream.
 * It is built either from level properties, which decide both bits, or from a stream.
 * getLvlProperties rebuilds model properties from the nested level, and write and getSizeInBytes
 * count the same header-plus-level layout.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Arrays;

public class ListFormatOverrideLevel
{

    /**
     * Bytes of the fixed header: the 4-byte start-at, the flags byte and three reserved bytes.
     */
    private static final int BASE_SIZE = 8;
    private static BitField _fFormatting = BitFieldFactory.getInstance( 0x20 );
    private static BitField _fStartAt = BitFieldFactory.getInstance( 0x10 );
    private static BitField _ilvl = BitFieldFactory.getInstance( 0x0f );

    int _iStartAt;
    byte _info;
    byte[] _reserved;
    ListLevel _lvl;

    public ListFormatOverrideLevel(int levelNum, ElementProperties properties, SparseIntArray array, Styles styleSheet )
    {
        _reserved = new byte[3];
        if ( properties == null )
        {
            // Without properties the flags stay 0, so there is no level number, no start-at bit
            // and no nested level.
            _iStartAt = 1;
            // no info
        } else
        {
            IntProperty startAtProperty = (IntProperty) properties.getProperty( 901 );
            if ( startAtProperty == null )
            {
                _iStartAt = 1;
            } else
            {
                _iStartAt = startAtProperty.getValue();
                // The start-at bit is set only when property 901 is present; otherwise 1 is kept
                // but not flagged.
                _info = _fStartAt.setByteBoolean( _info, true );
            }
            _info = (byte) _ilvl.setValue( _info, levelNum );
            // The formatting bit is always set on this path because a ListLevel is always built,
            // and write and getSizeInBytes then include it.
            _info = _fFormatting.setByteBoolean( _info, true );
            _lvl = new ListLevel( levelNum, properties, array, styleSheet );
        }
    }

	public ListFormatOverrideLevel(OLEStream str) throws IOException {
        _reserved = new byte[3];
		_iStartAt = str.getInt();
		_info = str.getByte();
        str.read( _reserved );
        // The nested level follows in the stream only when the formatting bit is set.
        if ( _fFormatting.getValue( _info ) > 0 )
        {
            _lvl = new ListLevel( str );
        }
	}

    /**
     * Compares two ListFormatOverrideLevel objects to determine if they are
     * equal.
     *
     * @param o
     *            the object to compare to.
     * @return true is equal, false otherwise.
     */
    @Override
    public boolean equals( final Object o )
    {
        boolean result = false;
        if ( o != null )
        {

            final ListFormatOverrideLevel newLfolvl = (ListFormatOverrideLevel) o;
            // Two null levels compare equal; otherwise ListLevel.equals decides.
            if ( (this._lvl == null) ? newLfolvl._lvl == null : this._lvl
                    .equals( newLfolvl._lvl ) )
            {
                if ( newLfolvl._iStartAt == this._iStartAt)
                {
                    if ( newLfolvl._info == this._info)
                    {
                        if ( Arrays.equals( newLfolvl._reserved, this._reserved) )
                        {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the list level structure or null if the associated info was
     * stored in a ListLevel record (meaning that fFormatting = 0x0).
     *
     * @return the list level structure or null if the associated info was
     *         stored in a ListLevel record (meaning that fFormatting = 0x0).
     */
    public ListLevel getLevel()
    {
        return _lvl;
    }

    /**
     * The overridden level number.
     *
     * @return the overridden level number.
     */
    public int getLevelNum()
    {
        return _ilvl.getValue( _info );
    }

    public LvlProperties getLvlProperties(final IDocDocument document)
    				throws IOException
    {
        ListLevel lvl = getLevel();
        LvlProperties properties;
        if ( lvl == null )
        {
            return null;
        }
        properties = lvl.getLvlProperties( document );
        // The stored start-at overwrites property 901 of the level's properties only when its bit
        // is set.
        if ( _fStartAt.getValue( _info ) != 0 )
        {
            properties.setProperty( 901, IntProperty.create( _iStartAt ) );
        }
        return properties;
    }

    public int getSizeInBytes()
    {
        if ( _lvl == null )
            return BASE_SIZE;
        else
            return BASE_SIZE + _lvl.getSizeInBytes();
    }

    public boolean isFormatting()
    {
        return _fFormatting.getValue( _info ) != 0;
    }

    public boolean isStartAt()
    {
        return _fStartAt.getValue( _info ) != 0;
    }

    /**
     * Writes this override level and returns the number of bytes written.
     */
    public int write(final OLEOutputStream2 os)
    				throws IOException
    {
        // Starts with the int and the flag byte; adding the reserved bytes makes the 8 of
        // BASE_SIZE.
        int size = 5;
        os.putInt( _iStartAt );
        os.putByte( _info );

        os.write( _reserved );
        size += _reserved.length;
        if ( _fFormatting.getValue( _info ) > 0 )
        {
            // A formatting bit without a level throws AssertionError; both constructors set the
            // bit and the level together.
            if ( _lvl == null)
            {
                throw new AssertionError();
            }
            size += _lvl.write( os );
        }
        return size;
    }
}
