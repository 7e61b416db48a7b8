package com.lanrobex.office.powerpoint.extractor.pptx.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.test.core.app.ApplicationProvider;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.extract.ExtractCanceledException;
import com.lanrobex.office.powerpoint.extract.PPTExtractor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ChartSpace;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_ContentPart;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_RegularTextRun;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_F;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GraphicalObjectFrame;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_OleObject;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Presentation;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Shape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Slide;
import com.lanrobex.office.powerpoint.extractor.pptx.prop.CT_CoreProperties;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.zip.IZipFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// the app's Application is not in the build yet; the loader needs no app
@Config(application = android.app.Application.class)
public class DocumentLoaderTest {
	private static final String NS = " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\""
			+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
			+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";

	private static IZipFile deck() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		put(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"/>");
		put(zip, "ppt/presentation.xml", "<p:presentation" + NS + "><p:sldIdLst>"
				+ "<p:sldId id=\"256\" r:id=\"rId2\"/><p:sldId id=\"257\" r:id=\"rId3\"/></p:sldIdLst>"
				+ "<p:sldSz cx=\"9144000\" cy=\"6858000\" type=\"screen4x3\"/></p:presentation>");
		put(zip, "ppt/_rels/presentation.xml.rels",
				"<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
						+ "<Relationship Id=\"rId2\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide\""
						+ " Target=\"slides/slide1.xml\"/></Relationships>");
		put(zip, "ppt/slides/slide1.xml", "<p:sld" + NS + "><p:cSld><p:spTree>"
				+ "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>"
				+ "<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Title 1\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr><p:spPr/>"
				+ "<p:txBody><a:bodyPr/><a:p><a:r><a:rPr lang=\"en-US\"/><a:t>Hello</a:t></a:r></a:p></p:txBody></p:sp>"
				+ "</p:spTree></p:cSld></p:sld>");
		put(zip, "docProps/core.xml", "<cp:coreProperties"
				+ " xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\""
				+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Deck</dc:title></cp:coreProperties>");
		put(zip, "ppt/slides/slide2.xml", "<p:sld" + NS
				+ " xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\""
				+ " xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\""
				+ " xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"><p:cSld><p:spTree>"
				+ "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>"
				+ "<mc:AlternateContent><mc:Choice Requires=\"a14\"><p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Eq\"/>"
				+ "<p:cNvSpPr/><p:nvPr/></p:nvSpPr><p:spPr/><p:txBody><a:bodyPr/><a:p><a14:m><m:oMathPara><m:oMath>"
				+ "<m:f><m:num><m:r><m:t>a</m:t></m:r></m:num><m:den><m:r><m:t>b</m:t></m:r></m:den></m:f>"
				+ "</m:oMath></m:oMathPara></a14:m></a:p></p:txBody></p:sp></mc:Choice></mc:AlternateContent>"
				+ "</p:spTree></p:cSld></p:sld>");
		put(zip, "ppt/charts/chart1.xml", "<c:chartSpace"
				+ " xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart/></c:chartSpace>");
		put(zip, "ppt/media/image1.png", "not xml");
		zip.close();
		return IZipFile.open(new ByteArrayInputStream(bytes.toByteArray()));
	}

	private static void put(ZipOutputStream zip, String name, String text) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes("UTF-8"));
		zip.closeEntry();
	}

	private static class Extractor extends PPTExtractor {
		@Override
		protected void extract(ResourceEntityContainer entities, TempFileManager tempFileManager) {
		}

		@Override
		public DocumentFormat getType() {
			return DocumentFormat.PPTX;
		}

		@Override
		public void setSource(OleReader source) {
		}

		@Override
		public boolean isRequirePassword() {
			return false;
		}

		@Override
		public boolean setPassword(String password) {
			return false;
		}

		@Override
		public DocumentConvertor createConvertor() {
			return null;
		}
	}

	private static ResourceEntityContainer container() {
		return new ResourceEntityContainer(new PPTContext(new File("deck.pptx"),
				ApplicationProvider.getApplicationContext()));
	}

	/** Opening a deck: each known XML part is read into its records, the rest stays in the package. */
	@Test
	public void loadReadsThePartsOfADeck() throws Exception {
		ResourceEntityContainer entities = container();
		new DocumentLoader().load(deck(), entities, new Extractor(), null);

		CT_Presentation presentation = (CT_Presentation) entities
				.get(new ResourcePath("/ppt", "presentation.xml")).getResource();
		assertEquals(2, presentation.sldIdLst.sldId.size());
		assertEquals(257, presentation.sldIdLst.sldId.get(1).id);
		assertEquals(9144000, presentation.sldSz.cx);
		assertEquals("screen4x3", presentation.sldSz.type);

		RelationshipsHandler rels = (RelationshipsHandler) entities
				.get(new ResourcePath("/ppt/_rels", "presentation.xml.rels")).getResource();
		assertEquals("slides/slide1.xml", rels.getTarget("rId2"));

		CT_Slide slide = (CT_Slide) entities.get(new ResourcePath("/ppt/slides", "slide1.xml")).getResource();
		CT_Shape title = (CT_Shape) slide.cSld.spTree.shapeList.get(0);
		CT_RegularTextRun run = (CT_RegularTextRun) title.txBody.paragraphs.get(0).textList.get(0);
		assertEquals("Hello", run.t.getValue());

		CT_CoreProperties core = (CT_CoreProperties) entities
				.get(new ResourcePath("/docProps", "core.xml")).getResource();
		assertEquals("Deck", core.title.getValue());

		CT_ChartSpace chart = (CT_ChartSpace) entities
				.get(new ResourcePath("/ppt/charts", "chart1.xml")).getResource();
		assertNotNull(chart.chart);

		assertFalse(entities.contain(new ResourcePath("/", "[Content_Types].xml")));
		assertFalse(entities.contain(new ResourcePath("/ppt/media", "image1.png")));
	}

	/** An equation on a slide (a14:m, as PowerPoint writes it) reads into its math records. */
	@Test
	public void loadReadsAnEquation() throws Exception {
		ResourceEntityContainer entities = container();
		new DocumentLoader().load(deck(), entities, new Extractor(), null);

		CT_Slide slide = (CT_Slide) entities.get(new ResourcePath("/ppt/slides", "slide2.xml")).getResource();
		CT_Shape shape = (CT_Shape) slide.cSld.spTree.alternateContents.get(0).Choice.get(0).shapeList.get(0);
		CT_OMath math = shape.txBody.paragraphs.get(0).mathEquation.oMathPara.oMath.get(0);
		CT_F fraction = math.f.get(0);
		assertEquals("a", fraction.num.runs.get(0).t.get(0).getValue());
		assertEquals("b", fraction.den.runs.get(0).t.get(0).getValue());
	}

	/** An embedded object without the optional shape id (as newer files write it) reads like any other. */
	@Test
	public void loadReadsAnOleObjectWithoutShapeId() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		put(zip, "ppt/slides/slide1.xml", "<p:sld" + NS + "><p:cSld><p:spTree>"
				+ "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>"
				+ "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"4\" name=\"Object 3\"/><p:cNvGraphicFramePr/>"
				+ "<p:nvPr/></p:nvGraphicFramePr><p:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"914400\" cy=\"685800\"/>"
				+ "</p:xfrm><a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/presentationml/2006/ole\">"
				+ "<p:oleObj name=\"Worksheet\" r:id=\"rId3\" imgW=\"640\" imgH=\"480\" progId=\"Excel.Sheet.12\">"
				+ "<p:embed/></p:oleObj></a:graphicData></a:graphic></p:graphicFrame></p:spTree></p:cSld></p:sld>");
		zip.close();
		ResourceEntityContainer entities = container();
		new DocumentLoader().load(IZipFile.open(new ByteArrayInputStream(bytes.toByteArray())), entities,
				new Extractor(), null);

		CT_Slide slide = (CT_Slide) entities.get(new ResourcePath("/ppt/slides", "slide1.xml")).getResource();
		CT_OleObject ole = ((CT_GraphicalObjectFrame) slide.cSld.spTree.shapeList.get(0)).graphic.graphicData.oleObj;
		assertEquals("rId3", ole.id);
		assertEquals("Excel.Sheet.12", ole.progId);
		assertEquals(640, ole.imgW);
	}

	/** Ink on a slide (a p14:contentPart in a Choice, as PowerPoint writes it) reads into the Choice's shapes. */
	@Test
	public void loadReadsAContentPart() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		put(zip, "ppt/slides/slide1.xml", "<p:sld" + NS
				+ " xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\""
				+ " xmlns:p14=\"http://schemas.microsoft.com/office/powerpoint/2010/main\"><p:cSld><p:spTree>"
				+ "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>"
				+ "<mc:AlternateContent><mc:Choice Requires=\"p14\"><p14:contentPart p14:bwMode=\"auto\" r:id=\"rId2\">"
				+ "<p14:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"914400\" cy=\"685800\"/></p14:xfrm></p14:contentPart>"
				+ "</mc:Choice></mc:AlternateContent></p:spTree></p:cSld></p:sld>");
		zip.close();
		ResourceEntityContainer entities = container();
		new DocumentLoader().load(IZipFile.open(new ByteArrayInputStream(bytes.toByteArray())), entities,
				new Extractor(), null);

		CT_Slide slide = (CT_Slide) entities.get(new ResourcePath("/ppt/slides", "slide1.xml")).getResource();
		CT_ContentPart ink = (CT_ContentPart) slide.cSld.spTree.alternateContents.get(0).Choice.get(0).shapeList.get(0);
		assertEquals("rId2", ink.id);
		assertNotNull(ink.xfrm);
	}

	/** A canceled extraction stops before the next part. */
	@Test
	public void loadStopsWhenCanceled() throws Exception {
		ResourceEntityContainer entities = container();
		Extractor extractor = new Extractor();
		extractor.cancel();
		try {
			new DocumentLoader().load(deck(), entities, extractor, null);
			fail();
		} catch (ExtractCanceledException expected) {
			assertTrue(entities.getAllResourcePath().isEmpty());
		}
	}
}
