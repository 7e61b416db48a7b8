package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.geometry.shapes.Chevron;
import com.lanrobex.office.powerpoint.geometry.textwarp.TextDeflateBottom;
import com.lanrobex.office.powerpoint.ink.trace.SimpleCharStream;
import com.lanrobex.office.powerpoint.ink.trace.Token;
import com.lanrobex.office.powerpoint.ink.trace.TraceParserConstants;
import com.lanrobex.office.powerpoint.ink.trace.TraceParserTokenManager;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ShapeAndTraceTest {

    /** A preset shape sized by update(w, h): guides, outline and text box follow the adjust value. */
    @Test
    public void chevronOutlineAndTextBoxFollowItsAdjustValue() {
        Chevron chevron = new Chevron(25000);
        chevron.update(200, 100);

        Rectangle text = chevron.getTextRectangle();
        assertEquals(25, text.getX());
        assertEquals(175, text.getRight());
        assertEquals(100, text.getHeight());

        CommonPath outline = chevron.getPaths().get(0);
        assertTrue(outline.getCommands().get(0) instanceof MoveToCommand);
        LineToCommand tip = (LineToCommand) outline.getCommands().get(2);
        assertEquals(200.0, tip.getX(), 0);
        assertEquals(50.0, tip.getY(), 0);
    }

    /** A narrow deflate-bottom warp bends its bottom edge up to the height fraction adj gives. */
    @Test
    public void deflateBottomApexSitsAtItsFractionOfTheHeight() {
        TextDeflateBottom warp = new TextDeflateBottom(50000);
        warp.update(100, 200);

        QuadBezToCommand bottom = (QuadBezToCommand) warp.getPaths().get(1).getCommands().get(1);
        // a quadratic from y=200 to y=200 peaks halfway between them and its control point
        assertEquals(100.0, (200 + bottom.getY1()) / 2, 0);
    }

    /** Ink trace text splits into numbers and separators; white space and the #x escapes are skipped. */
    @Test
    public void traceTextTokenizes() {
        TraceParserTokenManager lexer = new TraceParserTokenManager(new SimpleCharStream("12 -3,\n7"));
        List<String> images = new ArrayList<String>();
        List<Integer> kinds = new ArrayList<Integer>();
        for (Token t = lexer.getNextToken(); t.kind != TraceParserConstants.EOF; t = lexer.getNextToken()) {
            images.add(t.image);
            kinds.add(t.kind);
        }
        assertEquals("[12, -, 3, ,, 7]", images.toString());
        assertEquals(TraceParserConstants.MINUS, (int) kinds.get(1));
        assertEquals(TraceParserConstants.COMMA, (int) kinds.get(3));
        assertEquals(kinds.get(0), kinds.get(4));
    }
}
