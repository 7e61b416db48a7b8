/*
 * Builds a one-part .docx whose paragraph holds a VML freeform with a formula, a fill and a text
 * box, loads it through the Word view and checks the shape run's path, fill colour and drawn
 * pixels. The other two tests drive PathGenerator and ExtractPath directly. One substitutes
 * formula and adjust values into a path string, and the other parses freeform path strings into
 * geometry commands.
 */
package com.lanrobex.office.wio.convert.docx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.view.WordViewImpl;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.WordViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A .docx with a VML freeform opens in the Word view as a shape run: its path (with its formula
 * evaluated) and its v:fill colour come from the file, and the view draws it; its text box does not keep it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocxVmlShapeTest {
	/**
	 * Holds the generated .docx; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String DOCUMENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
			+ " xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\"><w:body>"
			+ "<w:p><w:r><w:t>Plan</w:t></w:r><w:r><w:pict>"
			+ "<v:shape id=\"_x0000_s1026\" o:spt=\"100\" coordsize=\"21600,21600\" adj=\"5400\""
			+ " path=\"m@0,l21600,0,21600,21600,0,21600xe\" style=\"width:72pt;height:72pt\" strokecolor=\"#0000ff\">"
			+ "<v:formulas><v:f eqn=\"sum #0 0 0\"/></v:formulas><v:fill color=\"#00ff00\"/>"
			+ "<v:textbox><w:txbxContent><w:p><w:r><w:t>x</w:t></w:r></w:p></w:txbxContent></v:textbox></v:shape>"
			+ "</w:pict></w:r></w:p><w:sectPr/></w:body></w:document>";

	@Test
	public void vmlShapeOpensAsAShapeRunWithItsPathAndFill() throws Exception {
		File docx = tmp.newFile("plan.docx");
		// Only word/document.xml goes into the archive, and the load is expected to succeed with
		// no other part.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write(DOCUMENT.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		DocumentView docView = DocumentViewFactory.newWordView(RuntimeEnvironment.getApplication());
		WordViewController controller = (WordViewController) docView.getController();
		// loadFile below is given null, so it opens the file checked here; the check comes first.
		assertFalse(controller.checkEncrypted(docx));
		final List<String> events = new ArrayList<>();
		controller.loadFile(null, new LoadListener() {
			public void onDocumentLoaded() {
				events.add("loaded");
			}

			public void onProgressChanged(int percentage) {
			}

			public void onError(String message, Throwable t) {
				events.add("error");
			}

			public void onWrongPassword(String message, Throwable t) {
				events.add("wrong password");
			}
		});
		// Loading finishes on the main looper, which Robolectric runs only when idled; the loop
		// idles it every 50 ms until a listener event arrives or 30 s pass.
		for (long end = System.currentTimeMillis() + 30_000; events.isEmpty() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("loaded", events.get(0));
		WordViewImpl view = (WordViewImpl) docView.asView();
		// Measuring and laying out at 320 by 480 builds the layout that the cp lookups and the
		// drawing below use.
		view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, 480);

		WordDoc doc = view.getWordDoc();
		// cp 6 lies in the shape run that follows the text Plan.
		Span span = view.getWordLayout().getRenderSpanForCp(6, doc, null).span();
		assertTrue(span.isShape());
		Shape shape = doc.getShape(span.getShapeId());
		assertTrue(shape instanceof SingleShape);
		// the path's first point is the formula's value, the adjust value 5400
		MoveToCommand start = (MoveToCommand) shape.getGeometry().getPaths().get(0).getCommands().get(0);
		assertEquals(5400, start.getX(), 0.001);
		// The #00ff00 from v:fill reads back as ARGB with full alpha.
		assertEquals(0xff00ff00, ((FillProperty.SolidFill) shape.getShapeFill()).getFillColor().getARGB(null));

		Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// One strongly green pixel is enough to show the fill was drawn, and both loops stop as
		// soon as one is found.
		boolean green = false;
		for (int y = 0; y < 480 && !green; y++) {
			for (int x = 0; x < 320 && !green; x++) {
				int pixel = bitmap.getPixel(x, y);
				green = Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60;
			}
		}
		assertTrue("the shape's fill is drawn", green);
		docView.destroy();
	}

	@Test
	public void pathFormulasTakeAdjustValuesAndEarlierResults() {
		// With adjust values 50 and -7, @0 is 50+100-0 = 150 and @1 is 150*2/1 = 300. @2 is 0
		// because #1 is not above 0, so the width of 1000 from the coord size is not taken.
		// Substituting these gives m150,300l-7,0xe.
		PathGenerator generator = new PathGenerator("m@0,@1l#1,@2xe", "sum #0 100 0;product @0 2 1;if #1 width 0", "50,-7");
		generator.setCoordSize(1000, 500);
		assertEquals("m150,300l-7,0xe", generator.getPath(null));
	}

	@Test
	public void freeformPathKeepsFractionalOperandsAndABlankPathGivesNoCommand() {
		// Command 0 is the move to 0,0 and command 1 the line, whose x keeps the fraction 2.5.
		ExtractPath extract = new ExtractPath();
		LineToCommand line = (LineToCommand) extract.getFreeformGeometry("m0,0l2.5,10e", 0, 0).getPaths().get(0)
				.getCommands().get(1);
		assertEquals(2.5, line.getX(), 0.001);
		// a path of blanks has no command: it gives an empty geometry
		assertTrue(extract.getFreeformGeometry(" ", 0, 0).getPaths().isEmpty());
	}
}
