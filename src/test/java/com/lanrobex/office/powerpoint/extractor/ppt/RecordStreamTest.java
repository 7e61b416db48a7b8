/*
 * Builds a Comment10Container byte by byte from header-plus-body records, parses it with
 * Record.findChildRecords, checks the typed children it finds, then writes it back and compares
 * the bytes. A child of an unrecognized type is kept as an UnknownRecord, so the round trip still
 * matches exactly.
 */
package com.lanrobex.office.powerpoint.extractor.ppt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.UnknownRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.Comment10Container;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Binary PowerPoint records read from a record stream by their headers, and written back. */
public class RecordStreamTest {

    /**
     * Every record starts with an 8-byte little-endian header: 2 bytes of options, 2 bytes of
     * type, then 4 bytes of body length. The body follows directly.
     */
    private static void record(ByteArrayOutputStream out, int options, int type, byte[] body) throws Exception {
        LittleEndian.putShort((short) options, out);
        LittleEndian.putShort((short) type, out);
        LittleEndian.putInt(body.length, out);
        out.write(body);
    }

    @Test
    public void containerReadsItsChildrenByTypeAndInstanceAndWritesThemBack() throws Exception {
        ByteArrayOutputStream children = new ByteArrayOutputStream();
        // CString atoms (type 4026): instance 0 the author, instance 1 the comment text
        record(children, 0x0000, 4026, "Ann".getBytes(StandardCharsets.UTF_16LE));
        // Options 0x0010 put instance 1 in the bits above the low four, which is how the two
        // CString atoms are told apart.
        record(children, 0x0010, 4026, "Hi!".getBytes(StandardCharsets.UTF_16LE));
        // Comment10Atom: index, a 16-byte date and time, the anchor point
        ByteArrayOutputStream atom = new ByteArrayOutputStream();
        LittleEndian.putInt(7, atom);
        // Eight 2-byte fields make up the 16-byte date and time.
        for (int field : new int[] {2024, 5, 3, 14, 9, 30, 0, 0}) {
            LittleEndian.putShort((short) field, atom);
        }
        // The anchor is written as x and then y; the test reads y back as 200.
        LittleEndian.putInt(100, atom);
        LittleEndian.putInt(200, atom);
        record(children, 0x0000, 0x2EE1, atom.toByteArray());
        // a type this reader does not know
        record(children, 0x0000, 0x7777, new byte[] {1, 2});
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Options 0x000F mark a container, so its body is read as child records. Its length is the
        // summed size of the four children, headers included.
        record(stream, 0x000F, 0x2EE0, children.toByteArray());
        byte[] bytes = stream.toByteArray();

        // Scanning the whole array from offset 0 finds a single top-level record, because the
        // container's length field covers every child.
        Record[] top = Record.findChildRecords(bytes, 0, bytes.length);
        assertEquals(1, top.length);
        Comment10Container comment = (Comment10Container) top[0];
        assertEquals("Ann", comment.getCommentAuthorAtom().getTextString());
        assertEquals("Hi!", comment.getCommentTextAtom().getTextString());
        assertEquals(7, comment.getComment10Atom().getIndex());
        assertEquals(200, comment.getComment10Atom().getAnchor().getY());
        // All four children are kept in their written order, with the unknown record last.
        assertEquals(4, comment.getChildRecords().length);
        assertTrue(comment.getChildRecords()[3] instanceof UnknownRecord);

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        comment.writeOut(written);
        // Byte equality holds only if every child, the unknown one included, writes back its
        // original header and body.
        assertArrayEquals(bytes, written.toByteArray());
    }
}
