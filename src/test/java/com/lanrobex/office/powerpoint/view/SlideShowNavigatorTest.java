package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.lanrobex.office.powerpoint.AndroidDocumentSessionBuilder;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.MultiTouchScaleListener;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extension.impl.PPTDocumentView;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.PPTGraphicsContext;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PresentationController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A slide of a .pptx laid out into shape views: each at the place and size its transform gives,
 * a placeholder without one at its layout placeholder's, its colors from the master's theme, and
 * the slide fitted into the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideShowNavigatorTest {
	private static final int INCH = 914400;
	private static final String NS = " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\""
			+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
			+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";
	private static final String RELS = "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">";
	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
	private static final String TREE_HEAD = "<p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/>"
			+ "<p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>";

	private static String shape(int id, String ph, String xfrm, String text) {
		return "<p:sp><p:nvSpPr><p:cNvPr id=\"" + id + "\" name=\"s" + id + "\"/><p:cNvSpPr/><p:nvPr>" + ph
				+ "</p:nvPr></p:nvSpPr><p:spPr>" + xfrm + "</p:spPr><p:txBody><a:bodyPr/><a:p><a:r><a:t>" + text
				+ "</a:t></a:r></a:p></p:txBody></p:sp>";
	}

	private static String xfrm(String rot, long x, long y, long cx, long cy) {
		return "<a:xfrm" + rot + "><a:off x=\"" + x + "\" y=\"" + y + "\"/><a:ext cx=\"" + cx + "\" cy=\"" + cy
				+ "\"/></a:xfrm>";
	}

	private static String cell(String text) {
		return "<a:tc><a:txBody><a:bodyPr/><a:p><a:r><a:t>" + text + "</a:t></a:r></a:p></a:txBody><a:tcPr/></a:tc>";
	}

	/** A 2 x 2 table of 2in columns and 0.5in rows at (5in, 5in), its first row the header. */
	private static String table() {
		return "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"4\" name=\"t\"/><p:cNvGraphicFramePr/><p:nvPr/>"
				+ "</p:nvGraphicFramePr><p:xfrm><a:off x=\"" + 5 * INCH + "\" y=\"" + 5 * INCH + "\"/><a:ext cx=\""
				+ 4 * INCH + "\" cy=\"" + INCH + "\"/></p:xfrm><a:graphic><a:graphicData"
				+ " uri=\"http://schemas.openxmlformats.org/drawingml/2006/table\"><a:tbl><a:tblPr firstRow=\"1\""
				+ " bandRow=\"1\"/><a:tblGrid><a:gridCol w=\"" + 2 * INCH + "\"/><a:gridCol w=\"" + 2 * INCH
				+ "\"/></a:tblGrid><a:tr h=\"" + INCH / 2 + "\">" + cell("Name") + cell("Size") + "</a:tr><a:tr h=\""
				+ INCH / 2 + "\">" + cell("a") + cell("b") + "</a:tr></a:tbl></a:graphicData></a:graphic></p:graphicFrame>";
	}

	/** A column chart of one series (1 and 3) at (0.5in, 4.5in), 4in x 2.5in, in chart part 1. */
	private static String chart() {
		return "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"5\" name=\"c\"/><p:cNvGraphicFramePr/><p:nvPr/>"
				+ "</p:nvGraphicFramePr><p:xfrm><a:off x=\"" + INCH / 2 + "\" y=\"" + 9 * INCH / 2 + "\"/><a:ext cx=\""
				+ 4 * INCH + "\" cy=\"" + 5 * INCH / 2 + "\"/></p:xfrm><a:graphic><a:graphicData"
				+ " uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart"
				+ " xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" r:id=\"rId2\"/>"
				+ "</a:graphicData></a:graphic></p:graphicFrame>";
	}

	private static String chartSpace() {
		String cat = "<c:cat><c:strRef><c:strCache><c:ptCount val=\"2\"/><c:pt idx=\"0\"><c:v>a</c:v></c:pt>"
				+ "<c:pt idx=\"1\"><c:v>b</c:v></c:pt></c:strCache></c:strRef></c:cat>";
		String val = "<c:val><c:numRef><c:numCache><c:ptCount val=\"2\"/><c:pt idx=\"0\"><c:v>1</c:v></c:pt>"
				+ "<c:pt idx=\"1\"><c:v>3</c:v></c:pt></c:numCache></c:numRef></c:val>";
		return "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart><c:plotArea>"
				+ "<c:barChart><c:barDir val=\"col\"/><c:grouping val=\"clustered\"/><c:ser><c:idx val=\"0\"/>"
				+ cat + val + "</c:ser><c:axId val=\"1\"/><c:axId val=\"2\"/></c:barChart><c:catAx><c:axId val=\"1\"/>"
				+ "<c:crossAx val=\"2\"/></c:catAx><c:valAx><c:axId val=\"2\"/><c:crossAx val=\"1\"/></c:valAx>"
				+ "</c:plotArea></c:chart></c:chartSpace>";
	}

	/** A pie-of-pie chart of a, b, c (3, 2, 1) whose last point goes to the second pie. */
	private static String pieOfPie() {
		return "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart><c:plotArea>"
				+ "<c:layout><c:manualLayout><c:x val=\"0.1\"/><c:y val=\"0.1\"/><c:w val=\"0.8\"/><c:h val=\"0.8\"/>"
				+ "</c:manualLayout></c:layout><c:ofPieChart><c:ofPieType val=\"pie\"/><c:ser><c:idx val=\"0\"/>"
				+ "<c:cat><c:strRef><c:strCache><c:ptCount val=\"3\"/><c:pt idx=\"0\"><c:v>a</c:v></c:pt><c:pt idx=\"1\">"
				+ "<c:v>b</c:v></c:pt><c:pt idx=\"2\"><c:v>c</c:v></c:pt></c:strCache></c:strRef></c:cat><c:val><c:numRef>"
				+ "<c:numCache><c:ptCount val=\"3\"/><c:pt idx=\"0\"><c:v>3</c:v></c:pt><c:pt idx=\"1\"><c:v>2</c:v></c:pt>"
				+ "<c:pt idx=\"2\"><c:v>1</c:v></c:pt></c:numCache></c:numRef></c:val></c:ser><c:splitType val=\"pos\"/>"
				+ "<c:splitPos val=\"1\"/></c:ofPieChart></c:plotArea></c:chart></c:chartSpace>";
	}

	private static File deck() throws Exception {
		File file = File.createTempFile("view", ".pptx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		put(zip, "ppt/presentation.xml", "<p:presentation" + NS + "><p:sldIdLst><p:sldId id=\"256\" r:id=\"rId2\"/>"
				+ "<p:sldId id=\"257\" r:id=\"rId3\"/></p:sldIdLst><p:sldSz cx=\"" + 10 * INCH + "\" cy=\""
				+ 15 * INCH / 2 + "\"/></p:presentation>");
		put(zip, "ppt/_rels/presentation.xml.rels", RELS + "<Relationship Id=\"rId2\" Type=\"" + REL
				+ "slide\" Target=\"slides/slide1.xml\"/><Relationship Id=\"rId3\" Type=\"" + REL
				+ "slide\" Target=\"slides/slide2.xml\"/></Relationships>");
		// the slide's title has no transform of its own; the body is turned a quarter clockwise
		put(zip, "ppt/slides/slide1.xml", "<p:sld" + NS + "><p:cSld><p:bg><p:bgPr><a:solidFill>"
				+ "<a:srgbClr val=\"FF0000\"/></a:solidFill><a:effectLst/></p:bgPr></p:bg>" + TREE_HEAD
				+ shape(2, "<p:ph type=\"title\"/>", "", "Title")
				+ shape(3, "", xfrm(" rot=\"5400000\"", INCH, 2 * INCH, 3 * INCH, INCH), "Body") + table()
				+ chart() + "</p:spTree></p:cSld></p:sld>");
		put(zip, "ppt/slides/_rels/slide1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\"" + REL
				+ "slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/><Relationship Id=\"rId2\" Type=\""
				+ REL + "chart\" Target=\"../charts/chart1.xml\"/></Relationships>");
		put(zip, "ppt/charts/chart1.xml", chartSpace());
		put(zip, "ppt/slides/slide2.xml", "<p:sld" + NS + "><p:cSld>" + TREE_HEAD + chart()
				+ "</p:spTree></p:cSld></p:sld>");
		put(zip, "ppt/slides/_rels/slide2.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\"" + REL
				+ "slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/><Relationship Id=\"rId2\" Type=\""
				+ REL + "chart\" Target=\"../charts/chart2.xml\"/></Relationships>");
		put(zip, "ppt/charts/chart2.xml", pieOfPie());
		put(zip, "ppt/slideLayouts/slideLayout1.xml", "<p:sldLayout" + NS + "><p:cSld>" + TREE_HEAD
				+ shape(2, "<p:ph type=\"title\"/>", xfrm("", INCH / 2, INCH / 4, 9 * INCH, INCH), "Layout title")
				+ "</p:spTree></p:cSld></p:sldLayout>");
		put(zip, "ppt/slideLayouts/_rels/slideLayout1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\""
				+ REL + "slideMaster\" Target=\"../slideMasters/slideMaster1.xml\"/></Relationships>");
		// the master's color map turns the theme's dark and light round
		put(zip, "ppt/slideMasters/slideMaster1.xml", "<p:sldMaster" + NS + "><p:cSld>" + TREE_HEAD
				+ "</p:spTree></p:cSld><p:clrMap bg1=\"dk1\" tx1=\"lt1\" bg2=\"lt2\" tx2=\"dk2\""
				+ " accent1=\"accent1\" accent2=\"accent2\" accent3=\"accent3\" accent4=\"accent4\""
				+ " accent5=\"accent5\" accent6=\"accent6\" hlink=\"hlink\" folHlink=\"folHlink\"/></p:sldMaster>");
		put(zip, "ppt/slideMasters/_rels/slideMaster1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\""
				+ REL + "theme\" Target=\"../theme/theme1.xml\"/></Relationships>");
		put(zip, "ppt/theme/theme1.xml", "<a:theme" + NS + " name=\"T\"><a:themeElements><a:clrScheme name=\"C\">"
				+ "<a:dk1><a:srgbClr val=\"112233\"/></a:dk1><a:lt1><a:sysClr val=\"window\" lastClr=\"FFFFFF\"/>"
				+ "</a:lt1><a:accent1><a:srgbClr val=\"0000FF\"/></a:accent1></a:clrScheme><a:fmtScheme name=\"F\">"
				+ "<a:fillStyleLst><a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill></a:fillStyleLst>"
				+ "</a:fmtScheme></a:themeElements></a:theme>");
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
		final Exception[] failure = new Exception[1];
		DocumentSession session = new AndroidDocumentSessionBuilder(deck(),
				ApplicationProvider.getApplicationContext())
				.setSessionStatusListener(new DocumentSessionStatusListener() {
					public void onSessionStarted() {}
					public void onDocumentProgressChanged(int percent) {}
					public void onDocumentReady() { ready.countDown(); }
					public void onDocumentException(Exception exception) {
						failure[0] = exception;
						ready.countDown();
					}
					public void onSessionEnded() {}
				}).build();
		session.startSession();
		assertTrue(ready.await(20, TimeUnit.SECONDS));
		assertNull(failure[0]);
		return session.getPPTContext();
	}

	/** A point given in inches of the slide, in pixels of the context. */
	private static PointF at(GraphicsContext gc, double xInch, double yInch) {
		return PointF.of(gc.getPixelInEMUSExtract(xInch * INCH), gc.getPixelInEMUSExtract(yInch * INCH));
	}

	@Test
	public void shapesTakeTheirTransformsOrTheirLayoutPlaceholdersAndTheBackgroundIsDrawn() throws Exception {
		PPTContext context = open();
		GraphicsContext gc = new PPTGraphicsContext(context);
		gc.setScale(0.5f);
		SlideView slide = new SlideShowNavigator(context).navigateToSlide(gc, 0);

		assertEquals(Math.round(10 * gc.getScreenDPI() * 0.5f), slide.getSlideWidth());
		assertEquals(Math.round(7.5f * gc.getScreenDPI() * 0.5f), slide.getSlideHeight());

		// the title sits in the layout title's box (0.5in, 0.25in, 9in x 1in)
		assertTrue(slide.inBound(at(gc, 9.4, 1.2)));
		assertFalse(slide.inBound(at(gc, 9.6, 1.2)));
		assertFalse(slide.inBound(at(gc, 5, 1.3)));
		// the body's 3in x 1in box at (1in, 2in) turned about its centre (2.5in, 2.5in) stands
		// upright: x from 2in to 3in, y from 1in to 4in
		assertTrue(slide.inBound(at(gc, 2.5, 3.9)));
		assertFalse(slide.inBound(at(gc, 1.2, 2.5)));
		assertFalse(slide.inBound(at(gc, 3.5, 2.5)));

		// scheme colors resolve through the master's color map to the theme's colors
		ColorScheme scheme = context.getSlide(0).getColorScheme();
		assertEquals(0xFF112233, ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.Background1).getARGB(scheme));
		assertEquals(Color.WHITE, ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor).getARGB(scheme));

		// the slide's background fill covers the capture
		Bitmap capture = slide.getCapture();
		assertEquals(slide.getSlideWidth(), capture.getWidth());
		assertEquals(Color.RED, capture.getPixel(capture.getWidth() - 2, capture.getHeight() - 2));
	}

	@Test
	public void aTableIsLaidOutInItsRowsWithTheHeaderRowFilledAndItsText() throws Exception {
		PPTContext context = open();
		GraphicsContext gc = new PPTGraphicsContext(context);
		gc.setScale(0.5f);
		Bitmap capture = new SlideShowNavigator(context).navigateToSlide(gc, 0).getCapture();

		// the default style fills the header row (5in to 5.5in) in the first accent and leaves
		// the body row clear over the red background
		PointF header = at(gc, 8.9, 5.25);
		assertEquals(Color.BLUE, capture.getPixel((int) header.getX(), (int) header.getY()));
		PointF body = at(gc, 8.9, 5.75);
		assertEquals(Color.RED, capture.getPixel((int) body.getX(), (int) body.getY()));
		// the header cell's "Name" is written in the light color inside the cell's margins
		PointF from = at(gc, 5.1, 5.05);
		PointF to = at(gc, 6, 5.45);
		boolean text = false;
		for (int x = (int) from.getX(); x < to.getX(); x++) {
			for (int y = (int) from.getY(); y < to.getY(); y++) {
				int c = capture.getPixel(x, y);
				text |= Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200;
			}
		}
		assertTrue(text);
	}

	@Test
	public void aColumnChartDrawsItsBarsToTheirValues() throws Exception {
		PPTContext context = open();
		GraphicsContext gc = new PPTGraphicsContext(context);
		Bitmap capture = new SlideShowNavigator(context).navigateToSlide(gc, 0).getCapture();

		// the series' bars take the style's first accent; the bar of 3 stands three times as
		// high as the bar of 1, both on one base line
		PointF from = at(gc, 0.5, 4.5);
		PointF to = at(gc, 4.5, 7);
		float middle = (from.getX() + to.getX()) / 2;
		int[] top = { Integer.MAX_VALUE, Integer.MAX_VALUE };
		int bottom = 0;
		for (int x = (int) from.getX(); x < to.getX(); x++) {
			for (int y = (int) from.getY(); y < to.getY(); y++) {
				if (capture.getPixel(x, y) == Color.BLUE) {
					int bar = x < middle ? 0 : 1;
					top[bar] = Math.min(top[bar], y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		assertTrue(top[0] < bottom && top[1] < top[0]);
		assertEquals(3.0, (bottom - top[1]) / (double) (bottom - top[0]), 0.15);
	}

	@Test
	public void aPieOfPieChartIsDrawn() throws Exception {
		PPTContext context = open();
		GraphicsContext gc = new PPTGraphicsContext(context);
		Bitmap capture = new SlideShowNavigator(context).navigateToSlide(gc, 1).getCapture();

		// the first pie's slices take the style's first accent within the chart's frame
		PointF from = at(gc, 0.5, 4.5);
		PointF to = at(gc, 4.5, 7);
		boolean pie = false;
		for (int x = (int) from.getX(); x < to.getX(); x++) {
			for (int y = (int) from.getY(); y < to.getY(); y++) {
				pie |= capture.getPixel(x, y) == Color.BLUE;
			}
		}
		assertTrue(pie);
	}

	@Test
	public void presentationViewFitsTheSlideIntoItsSize() throws Exception {
		PPTContext context = open();
		Context android = ApplicationProvider.getApplicationContext();
		PresentationView view = new PresentationView(android, null, null);
		view.enableAutoFixScreen();
		view.layout(0, 0, 800, 500);
		SlideView slide = new SlideShowNavigator(context).navigateToSlide(view.getGraphicsContext(), 0);
		view.setContentView(slide);

		// 10in x 7.5in is limited by the height: 500 pixels high, 4/3 of that wide, centred
		assertEquals(500, slide.getSlideHeight());
		assertEquals(667, slide.getSlideWidth(), 1);
		assertEquals(0, view.getMaxScrollX());
		assertEquals(0, view.getMaxScrollY());
	}

	@Test
	public void presentationViewTakesTheSuggestedScale() {
		PresentationView view = new PresentationView(ApplicationProvider.getApplicationContext(), null,
				Collections.singletonMap("OP_SCALE", "0.5"));
		view.layout(0, 0, 800, 500);
		assertEquals(0.5f, view.getGraphicsContext().getScale(), 0);
	}

	@Test
	public void zoomInAfterAPinchBetweenLevelsGoesToTheNextLevel() throws Exception {
		PPTDocumentView document = new PPTDocumentView(ApplicationProvider.getApplicationContext());
		PresentationView view = (PresentationView) document.asView();
		view.layout(0, 0, 800, 500);
		PresentationController controller = document.getController();
		final boolean[] loaded = new boolean[1];
		controller.checkEncrypted(deck());
		controller.loadFile(null, new LoadListener() {
			public void onDocumentLoaded() { loaded[0] = true; }
			public void onProgressChanged(int percentage) {}
			public void onError(String message, Throwable t) {}
			public void onWrongPassword(String message, Throwable t) {}
		});
		for (long end = System.currentTimeMillis() + 20000; !loaded[0] && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(loaded[0]);
		float fit = view.getGraphicsContext().getScale();

		// a pinch leaves the scale at 1.3, between the levels 1.25 and 1.5
		view.notifyScale(1.3f);
		((MultiTouchScaleListener) controller).onMultiTouchScaling(1.3f);
		controller.zoomIn();
		assertEquals(1.5f * fit, view.getGraphicsContext().getScale(), 0.001f);
		document.destroy();
	}
}
