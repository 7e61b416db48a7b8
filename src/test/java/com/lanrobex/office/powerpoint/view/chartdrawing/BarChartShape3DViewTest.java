/*
 * Builds a one-slide .pptx in a temp file whose graphic frame points at a stacked 3D column chart
 * with two series, opens it through a document session, and checks both the converted model and
 * its drawing. deck() and put() write the package parts, and open() blocks until the session
 * reports the document ready or failed. The test then drives the chart's renderer through a proxy
 * GL10 that records one entry per filled box. Each entry holds the color current at that draw and
 * two vertex y values, and the assertions compare these across boxes.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.lanrobex.office.powerpoint.AndroidDocumentSessionBuilder;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.view.ShapeViewBuilder;
import com.lanrobex.office.powerpoint.view.SlideShowNavigator;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.PPTGraphicsContext;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A .pptx slide holding a stacked 3D column chart: it converts to a BarChartShape3D with its
 * series and gets a BarChartShape3DView, whose renderer draws a box per value in its series' color.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BarChartShape3DViewTest {
	/**
	 * Namespace declarations shared by the presentation, slide, layout, master and theme roots;
	 * each begins with a space so it can be appended straight after the element name.
	 */
	private static final String NS = " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\""
			+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
			+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";
	private static final String RELS = "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">";
	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
	/**
	 * Opening of a shape tree with its group properties, left unclosed so callers append their
	 * shapes and then close it.
	 */
	private static final String TREE = "<p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/>"
			+ "<p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>";

	/**
	 * Builds one c:ser element with index idx, a cached series name, the two categories a and b,
	 * and first and second as their values; ser(0, "North", 1, 2) gives North 1 at a and 2 at b.
	 */
	private static String ser(int idx, String name, int first, int second) {
		return "<c:ser><c:idx val=\"" + idx + "\"/><c:tx><c:strRef><c:strCache><c:ptCount val=\"1\"/><c:pt idx=\"0\">"
				+ "<c:v>" + name + "</c:v></c:pt></c:strCache></c:strRef></c:tx><c:cat><c:strRef><c:strCache>"
				+ "<c:ptCount val=\"2\"/><c:pt idx=\"0\"><c:v>a</c:v></c:pt><c:pt idx=\"1\"><c:v>b</c:v></c:pt>"
				+ "</c:strCache></c:strRef></c:cat><c:val><c:numRef><c:numCache><c:ptCount val=\"2\"/><c:pt idx=\"0\">"
				+ "<c:v>" + first + "</c:v></c:pt><c:pt idx=\"1\"><c:v>" + second + "</c:v></c:pt></c:numCache>"
				+ "</c:numRef></c:val></c:ser>";
	}

	/**
	 * Writes the parts the loader follows by relationship: presentation to slide, slide to its
	 * chart and layout, layout to master, master to theme. The graphic frame sits 1 inch from the
	 * slide's top left and is 4 by 2.5 inches, in EMU (914400 per inch).
	 */
	private static File deck() throws Exception {
		File file = File.createTempFile("bar3d", ".pptx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		put(zip, "ppt/presentation.xml", "<p:presentation" + NS + "><p:sldIdLst><p:sldId id=\"256\" r:id=\"rId2\"/>"
				+ "</p:sldIdLst><p:sldSz cx=\"9144000\" cy=\"6858000\"/></p:presentation>");
		put(zip, "ppt/_rels/presentation.xml.rels", RELS + "<Relationship Id=\"rId2\" Type=\"" + REL
				+ "slide\" Target=\"slides/slide1.xml\"/></Relationships>");
		put(zip, "ppt/slides/slide1.xml", "<p:sld" + NS + "><p:cSld>" + TREE + "<p:graphicFrame><p:nvGraphicFramePr>"
				+ "<p:cNvPr id=\"5\" name=\"c\"/><p:cNvGraphicFramePr/><p:nvPr/></p:nvGraphicFramePr><p:xfrm>"
				+ "<a:off x=\"914400\" y=\"914400\"/><a:ext cx=\"3657600\" cy=\"2286000\"/></p:xfrm><a:graphic>"
				+ "<a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart"
				+ " xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" r:id=\"rId2\"/>"
				+ "</a:graphicData></a:graphic></p:graphicFrame></p:spTree></p:cSld></p:sld>");
		put(zip, "ppt/slides/_rels/slide1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\"" + REL
				+ "slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/><Relationship Id=\"rId2\" Type=\""
				+ REL + "chart\" Target=\"../charts/chart1.xml\"/></Relationships>");
		// With stacked grouping South's values sit on North's: column a totals 1 + 2 = 3 and
		// column b 2 + 1 = 3, which the test's height checks rely on; rotY 30 is what the test
		// reads back.
		put(zip, "ppt/charts/chart1.xml", "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\">"
				+ "<c:chart><c:view3D><c:rotX val=\"10\"/><c:rotY val=\"30\"/></c:view3D><c:plotArea><c:bar3DChart>"
				+ "<c:barDir val=\"col\"/><c:grouping val=\"stacked\"/>" + ser(0, "North", 1, 2) + ser(1, "South", 2, 1)
				+ "<c:gapWidth val=\"100\"/><c:shape val=\"box\"/><c:axId val=\"1\"/><c:axId val=\"2\"/></c:bar3DChart>"
				+ "<c:catAx><c:axId val=\"1\"/><c:crossAx val=\"2\"/></c:catAx><c:valAx><c:axId val=\"2\"/>"
				+ "<c:crossAx val=\"1\"/></c:valAx></c:plotArea><c:legend><c:legendPos val=\"r\"/></c:legend>"
				+ "</c:chart></c:chartSpace>");
		put(zip, "ppt/slideLayouts/slideLayout1.xml", "<p:sldLayout" + NS + "><p:cSld>" + TREE
				+ "</p:spTree></p:cSld></p:sldLayout>");
		put(zip, "ppt/slideLayouts/_rels/slideLayout1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\""
				+ REL + "slideMaster\" Target=\"../slideMasters/slideMaster1.xml\"/></Relationships>");
		put(zip, "ppt/slideMasters/slideMaster1.xml", "<p:sldMaster" + NS + "><p:cSld>" + TREE
				+ "</p:spTree></p:cSld></p:sldMaster>");
		put(zip, "ppt/slideMasters/_rels/slideMaster1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\""
				+ REL + "theme\" Target=\"../theme/theme1.xml\"/></Relationships>");
		// The theme's first two accents are the colors the test expects the series in: series 0
		// blue (0000FF), series 1 green (00FF00).
		put(zip, "ppt/theme/theme1.xml", "<a:theme" + NS + " name=\"T\"><a:themeElements><a:clrScheme name=\"C\">"
				+ "<a:accent1><a:srgbClr val=\"0000FF\"/></a:accent1><a:accent2><a:srgbClr val=\"00FF00\"/></a:accent2>"
				+ "</a:clrScheme><a:fmtScheme name=\"F\"><a:fillStyleLst><a:solidFill><a:schemeClr val=\"phClr\"/>"
				+ "</a:solidFill></a:fillStyleLst></a:fmtScheme></a:themeElements></a:theme>");
		// Closing writes the zip's central directory; without it the session would read a
		// truncated archive.
		zip.close();
		return file;
	}

	private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		// Each entry gets an XML declaration before its body and is written as UTF-8, matching the
		// declared encoding.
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
					// up in the assertNull below instead of as a timeout.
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
	public void aStacked3DColumnChartDrawsABoxPerValueOnTheOneBelowInItsSeriesColor() throws Exception {
		PPTContext context = open();
		GraphicsContext gc = new PPTGraphicsContext(context);
		Slide slide = context.getSlide(0);
		// The graphic frame is the only shape in the slide's tree, so it is child 0.
		BarChartShape3D shape = (BarChartShape3D) slide.getRootShape().getChildAt(0);
		assertEquals(BarGrouping.Stacked, shape.getBarGrouping());
		assertEquals(30, shape.getRotY());
		// Index 1 of the series data is the second series' name, South.
		assertEquals("South", shape.getSeries().getSerieData()[1]);
		BarChartShape3DView view = (BarChartShape3DView) ShapeViewBuilder.buildShapeView(gc, slide, shape, null);
		// the slide with the chart is laid out and drawn (without an EGL display no frame is rendered)
		assertNotNull(new SlideShowNavigator(context).navigateToSlide(gc, 0).getCapture());

		// the renderer through a GL that keeps the color and the y span of each filled box
		final List<float[]> boxes = new ArrayList<float[]>();
		final float[] color = new float[4];
		final FloatBuffer[] vertices = new FloatBuffer[1];
		// Every GL call returns null, which fits only void methods; a GL method with a primitive
		// result called through this proxy would throw NullPointerException when the null is
		// unboxed.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// The last color and vertex pointer persist between calls, so each draw is
					// tagged with whatever color and buffer were set before it.
					if (method.getName().equals("glColor4f")) {
						for (int i = 0; i < 4; i++) {
							color[i] = (Float) args[i];
						}
					} else if (method.getName().equals("glVertexPointer")) {
						// args[3] is the pointer argument of glVertexPointer(size, type, stride,
						// pointer); the cast expects the renderer to pass a FloatBuffer.
						vertices[0] = (FloatBuffer) args[3];
					} else if (method.getName().equals("glDrawElements") && (Integer) args[0] == GL10.GL_TRIANGLES) {
						// Floats 1 and 7 of the buffer are taken as the box's bottom and top y,
						// the y of vertices 0 and 2 when each vertex has three floats.
						boxes.add(new float[] { color[0], color[1], color[2], vertices[0].get(1), vertices[0].get(7) });
					}
					return null;
				});
		BarChartShape3DRenderer renderer = new BarChartShape3DRenderer(shape, view.buildChartDrawingContext());
		// Surface creation, size and one frame are called in the order a GL surface view calls
		// them.
		renderer.onSurfaceCreated(gl, null);
		// A 300 by 200 surface; the height checks compare boxes with each other, and the last one
		// with the renderer's own model height.
		renderer.onSurfaceChanged(gl, 300, 200);
		renderer.onDrawFrame(gl);

		// North (1, 2) in the first accent, then South (2, 1) in the second stacked on it
		assertEquals(4, boxes.size());
		// Boxes are recorded series by series: 0 and 1 are North at a and b, 2 and 3 South at a
		// and b; box 0 must be fully blue.
		assertEquals(1f, boxes.get(0)[2], 0);
		assertEquals(1f, boxes.get(2)[1], 0);
		assertEquals(0f, boxes.get(2)[2], 0);
		// North at a starts at the base, y 0.
		assertEquals(0f, boxes.get(0)[3], 0.001);
		// South's box at a starts where North's ends.
		assertEquals(boxes.get(0)[4], boxes.get(2)[3], 0.001);
		// both columns reach 3, so their tops stand level, three times as high as North's part under a
		assertEquals(boxes.get(2)[4], boxes.get(3)[4], 0.001);
		// Worked example: North's part at a is 1 of the column's 3, so with its bottom at 0 its
		// top is a third of the shared top.
		assertEquals(3 * boxes.get(0)[4], boxes.get(2)[4], 0.001);
		// the value axis reaches the stacked total 3, so the tops stay within the model
		assertTrue(boxes.get(2)[4] <= renderer.getModelHeight());
	}
}
