/*
 * Builds a one-slide .pptx whose text shape holds an Office Math paragraph, loads it through a
 * document session, and checks both the math model the shape converts to and the layout boxes its
 * view builds. deck() writes the parts, put() prefixes each with an XML declaration, and open()
 * waits on the session's listener until the document is ready or fails. The test walks the box
 * tree by child index and compares positions and sizes, running under Robolectric's native
 * graphics mode so text is measured by the native graphics code.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.lanrobex.office.powerpoint.AndroidDocumentSessionBuilder;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.MathString;
import com.lanrobex.office.powerpoint.math.objects.Nary;
import com.lanrobex.office.powerpoint.math.objects.Superscript;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.view.ShapeViewBuilder;
import com.lanrobex.office.powerpoint.view.SlideShowNavigator;
import com.lanrobex.office.powerpoint.view.TextShapeView;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.PPTGraphicsContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * An equation in a .pptx text shape (a14:m): x a² followed by a sum from i to n of a b_i converts
 * into the shape's math and lays out in its boxes, the script raised and smaller, the sum's limits
 * over and under its sign.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EquationElemBoxTest {
	private static final String NS = " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\""
			+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
			+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";
	private static final String RELS = "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">";
	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
	private static final String TREE = "<p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/>"
			+ "<p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>";

	/**
	 * Wraps text in one math run, an m:r holding an m:t.
	 */
	private static String r(String text) {
		return "<m:r><m:t>" + text + "</m:t></m:r>";
	}

	private static File deck() throws Exception {
		// The equation in document order: run x, a superscript with base a and script 2, then an
		// n-ary with the summation sign, lower limit i, upper limit n and operand a followed by b
		// subscript i.
		String math = "<a14:m xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\"><m:oMathPara"
				+ " xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"><m:oMath>" + r("x")
				+ "<m:sSup><m:e>" + r("a") + "</m:e><m:sup>" + r("2") + "</m:sup></m:sSup>"
				+ "<m:nary><m:naryPr><m:chr m:val=\"\u2211\"/></m:naryPr><m:sub>" + r("i") + "</m:sub><m:sup>" + r("n")
				+ "</m:sup><m:e>" + r("a") + "<m:sSub><m:e>" + r("b") + "</m:e><m:sub>" + r("i")
				+ "</m:sub></m:sSub></m:e></m:nary></m:oMath></m:oMathPara></a14:m>";
		File file = File.createTempFile("math", ".pptx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		put(zip, "ppt/presentation.xml", "<p:presentation" + NS + "><p:sldIdLst><p:sldId id=\"256\" r:id=\"rId2\"/>"
				+ "</p:sldIdLst><p:sldSz cx=\"9144000\" cy=\"6858000\"/></p:presentation>");
		put(zip, "ppt/_rels/presentation.xml.rels", RELS + "<Relationship Id=\"rId2\" Type=\"" + REL
				+ "slide\" Target=\"slides/slide1.xml\"/></Relationships>");
		// The text shape is 4 by 2 inches, 1 inch from the corner (914400 EMU per inch), and its
		// only paragraph holds the math.
		put(zip, "ppt/slides/slide1.xml", "<p:sld" + NS + "><p:cSld>" + TREE + "<p:sp><p:nvSpPr><p:cNvPr id=\"2\""
				+ " name=\"m\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"914400\" y=\"914400\"/>"
				+ "<a:ext cx=\"3657600\" cy=\"1828800\"/></a:xfrm></p:spPr><p:txBody><a:bodyPr/><a:p>" + math
				+ "</a:p></p:txBody></p:sp></p:spTree></p:cSld></p:sld>");
		put(zip, "ppt/slides/_rels/slide1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\"" + REL
				+ "slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/></Relationships>");
		put(zip, "ppt/slideLayouts/slideLayout1.xml", "<p:sldLayout" + NS + "><p:cSld>" + TREE
				+ "</p:spTree></p:cSld></p:sldLayout>");
		put(zip, "ppt/slideLayouts/_rels/slideLayout1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\""
				+ REL + "slideMaster\" Target=\"../slideMasters/slideMaster1.xml\"/></Relationships>");
		put(zip, "ppt/slideMasters/slideMaster1.xml", "<p:sldMaster" + NS + "><p:cSld>" + TREE
				+ "</p:spTree></p:cSld></p:sldMaster>");
		// Closing writes the zip's central directory so the loader sees a complete archive.
		zip.close();
		return file;
	}

	private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + xml).getBytes("UTF-8"));
		zip.closeEntry();
	}

	private static PPTContext open() throws Exception {
		final CountDownLatch ready = new CountDownLatch(1);
		// One-element array so the anonymous listener can hand the exception back to this method.
		final Exception[] failure = new Exception[1];
		DocumentSession session = new AndroidDocumentSessionBuilder(deck(),
				ApplicationProvider.getApplicationContext())
				.setSessionStatusListener(new DocumentSessionStatusListener() {
					public void onSessionStarted() {}
					public void onDocumentProgressChanged(int percent) {}
					public void onDocumentReady() { ready.countDown(); }
					// A failure also counts down, so a load error ends the wait at once and shows
					// up in the assertNull below.
					public void onDocumentException(Exception exception) {
						failure[0] = exception;
						ready.countDown();
					}
					public void onSessionEnded() {}
				}).build();
		session.startSession();
		// Loading runs asynchronously; await returns false after 60 seconds without either
		// callback, which fails the test.
		assertTrue(ready.await(60, TimeUnit.SECONDS));
		assertNull(failure[0]);
		return session.getPPTContext();
	}

	@Test
	public void anEquationConvertsIntoItsBoxesAndLaysOut() throws Exception {
		PPTContext context = open();
		GraphicsContext gc = new PPTGraphicsContext(context);
		Slide slide = context.getSlide(0);
		TextShape shape = (TextShape) slide.getRootShape().getChildAt(0);
		// First equation of the math paragraph; its elements keep the document order x, a², sum.
		EquationElem equation = shape.getMathEquation().getEquations().get(0);
		assertTrue(equation.getElements().get(0) instanceof MathString);
		assertTrue(equation.getElements().get(1) instanceof Superscript);
		// Element 2 is cast to Nary, so this line also fails if conversion reorders or drops an
		// element.
		assertEquals("\u2211", ((Nary) equation.getElements().get(2)).Character().getValue());

		TextShapeView view = (TextShapeView) ShapeViewBuilder.buildShapeView(gc, slide, shape, null);
		MathElemBox box = view.getEquationBoxes().get(0);
		// The line's boxes mirror the top-level elements: x, a² and the sum.
		assertEquals(3, box.getChildrenCount());
		// The line is exactly as wide as its three children together, to within 0.01, so no
		// spacing is added between them.
		assertEquals(box.getChild(0).getWidth() + box.getChild(1).getWidth() + box.getChild(2).getWidth(),
				box.getWidth(), 0.01);

		// a² : the script is smaller than its base and its bottom stands above the base's
		MathElemBox power = box.getChild(1);
		MathElemBox base = power.getChild(0);
		MathElemBox script = power.getChild(1);
		assertTrue(script.getHeight() < base.getHeight());
		// top + height is a box's bottom, and a smaller value is higher on the slide, so the
		// script must end above the base's bottom.
		assertTrue(script.top + script.getHeight() < base.top + base.getHeight());
		// The script starts where the base ends, so script.left is measured inside the power box.
		assertEquals(base.getWidth(), script.left, 0.01);

		// the sum: n over the sign, i under it, the operand after it
		MathElemBox sum = box.getChild(2);
		// Children of the sum box: 0 the sign, 1 the operand, 2 the upper limit n, 3 the lower
		// limit i.
		MathElemBox sign = sum.getChild(0);
		// The large operator must be taller than the plain base a.
		assertTrue(sign.getHeight() > base.getHeight());
		assertTrue(sum.getChild(2).top < sign.top);
		// n must end above the sign's middle, not merely start above its top.
		assertTrue(sum.getChild(2).top + sum.getChild(2).getHeight() < sign.top + sign.getHeight() / 2);
		// The 0.01 allows for rounding when i starts exactly at the sign's bottom.
		assertTrue(sum.getChild(3).top >= sign.top + sign.getHeight() - 0.01);
		// The operand begins at or after the sign's right edge.
		assertTrue(sum.getChild(1).left >= sign.left + sign.getWidth() - 0.01);
		// its operand a b_i: b stands right after a, its place counted once
		MathElemBox operand = sum.getChild(1);
		MathElemBox sub = operand.getChild(1);
		// Worked example: if a is 10 wide, sub.left plus b's own left inside the subscript box
		// must total 10, so an offset applied both to the subscript box and to b would fail.
		assertEquals(operand.getChild(0).getWidth(), sub.left + sub.getChild(0).left, 0.01);

		// the slide with the equation draws
		assertNotNull(new SlideShowNavigator(context).navigateToSlide(gc, 0).getCapture());
	}
}
