package com.lanrobex.office.word.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtWordDrawing;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PresetShapeBuilder;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.olewriter.OleWriter;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.ByteArrayOutputStream;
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

/**
 * A shape's fill and line are saved into a .docx (DocxExporter through the docx Fill/LinePropertyWriter) and read
 * back; a .doc's anchored freeform is read from its OfficeArt drawing (doc GeometryPropertyFactory).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordShapesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File docx(String name, String run) throws Exception {
		File docx = tmp.newFile(name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document"
					+ " xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
					+ " xmlns:v=\"urn:schemas-microsoft-com:vml\"><w:body><w:p><w:r><w:t>Plan #</w:t></w:r>" + run
					+ "</w:p><w:sectPr/></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return docx;
	}

	private WordDocLoader load(File file, Recognizer.Format format) throws Exception {
		WordDocLoader loader = new WordDocLoader(RuntimeEnvironment.getApplication(), file,
				new TempFilesPackage(tmp.newFolder()), format, null, null);
		loader.run();
		return loader;
	}

	private File save(WordDocLoader loader, String name, Recognizer.Format format) {
		File saved = new File(tmp.getRoot(), name);
		WordDocSaver saver = new WordDocSaver(RuntimeEnvironment.getApplication(), saved, format, loader);
		final List<String> events = new ArrayList<>();
		saver.setSaveListener(new WordDocSaver.InternalSaveListener() {
			@Override
			public void onFinished() {
				events.add("saved");
			}

			@Override
			public void onError(String msg, Throwable e) {
				events.add("error " + msg + " " + e);
			}
		});
		saver.run();
		assertEquals("[saved]", events.toString());
		return saved;
	}

	private static Shape shapeAt(WordDoc doc, int cp) {
		assertTrue(doc.getSpan(cp).isShape());
		return doc.getShape(doc.getSpan(cp).getShapeId());
	}

	@Test
	public void shapeSavedAsDocxKeepsItsFillAndLine() throws Exception {
		WordDocLoader loader = load(docx("box.docx", "<w:r><w:pict><v:rect style=\"width:72pt;height:36pt\""
				+ " fillcolor=\"#00ff00\" strokecolor=\"#0000ff\" strokeweight=\"2pt\"/></w:pict></w:r>"), Recognizer.Format.DOCX);
		File saved = save(loader, "saved.docx", Recognizer.Format.DOCX);

		Shape shape = shapeAt(load(saved, Recognizer.Format.DOCX).wordDoc(), 6);
		assertTrue(shape instanceof SingleShape);
		assertEquals(72 * 20, shape.getShapeTransform().getWidth().getValue(2), 0.001);
		assertEquals(0xff00ff00, ((FillProperty.SolidFill) shape.getShapeFill()).getFillColor().getARGB(null));
		LineProperty line = shape.getShapeOutline();
		assertEquals(0xff0000ff, ((FillProperty.SolidFill) line.getFill()).getFillColor().getARGB(null));
		assertEquals(2 * 12700, line.getWidth().getValue(3), 0.001);
	}

	@Test
	public void docFreeformIsReadFromItsDrawing() throws Exception {
		File doc = save(load(docx("plan.docx", ""), Recognizer.Format.DOCX), "plan.doc", Recognizer.Format.DOC);
		byte[] main = stream(doc, "WordDocument");
		byte[] table = stream(doc, "1Table");
		byte[] data = stream(doc, "Data");
		// the '#' at CP 5 becomes the anchor of a drawn shape
		String text = new String(main, StandardCharsets.UTF_16LE);
		main[2 * text.indexOf("Plan #") + 10] = 0x08;
		// the freeform: a triangle of three vertices, moved to, lined to twice and closed
		OliveArtOPT opt = new OliveArtOPT();
		opt.addOliveArtProperty(new OliveArtArrayProperty((short) 0xC145,
				new byte[] { 3, 0, 3, 0, 4, 0, 0, 0, 0, 0, 0x60, 0x54, 0, 0, 0x30, 0x2A, 0x60, 0x54 }));
		opt.addOliveArtProperty(new OliveArtArrayProperty((short) 0xC146,
				new byte[] { 5, 0, 5, 0, 2, 0, 0, 0x40, 1, 0, 1, 0, 1, 0x60, 0, (byte) 0x80 }));
		opt.sortProperties();
		OliveArtSp sp = new OliveArtSp((short) 0);
		sp.setShapeId(1026);
		OliveArtContainer spContainer = new OliveArtContainer(OliveArtContainer.SP_CONTAINER);
		spContainer.addChildRecord(sp);
		spContainer.addChildRecord(opt);
		OliveArtWordDrawing drawing = new OliveArtWordDrawing(OliveArtWordDrawing.IN_MAINDOCUMENT);
		drawing.getDgContainer().addChildRecord(spContainer);
		ByteArrayOutputStream tableOut = new ByteArrayOutputStream();
		tableOut.write(table);
		// PlcSpaMom: CPs 5 and 6, and an FSPA (1026, a box of 1440 x 720 twips, no wrapping)
		byte[] plc = new byte[8 + 26];
		LittleEndian.putInt(plc, 0, 5);
		LittleEndian.putInt(plc, 4, 6);
		LittleEndian.putInt(plc, 8, 1026);
		LittleEndian.putInt(plc, 20, 1440);
		LittleEndian.putInt(plc, 24, 720);
		LittleEndian.putShort(plc, 28, (short) (3 << 5));
		fcLcb(main, 40, tableOut.size(), plc.length);
		tableOut.write(plc);
		// DggInfo: an empty drawing group, then the main document's drawing
		byte[] dg = drawing.getDgContainer().serialize();
		fcLcb(main, 50, tableOut.size(), 8 + 1 + dg.length);
		tableOut.write(new byte[] { 0x0F, 0, 0, (byte) 0xF0, 0, 0, 0, 0, OliveArtWordDrawing.IN_MAINDOCUMENT });
		tableOut.write(dg);
		File drawn = new File(tmp.getRoot(), "drawn.doc");
		OleWriter ole = new OleWriter(drawn);
		ole.createStream("WordDocument").write(main);
		ole.createStream("1Table").write(tableOut.toByteArray());
		ole.createStream("Data").write(data);
		ole.close();

		Shape shape = shapeAt(load(drawn, Recognizer.Format.DOC).wordDoc(), 5);
		assertEquals(1440, shape.getShapeTransform().getWidth().getValue(2), 0.001);
		List<?> commands = shape.getGeometry().getPaths().get(0).getCommands();
		assertEquals(0, ((MoveToCommand) commands.get(0)).getX(), 0.001);
		assertEquals(21600, ((LineToCommand) commands.get(1)).getX(), 0.001);
		assertEquals(10800, ((LineToCommand) commands.get(2)).getX(), 0.001);
		assertEquals(21600, ((LineToCommand) commands.get(2)).getY(), 0.001);
	}

	/** The offline-storage preset lists its connection sites top, left, bottom, right, as the other flowchart presets. */
	@Test
	public void offlineStorageConnectionSitesStartAtTheTop() {
		Geometry storage = PresetShapeBuilder.buildShape("flowChartOfflineStorage");
		storage.update(200, 100);
		List<ConnectionSite> sites = storage.getConnectionSites();
		assertEquals(100, sites.get(0).getX(), 0.001);
		assertEquals(0, sites.get(0).getY(), 0.001);
		assertEquals(150, sites.get(3).getX(), 0.001);
	}

	/** Sets the FIB's fc/lcb pair index (the pairs follow the FIB's 154 bytes before them). */
	private static void fcLcb(byte[] main, int index, int fc, int lcb) {
		LittleEndian.putInt(main, 154 + 8 * index, fc);
		LittleEndian.putInt(main, 158 + 8 * index, lcb);
	}

	private static byte[] stream(File file, String name) throws Exception {
		try (OleReader reader = new OleReader(file); OleInputStream in = reader.openStream(name)) {
			byte[] data = new byte[(int) in.size()];
			for (int done = 0, n; done < data.length && (n = in.read(data, done, data.length - done)) > 0;) {
				done += n;
			}
			return data;
		}
	}
}
