/*
 * Reads and writes the font table of a binary Word document: a font count, two more bytes, then
 * one record per font. Each record is a length byte, a fixed 39-byte body and a NUL-terminated
 * UTF-16 name with an optional alternate name after it. readFontTable turns each record into
 * FontProperties under ids 1700 to 1707 and adds it to the document at its record index.
 * writeFonts builds the same layout from the fonts of an IWordDocument. Both methods use the three
 * bit fields to pack or unpack one shared flags byte.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.FontSignatureProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.PanoseProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * Class to hold information about fonts.
 *
 */
public class FontTable
{

    /**
     * Masks over the flags byte of each record: 0x04 is a single bit, 0x70 spans three bits and
     * 0x03 the low two, so a read prq can reach 3 although writeFonts only stores 0 to 2.
     */
    static BitField _fTrueType = BitFieldFactory.getInstance( 0x4 );
    static BitField _ff = BitFieldFactory.getInstance( 0x70 );
    static BitField _prq = BitFieldFactory.getInstance( 0x03 );

    public static void readFontTable(OLEStream stream, IDocDocument document)
                throws IOException
    {
        int nFonts;
        // The count is a signed short; a negative value makes the loop below run zero times.
        nFonts = stream.getShort();
        // Skips the two bytes after the count, which writeFonts fills with zero.
        stream.seek( OLEOutputStream2.SeekType.current, 2 );

        byte[] panose = new byte[10];

        for ( int i = 0; i < nFonts; i++ )
        {
            int cbFfnM1 = stream.getUByte(); // Length of this record minus 1
            byte info_a = stream.getByte();
            // Skips the two-byte weight field; writeFonts always puts 400 there, and the model
            // does not keep it.
            stream.seek( OLEOutputStream2.SeekType.current, 2 );
            int charSet = stream.getUByte();

            byte wAlt = stream.getByte();
            stream.read(panose);
            FontSignatureProperty.FontSignature sig = new FontSignatureProperty.FontSignature();
            sig.usb[0] = stream.getInt();
            sig.usb[1] = stream.getInt();
            sig.usb[2] = stream.getInt();
            sig.usb[3] = stream.getInt();
            sig.csb[0] = stream.getInt();
            sig.csb[1] = stream.getInt();
            // The fixed part after the length byte is 39 bytes, and the rest is UTF-16 text. For a
            // 5-char name writeFonts stores 39 + 12 = 51, so (51 + 1 - 39) / 2 = 6 chars are read:
            // the name and its NUL. A length of 39 or less gives no chars.
            char[] xsz = new char[ Math.max( 0, (cbFfnM1 + 1 - 39) / 2 ) ];
            for ( int j = 0; j < xsz.length; j++ )
            {
                xsz[j] = stream.getChar();
            }

            String fontName = null;
            String altFontName = null;
            // With no chars nothing is added, so the document gets no font at this index, and
            // later fonts keep their own record numbers.
            if ( xsz.length > 0 )
            {
                // wAlt is the char index where the alternate name starts, read signed so values
                // above 127 count as none. For "Arial" plus "Helv" the buffer holds 11 chars,
                // Arial NUL Helv NUL, with wAlt 6: the name takes chars 0 to 4 and the alternate
                // chars 6 to 9. Without a usable wAlt, the whole buffer minus its final NUL is the
                // name.
                if ( wAlt <= 0 || wAlt >= xsz.length )
                {
                    fontName = new String( xsz, 0, xsz.length - 1 );
                } else
                {
                    fontName = new String( xsz, 0, wAlt - 1 );
                    altFontName = new String( xsz, wAlt, xsz.length - wAlt - 1 );
                }
                FontProperties newFont = new FontProperties();
                newFont.setProperty( 1700, new StringProperty( fontName ) );
                if ( altFontName != null )
                    newFont.setProperty( 1706, new StringProperty( altFontName ) );
                newFont.setProperty( 1701, BooleanProperty.create( _fTrueType.isSet( info_a ) ) );
                newFont.setProperty( 1702, IntProperty.create( _ff.getValue( info_a ) ) );
                newFont.setProperty( 1703, IntProperty.create( charSet ) );
                newFont.setProperty( 1704, new PanoseProperty( panose ) );
                newFont.setProperty( 1705, new FontSignatureProperty( sig ) );
                newFont.setProperty( 1707, IntProperty.create( _prq.getValue( info_a ) ) );

                document.addFont( newFont, i );
            }
        }
    }

    public static int writeFonts( OLEOutputStream2 os,
                final IWordDocument document ) throws IOException
    {
        // Counts every byte this method emits, the 4-byte header included, and is the return
        // value.
        int written = 0;
        int nFonts = document.getNumFonts();
        os.putShort( (short) nFonts );
        written += 2;
        os.putShort( (short) 0 );
        written += 2;

        for ( int i = 0; i < nFonts; i++ )
        {
            ElementProperties font = document.getFont( i );
            // A null font emits no record and adds nothing to written.
            if ( font != null)
            {
                // Property 1700 is read without a null check, while 1706 may be absent.
                String name = ((StringProperty) font.getProperty( 1700 )).getValue();
                StringProperty altnameProperty = (StringProperty) font.getProperty( 1706 );
                String altname = null;
                //build first byte
                int fontLen = 39;
                //name + NUL, 2 bytes
                fontLen += (name.length() + 1) * 2;
                // altname + NUL 2 bytes
                if ( altnameProperty != null )
                {
                    altname = altnameProperty.getValue();
                    fontLen += (altname.length() + 1) * 2;
                }
                // The total must fit one unsigned length byte; with no alternate name, 39 + 2 * (n
                // + 1) stays below 256 only up to n = 107 chars.
                if ( fontLen >= 256 )
                    throw new AssertionError();

                os.putUByte( (short) fontLen );
                // Adds the length byte and the fontLen body bytes: 1 flags + 2 weight + 1 charset
                // + 1 alt index + 10 panose + 24 signature = 39, then the names.
                written += fontLen + 1;


                BooleanProperty trueType = (BooleanProperty) font.getProperty( 1701 );
                byte fTrueType;
                if ( trueType == null )
                {
                    fTrueType = _fTrueType.setByteBoolean( (byte) 0, true );
                } else
                {
                    fTrueType = _fTrueType.setByteBoolean( (byte) 0, trueType.getBooleanValue() );
                }
                IntProperty prqProp = (IntProperty) font.getProperty( 1707 );
                if ( prqProp != null )
                {
                    int prq = prqProp.getValue();
                    // Only 0 to 2 reach the prq bits; any other value leaves them clear, as does a
                    // negative ff below.
                    if (prq >=0 && prq <= 2 )
                    {
                        fTrueType = (byte) _prq.setShortValue(fTrueType, (short)prq);
                    }
                }
                IntProperty ffProp = (IntProperty) font.getProperty( 1702 );
                if ( ffProp != null )
                {
                    int ff = ffProp.getValue();

                    if ( ff >= 0 )
                    {
                        fTrueType = (byte) _ff.setShortValue(fTrueType, (short)ff);
                    }
                }
                os.putByte( fTrueType );

                // wWeight
                os.putShort( (short) 400 );

                IntProperty charsetProp = (IntProperty) font.getProperty( 1703 );
                int charSet;
                if ( charsetProp == null )
                {
                    charSet = 1; //DEFAULT_CHARSET;
                } else
                {
                    charSet = charsetProp.getValue();

                    if ( charSet < 0 || charSet > 255 )
                    {
                        charSet = 1; //DEFAULT_CHARSET;
                    }
                }
                //chs
                os.putByte( (byte) charSet );
                //ixchSzAlt
                if ( altnameProperty != null )
                {
                    // Points just past the name and its NUL, which is where readFontTable splits
                    // at wAlt; for "Arial" this writes 6.
                    os.putUByte( (short) (1 + name.length() ) );
                }
                else
                {
                    os.putUByte( (short) 0 );
                }
                //panose
                PanoseProperty panose = (PanoseProperty) font.getProperty( 1704 );
                if ( panose == null )
                {
                    for ( int j = 0; j < 10; j++ )
                    {
                        os.putByte( (byte) 0 );
                    }
                } else
                {
                    os.write( panose.getValue() );
                }
                //fontsignature
                FontSignatureProperty signature = (FontSignatureProperty) font.getProperty( 1705 );
                if ( signature == null )
                {
                    //usb[4], csb[2]
                    for ( int j = 0; j < 24; j++ )
                    {
                        os.putByte( (byte) 0 );
                    }
                } else
                {
                    FontSignatureProperty.FontSignature sig = signature.getValue();
                    os.putInt( sig.usb[0] );
                    os.putInt( sig.usb[1] );
                    os.putInt( sig.usb[2] );
                    os.putInt( sig.usb[3] );

                    os.putInt( sig.csb[0] );
                    os.putInt( sig.csb[1] );
                }
                //xszFfe - null terminated string
                os.putUTF16ZeroString( name );
                if ( altnameProperty != null )
                {
                    os.putUTF16ZeroString( altname );
                }

            }
        }
        return written;
    }
}
