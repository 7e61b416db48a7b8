package com.lanrobex.office.powerpoint.extractor.pptx.loader;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.extract.ExtractStatusListener;
import com.lanrobex.office.powerpoint.extract.PPTExtractor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.ChartHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BaseStylesOverride;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeStyleSheet;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_HandoutMaster;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_NotesMaster;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_NotesSlide;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Presentation;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_PresentationProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Slide;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideLayout;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideMaster;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.ChartParser;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ViewProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.prop.CT_CoreProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.prop.CT_Properties;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads a PPTX package: each XML part whose root it knows (the presentation, slides, layouts,
 * masters, notes, themes, document properties) is parsed into its record tree, a chart part by
 * the ChartParser into its CT_ChartSpace, and each
 * relationships part into a RelationshipsHandler; both go into the container as an
 * XMLResourceEntity under the part's folder (such as "/ppt/slides") and name. Parts of other kinds
 * (pictures, media, embedded objects) stay in the package.
 */
public class DocumentLoader {

	private static final String NS_PML = "http://schemas.openxmlformats.org/presentationml/2006/main";
	private static final String NS_DML = "http://schemas.openxmlformats.org/drawingml/2006/main";
	private static final String NS_CHART = "http://schemas.openxmlformats.org/drawingml/2006/chart";
	private static final String NS_CORE = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";
	private static final String NS_EXTENDED = "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties";

	public void load(IZipFile zipFile, ResourceEntityContainer entities, PPTExtractor extractor,
			TempFileManager tempFileManager) throws Exception {
		List<String> parts = new ArrayList<String>();
		for (String name : zipFile.getEntryNames()) {
			if (name.endsWith(".xml") || name.endsWith(".rels")) {
				parts.add(name);
			}
		}
		ExtractStatusListener listener = extractor.getExtractStatusListener();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// External entities are turned off where the parser supports it; one that rejects these
			// features is used with its defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// the parser does not support these features; keep its defaults
		}
		factory.setNamespaceAware(true);
		for (int i = 0; i < parts.size(); i++) {
			extractor.checkCancel();
			String name = parts.get(i);
			Object resource = parsePart(factory, zipFile, name);
			if (resource != null) {
				entities.add(new XMLResourceEntity(toResourcePath(name), resource));
			}
			if (listener != null) {
				listener.onExtractProgressChanged(
						(int) ((long) (i + 1) * PPTExtractor.EXTRACT_MAX_PROGRESS / parts.size()));
			}
		}
	}

	/**
	 * The path of a part in the container: its folder with a leading "/" and its file name.
	 */
	static ResourcePath toResourcePath(String partName) {
		String path = partName.startsWith("/") ? partName : "/" + partName;
		int slash = path.lastIndexOf('/');
		String folder = slash == 0 ? "/" : path.substring(0, slash);
		return new ResourcePath(folder, path.substring(slash + 1));
	}

	/**
	 * The record tree (or, for a relationships part, the handler) of one part, or null when the
	 * part's root is not one this loader models.
	 */
	private Object parsePart(SAXParserFactory factory, IZipFile zipFile, String name)
			throws ParserConfigurationException, SAXException, IOException {
		InputStream stream = zipFile.getInputStream(name);
		if (stream == null) {
			return null;
		}
		try {
			SAXParser parser = factory.newSAXParser();
			if (name.endsWith(".rels")) {
				RelationshipsHandler handler = new RelationshipsHandler();
				parser.parse(stream, handler);
				return handler;
			}
			RecordHandler handler = new RecordHandler();
			try {
				parser.parse(stream, handler);
			} catch (UnknownRootException e) {
				if (NS_CHART.equals(e.uri) && "chartSpace".equals(e.localName)) {
					return ((ChartHandler) new ChartParser(zipFile).parse(name)).getChartSpace();
				}
				return null;
			}
			return handler.root;
		} finally {
			stream.close();
		}
	}

	/**
	 * The record for a part's root element, or null for a root this loader does not model.
	 */
	static ElementRecord createRoot(String uri, String localName) {
		if (NS_PML.equals(uri)) {
			if ("presentation".equals(localName)) {
				return new CT_Presentation();
			} else if ("sld".equals(localName)) {
				return new CT_Slide();
			} else if ("sldLayout".equals(localName)) {
				return new CT_SlideLayout();
			} else if ("sldMaster".equals(localName)) {
				return new CT_SlideMaster();
			} else if ("notesMaster".equals(localName)) {
				return new CT_NotesMaster();
			} else if ("notes".equals(localName)) {
				return new CT_NotesSlide();
			} else if ("handoutMaster".equals(localName)) {
				return new CT_HandoutMaster();
			} else if ("presentationPr".equals(localName)) {
				return new CT_PresentationProperties();
			} else if ("viewPr".equals(localName)) {
				return new CT_ViewProperties();
			}
		} else if (NS_DML.equals(uri)) {
			if ("theme".equals(localName)) {
				return new CT_OfficeStyleSheet();
			} else if ("themeOverride".equals(localName)) {
				return new CT_BaseStylesOverride();
			}
		} else if (NS_CORE.equals(uri) && "coreProperties".equals(localName)) {
			return new CT_CoreProperties();
		} else if (NS_EXTENDED.equals(uri) && "Properties".equals(localName)) {
			return new CT_Properties();
		}
		return null;
	}

	/**
	 * Stops the parse of a part whose root this loader does not model (or, for a chart, leaves it
	 * to the ChartParser).
	 */
	private static final class UnknownRootException extends SAXException {
		private static final long serialVersionUID = 1L;
		final String uri;
		final String localName;

		UnknownRootException(String uri, String localName) {
			this.uri = uri;
			this.localName = localName;
		}
	}

	/**
	 * Builds a part's record tree: each element's record comes from its parent's
	 * getHandlerWithSetMember, takes the element's attributes and its text.
	 */
	static final class RecordHandler extends DefaultHandler {
		ElementRecord root;
		private final List<ElementRecord> stack = new ArrayList<ElementRecord>();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {
			ElementRecord record;
			if (stack.isEmpty()) {
				record = createRoot(uri, localName);
				if (record == null) {
					throw new UnknownRootException(uri, localName);
				}
				root = record;
			} else {
				record = stack.get(stack.size() - 1).getHandlerWithSetMember(uri, localName);
				if (record == null) {
					record = new UnknowElementRecord();
				}
			}
			record.setAttributes(attributes);
			stack.add(record);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			stack.remove(stack.size() - 1);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).characters(ch, start, length);
			}
		}
	}
}
