package com.lanrobex.office.wio.convert.docx;

import android.util.Xml;

import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.tempFiles.TempFilesPackage;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the main text of a Word 2007 (.docx) package: paragraphs with their alignment, runs with
 * bold, italic, underline, size and colour, tabs and line breaks, and tables.
 */
public class DocxImporter extends ImporterBase {

	private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

	private ITextLoader text;

	private ParagraphProperties paragraph;

	private SpanProperties span;

	private boolean inRunProperties;

	private boolean inText;

	@Override
	protected boolean isEncrypted(java.io.File file) throws Exception {
		// an encrypted package is a compound file, not a zip
		ZipFile zip;
		try {
			zip = new ZipFile(file);
		} catch (IOException e) {
			return true;
		}
		zip.close();
		return false;
	}

	@Override
	public void importFile(TempFilesPackage workDir, IDocumentLoader loader, IDocumentLoaderListener listener)
			throws Exception {
		text = loader.getMainTextLoader();
		ZipFile zip = new ZipFile(_file);
		try {
			ZipEntry entry = zip.getEntry("word/document.xml");
			if (entry == null) {
				throw new IOException("no word/document.xml in " + _file);
			}
			long total = Math.max(1, entry.getSize());
			InputStream in = zip.getInputStream(entry);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(in, null);
				int count = 0;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && W.equals(parser.getNamespace())) {
						start(parser.getName(), parser);
					} else if (event == XmlPullParser.END_TAG && W.equals(parser.getNamespace())) {
						end(parser.getName());
					} else if (event == XmlPullParser.TEXT && inText) {
						text.text(parser.getText());
					}
					if (++count % 256 == 0) {
						if (Thread.currentThread().isInterrupted()) {
							throw new IOException(new InterruptedException());
						}
						if (listener != null && entry.getSize() > 0) {
							listener.notifyLoad((int) Math.min(999, parser.getLineNumber() * 1000L / total));
						}
					}
				}
			} finally {
				in.close();
			}
		} finally {
			zip.close();
		}
		loader.loadFinished();
		if (listener != null) {
			listener.notifyLoad(1000);
		}
	}

	private static String val(XmlPullParser parser) {
		return parser.getAttributeValue(W, "val");
	}

	private static boolean on(XmlPullParser parser) {
		String v = val(parser);
		return v == null || !(v.equals("0") || v.equals("false") || v.equals("off"));
	}

	private void start(String name, XmlPullParser parser) {
		if (name.equals("p")) {
			paragraph = new ParagraphProperties();
		} else if (name.equals("jc") && paragraph != null && !inRunProperties) {
			String v = val(parser);
			int jc = "center".equals(v) ? 1 : "right".equals(v) || "end".equals(v) ? 2 : "both".equals(v) ? 3 : 0;
			paragraph.setProperty(208, IntProperty.create(jc));
		} else if (name.equals("r")) {
			span = new SpanProperties();
		} else if (name.equals("rPr")) {
			inRunProperties = true;
		} else if (inRunProperties && span != null) {
			if (name.equals("b")) {
				span.setProperty(105, BooleanProperty.create(on(parser)));
			} else if (name.equals("i")) {
				span.setProperty(104, BooleanProperty.create(on(parser)));
			} else if (name.equals("u")) {
				span.setProperty(106, IntProperty.create("none".equals(val(parser)) ? 0 : 1));
			} else if (name.equals("sz") && val(parser) != null) {
				span.setProperty(107, IntProperty.create(Integer.parseInt(val(parser))));
			} else if (name.equals("color") && val(parser) != null) {
				String v = val(parser);
				span.setProperty(108, "auto".equals(v) ? ColorProperty.AUTOCOLOR : new ColorProperty(Integer.parseInt(v, 16)));
			}
		} else if (name.equals("t")) {
			inText = true;
		} else if (name.equals("tab") && span != null) {
			text.text("\t");
		} else if ((name.equals("br") || name.equals("cr")) && span != null) {
			text.text("\u000B");
		} else if (name.equals("tbl")) {
			text.startTable();
		}
	}

	private void end(String name) {
		if (name.equals("t")) {
			inText = false;
		} else if (name.equals("rPr")) {
			inRunProperties = false;
		} else if (name.equals("r")) {
			text.setSpanProperties(span);
			text.endSpan();
			span = null;
		} else if (name.equals("p")) {
			text.text("\n");
			text.endSpan();
			text.setParagraphProperties(paragraph);
			text.endParagraph();
			paragraph = null;
		} else if (name.equals("tc")) {
			text.setCellProperties(new CellProperties());
			text.endCell();
		} else if (name.equals("tr")) {
			text.setTableRowProperties(new TableRowProperties());
			text.endRow();
		} else if (name.equals("tbl")) {
			text.setTableProperties(new TableProperties());
			text.endTable();
		} else if (name.equals("body")) {
			text.endSection();
		}
	}
}
