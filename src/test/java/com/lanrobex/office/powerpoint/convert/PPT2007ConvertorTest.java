package com.lanrobex.office.powerpoint.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.lanrobex.office.powerpoint.AndroidDocumentSessionBuilder;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;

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

/** A .pptx opened through the presentation session: its slides reach the model with their text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PPT2007ConvertorTest {
	private static final String NS = " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\""
			+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
			+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";
	private static final String RELS = "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">";
	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
	private static final String TREE_HEAD = "<p:cSld><p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/>"
			+ "<p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>";

	private static String shape(int id, String name, String ph, String paragraphs) {
		return "<p:sp><p:nvSpPr><p:cNvPr id=\"" + id + "\" name=\"" + name + "\"/><p:cNvSpPr/><p:nvPr>" + ph
				+ "</p:nvPr></p:nvSpPr><p:spPr/><p:txBody><a:bodyPr/>" + paragraphs + "</p:txBody></p:sp>";
	}

	private static File deck() throws Exception {
		File file = File.createTempFile("deck", ".pptx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		put(zip, "ppt/presentation.xml", "<p:presentation" + NS + " firstSlideNum=\"3\"><p:sldIdLst>"
				+ "<p:sldId id=\"257\" r:id=\"rId3\"/><p:sldId id=\"256\" r:id=\"rId2\"/></p:sldIdLst>"
				+ "<p:sldSz cx=\"12192000\" cy=\"6858000\"/></p:presentation>");
		put(zip, "ppt/_rels/presentation.xml.rels", RELS
				+ "<Relationship Id=\"rId2\" Type=\"" + REL + "slide\" Target=\"slides/slide1.xml\"/>"
				+ "<Relationship Id=\"rId3\" Type=\"" + REL + "slide\" Target=\"slides/slide2.xml\"/>"
				+ "<Relationship Id=\"rId1\" Type=\"" + REL + "slideMaster\" Target=\"slideMasters/slideMaster1.xml\"/>"
				+ "</Relationships>");
		put(zip, "ppt/slides/slide1.xml", "<p:sld" + NS + ">" + TREE_HEAD
				+ shape(2, "Title 1", "<p:ph type=\"title\"/>", "<a:p><a:r><a:t>Hello</a:t></a:r></a:p>")
				+ "<p:grpSp><p:nvGrpSpPr><p:cNvPr id=\"5\" name=\"Group\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr>"
				+ "<p:grpSpPr/>" + shape(3, "Text 2", "", "<a:p><a:r><a:t>big</a:t></a:r><a:br/>"
						+ "<a:r><a:t> world</a:t></a:r></a:p><a:p/>") + "</p:grpSp>"
				+ "</p:spTree></p:cSld></p:sld>");
		put(zip, "ppt/slides/_rels/slide1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\"" + REL
				+ "slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/></Relationships>");
		put(zip, "ppt/slides/slide2.xml", "<p:sld" + NS + " show=\"0\" showMasterSp=\"0\">" + TREE_HEAD
				+ "</p:spTree></p:cSld></p:sld>");
		put(zip, "ppt/slides/_rels/slide2.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\"" + REL
				+ "slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/></Relationships>");
		put(zip, "ppt/slideLayouts/slideLayout1.xml", "<p:sldLayout" + NS + ">" + TREE_HEAD
				+ shape(2, "Title 1", "<p:ph type=\"title\"/>", "<a:p><a:r><a:t>Layout title</a:t></a:r></a:p>")
				+ "</p:spTree></p:cSld></p:sldLayout>");
		put(zip, "ppt/slideLayouts/_rels/slideLayout1.xml.rels", RELS + "<Relationship Id=\"rId1\" Type=\""
				+ REL + "slideMaster\" Target=\"../slideMasters/slideMaster1.xml\"/></Relationships>");
		put(zip, "ppt/slideMasters/slideMaster1.xml", "<p:sldMaster" + NS + ">" + TREE_HEAD
				+ "</p:spTree></p:cSld></p:sldMaster>");
		zip.close();
		return file;
	}

	private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + xml).getBytes("UTF-8"));
		zip.closeEntry();
	}

	@Test
	public void slidesOfThePptxReachTheModelInListOrderWithTheirText() throws Exception {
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
		assertFalse(session.isRequirePassword());
		session.startSession();
		assertTrue(ready.await(20, TimeUnit.SECONDS));
		assertNull(failure[0]);

		PPTContext context = session.getPPTContext();
		assertEquals(12192000, context.getPresentationProperties().getSlideWidth());
		assertEquals(3, context.getPresentationProperties().getFirstSlideNumber());
		assertEquals(2, context.getSlideCount());
		// the slide list's order, not the part names', gives the order: slide2.xml comes first
		Slide first = context.getSlide(0);
		assertTrue(first.isHidden());
		assertFalse(first.isShowMasterShapes());
		assertEquals(0, first.getRootShape().getChildCount());

		Slide second = context.getSlide(1);
		// both slides share one layout, which belongs to the master
		assertSame(first.getParent(), second.getParent());
		assertNotNull(second.getParent().getParent());
		TextShape layoutTitle = (TextShape) second.getParent().getRootShape().getChildAt(0);
		assertEquals("Layout title\r", layoutTitle.getText(0, layoutTitle.getTextLength()).toString());

		RootShape root = second.getRootShape();
		assertEquals(2, root.getChildCount());
		TextShape title = (TextShape) root.getChildAt(0);
		assertEquals(PlaceHolderStyle.Type.Title, title.getPlaceHolderInfo().getType());
		assertEquals("Hello\r", title.getText(0, title.getTextLength()).toString());
		// a grouped shape joins the tree; a line break stays inside its paragraph, and an empty
		// paragraph is its mark alone
		TextShape body = (TextShape) root.getChildAt(1);
		assertFalse(body.isPlaceHolder());
		assertEquals("big\u000B world\r\r", body.getText(0, body.getTextLength()).toString());
		assertEquals(2, body.getNumElements(0, body.getTextLength(), ElementPropertiesType.ParagraphProperties));
		assertEquals(11, body.howLongIsElementAt(0, ElementPropertiesType.ParagraphProperties));
		assertEquals(6, body.howLongIsElementAt(4, ElementPropertiesType.SpanProperties));
		session.endSession();
	}
}
