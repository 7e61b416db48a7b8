package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.oliveart.record.OliveArtClientAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtClientData;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.PPTContextAccessor;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.convert.ppt.FontConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.TextTreeConvertor;
import com.lanrobex.office.powerpoint.extract.ResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.UnknownRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlidePersistAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientAnchorPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientDataPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PowerPoint;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts the persist objects a binary PPT was read into (see PowerPoint) into the presentation
 * model: the document's slide size (master units of 1/576 inch, turned into EMUs) and first slide
 * number, then the slides of the slide list in order, each under a layout of its master (the
 * SlideAtom's masterIdRef). A shape whose client text box holds text, or points into the slide
 * list's text by an outline text reference, becomes a TextShape; PowerPoint's paragraph mark is
 * '\r' and its line break '\u000B', as in the model.
 */
public class PPT2003Convertor extends DocumentConvertor {

	private static final int SLIDE_ATOM = 1007;
	/** EMUs of a master unit (1/576 inch). */
	private static final double EMU_PER_MASTER_UNIT = 914400.0 / 576;

	private final Map<Integer, SlideLayout> layouts = new HashMap<Integer, SlideLayout>();
	/** The document's fonts by their index, which the text styles name. */
	private Map<Integer, FontProperties> fontMap;

	@Override
	public void convertContent(PPTContextAccessor contextAccessor,
			ResourceEntityContainer resourceContainer) throws Exception {
		this.contextAccessor = contextAccessor;
		this.resourceEntityContainer = resourceContainer;
		PPTContext context = contextAccessor.getContext();

		Object document = resource(PowerPoint.DOCUMENT_PATH);
		if (!(document instanceof DocumentContainer)) {
			throw new IllegalStateException("No document container");
		}
		DocumentContainer container = (DocumentContainer) document;
		fontMap = new FontConvertor(context).getFontFromDocument(resourceContainer);
		DocumentAtom atom = container.getDocumentAtom();
		contextAccessor.setPresentationProperties(new PresentationPropertiesGetter(
				emu(atom.getSlideSizeX()), emu(atom.getSlideSizeY()), atom.getFirstSlideNum(),
				new ListProperties()));

		SlideListWithTextContainer masters = container.getMasterListWithTextContainer();
		if (masters != null) {
			for (Record child : masters.getChildRecords()) {
				if (child instanceof SlidePersistAtom) {
					SlidePersistAtom persist = (SlidePersistAtom) child;
					SlideMaster master = new SlideMaster(context);
					Theme theme = new Theme();
					theme.setColorScheme(new ColorScheme());
					master.setTheme(theme);
					convertSheet(context, master, PowerPoint.MASTERS_FOLDER, persist, masters);
					layouts.put(persist.getSlideId(), new SlideLayout(context, master, true));
				}
			}
		}

		SlideListWithTextContainer slides = container.getSlideListWithTextContainer();
		if (slides == null) {
			return;
		}
		Record[] children = slides.getChildRecords();
		for (int i = 0; i < children.length; i++) {
			checkCancel();
			if (children[i] instanceof SlidePersistAtom) {
				SlidePersistAtom persist = (SlidePersistAtom) children[i];
				Record[] records = sheetRecords(PowerPoint.SLIDES_FOLDER, persist);
				Slide slide = new Slide(context, layouts.get(masterIdRef(records)), true);
				convertSheet(context, slide, PowerPoint.SLIDES_FOLDER, persist, slides);
				contextAccessor.addSlide(slide);
			}
			if (statusListener != null) {
				statusListener.onConvertProgressChanged(
						(int) ((long) (i + 1) * CONVERT_MAX_PROGRESS / children.length));
			}
		}
	}

	@Override
	protected void dispose() {
		layouts.clear();
		fontMap = null;
	}

	private static int emu(int masterUnits) {
		return (int) Math.round(masterUnits * EMU_PER_MASTER_UNIT);
	}

	/**
	 * The child records of a slide or master container, which is read as raw bytes.
	 */
	private Record[] sheetRecords(String folder, SlidePersistAtom persist) {
		Object record = resource(new ResourcePath(folder, String.valueOf(persist.getPersistIdRef())));
		if (record instanceof UnknownRecord) {
			byte[] body = ((UnknownRecord) record).getRemainData();
			return Record.findChildRecords(body, 0, body.length);
		}
		return new Record[0];
	}

	/**
	 * The slide id of the slide's master, from its SlideAtom (geometry, eight placeholder types,
	 * then masterIdRef); 0 when there is none.
	 */
	private static int masterIdRef(Record[] records) {
		for (Record record : records) {
			if (record.getType() == SLIDE_ATOM && record instanceof UnknownRecord) {
				byte[] body = ((UnknownRecord) record).getRemainData();
				return body.length >= 16 ? LittleEndian.getInt(body, 12) : 0;
			}
		}
		return 0;
	}

	private void convertSheet(PPTContext context, Sheet sheet, String folder,
			SlidePersistAtom persist, SlideListWithTextContainer list) {
		for (Record record : sheetRecords(folder, persist)) {
			if (record instanceof DrawingContainer) {
				String path = folder + "/" + persist.getPersistIdRef();
				KeyFactory.Scope scope = KeyFactory.Scope.get(Sheet.class, path);
				RootShape root = new RootShape(context, new Key("spTree", 0, scope), null);
				appendShapes(context, root, ((DrawingContainer) record).getOfficeArtDgContainer(),
						scope, list.getTextHeaderSet(persist.getSlideId()));
				sheet.setRootShape(root);
			}
		}
	}

	/**
	 * Appends the text shapes of the drawing's shape containers, those of groups in their
	 * drawing order.
	 */
	private void appendShapes(PPTContext context, RootShape root, OliveArtContainer container,
			KeyFactory.Scope scope, SlideListWithTextContainer.TextHeaderSet[] outline) {
		for (OliveArtContainer child : container.getChildContainers()) {
			if (child.getType() == OliveArtContainer.SP_CONTAINER) {
				OliveArtRecord box = child.getClientTextboxFromSpContainer();
				if (box instanceof OliveArtClientTextBoxPPT) {
					String text = text((OliveArtClientTextBoxPPT) box, outline);
					if (text != null) {
						TextShape shape = convertTextShape(context, child, text, scope);
						convertTextStyles(shape, (OliveArtClientTextBoxPPT) box, outline, text);
						root.appendChild(shape);
					}
				}
			} else {
				appendShapes(context, root, child, scope, outline);
			}
		}
	}

	/**
	 * The shape's own text, or the outline text its reference names; null when it has none.
	 */
	static String text(OliveArtClientTextBoxPPT box, SlideListWithTextContainer.TextHeaderSet[] outline) {
		if (box.getTextCharsAtom() != null) {
			return box.getTextCharsAtom().getText();
		} else if (box.getTextBytesAtom() != null) {
			return box.getTextBytesAtom().getText();
		} else if (box.getOutlineTextRefAtom() != null) {
			int index = box.getOutlineTextRefAtom().getIndex();
			if (index >= 0 && index < outline.length) {
				SlideListWithTextContainer.TextHeaderSet set = outline[index];
				if (set.getTextCharsAtom() != null) {
					return set.getTextCharsAtom().getText();
				} else if (set.getTextBytesAtom() != null) {
					return set.getTextBytesAtom().getText();
				}
			}
		}
		return null;
	}

	/**
	 * Puts the character and paragraph styles of the shape's StyleTextPropAtom (its own, or the one
	 * beside its outline text) over the plain spans and paragraphs of its text. The master text
	 * styles are not read yet, so the runs keep their own values and TextTreeConvertor's defaults;
	 * nor is the sheet's colour scheme, so scheme colours take the default scheme's.
	 */
	private void convertTextStyles(TextShape shape, OliveArtClientTextBoxPPT box,
			SlideListWithTextContainer.TextHeaderSet[] outline, String text) {
		StyleTextPropAtom style = box.getStyleTextPropAtom();
		TextHeaderAtom header = box.getTextHeaderAtom();
		if (box.getTextCharsAtom() == null && box.getTextBytesAtom() == null) {
			SlideListWithTextContainer.TextHeaderSet set = outline[box.getOutlineTextRefAtom().getIndex()];
			style = set.getStyleTextPropAtom();
			header = set.getTextHeaderAtom();
		}
		if (style == null) {
			return;
		}
		TextTreeConvertor convertor = new TextTreeConvertor(0, 0, fontMap);
		convertor.setSpanPropertiesTree(shape.getSpanTree());
		convertor.setParagraphPropertiesTree(shape.getParagraphTree());
		convertor.setSlideSchemeColorSchemeAtom(
				new SlideSchemeColorSchemeAtom(SlideSchemeColorSchemeAtom.SLIDESCHEMECOLORSCHEMEATOM));
		int textType = header == null ? 4 : header.getTextType();
		style.setParentTextSize(text.length());
		convertor.generateSpanTree(false, textType, text, style, box.getTextRulerAtom(), null);
		convertor.generateParagraphTree(false, textType, text, style, box.getTextRulerAtom(), null);
	}

	private static TextShape convertTextShape(PPTContext context, OliveArtContainer shape, String text,
			KeyFactory.Scope scope) {
		TextShape.Builder builder = new TextShape.Builder(new Key("sp", shape.getShapeId(), scope), null);
		OliveArtRecord anchor = shape.getChildById(OliveArtClientAnchor.TYPE);
		if (anchor instanceof OliveArtClientAnchorPPT) {
			OliveArtClientAnchorPPT rect = (OliveArtClientAnchorPPT) anchor;
			TransformComponent transform = new TransformComponent();
			transform.set(TransformComponent.Offset, new Coordinate(emu(rect.getCol1()), emu(rect.getFlag())));
			transform.set(TransformComponent.Extents, new Size(emu(rect.getDx1() - rect.getCol1()),
					emu(rect.getRow1() - rect.getFlag())));
			builder.setTransform(transform);
		}
		OliveArtRecord data = shape.getChildById(OliveArtClientData.TYPE);
		if (data instanceof OliveArtClientDataPPT && ((OliveArtClientDataPPT) data).getPlaceholderAtom() != null) {
			PlaceHolderProperties placeHolder = new PlaceHolderProperties();
			placeHolder.setProperty(PlaceHolderProperties.TYPE, new EnumProperty<PlaceHolderStyle.Type>(
					placeHolderType(((OliveArtClientDataPPT) data).getPlaceholderAtom().getPlacementId())));
			placeHolder.setProperty(PlaceHolderProperties.INDEX,
					new IntProperty(((OliveArtClientDataPPT) data).getPlaceholderAtom().getPosition()));
			builder.setPlaceHolder(placeHolder);
		}
		TextShape textShape = builder.build(context);
		appendText(textShape, text);
		return textShape;
	}

	/**
	 * Writes the text with a paragraph mark after each paragraph (the last one has none in the
	 * file), a span per paragraph's text and one for its mark.
	 */
	static void appendText(TextShape shape, String text) {
		StringBuilder all = new StringBuilder();
		for (String paragraph : text.split("\r", -1)) {
			if (paragraph.length() > 0) {
				all.append(paragraph);
				shape.getSpanTree().setElementAtPosition(new SpanProperties(), all.length() - 1);
			}
			all.append(PPT2007Convertor.PARAGRAPH_END);
			shape.getSpanTree().setElementAtPosition(new SpanProperties(), all.length() - 1);
			shape.getParagraphTree().setElementAtPosition(new ParagraphProperties(), all.length() - 1);
		}
		shape.getContentTree().appendText(all);
	}

	/**
	 * The model's placeholder kind for a PlaceholderAtom's placement id.
	 */
	static PlaceHolderStyle.Type placeHolderType(int placementId) {
		switch (placementId) {
		case 1:
		case 13:
		case 17:
			return PlaceHolderStyle.Type.Title;
		case 2:
		case 14:
		case 18:
			return PlaceHolderStyle.Type.Body;
		case 3:
		case 15:
			return PlaceHolderStyle.Type.CenteredTitle;
		case 4:
		case 16:
			return PlaceHolderStyle.Type.Subtitle;
		case 7:
			return PlaceHolderStyle.Type.DateTime;
		case 8:
			return PlaceHolderStyle.Type.SlideNumber;
		case 9:
			return PlaceHolderStyle.Type.Footer;
		case 10:
			return PlaceHolderStyle.Type.Header;
		case 20:
			return PlaceHolderStyle.Type.Chart;
		case 21:
			return PlaceHolderStyle.Type.Table;
		case 22:
			return PlaceHolderStyle.Type.ClipArt;
		case 23:
			return PlaceHolderStyle.Type.Diagram;
		case 24:
			return PlaceHolderStyle.Type.Media;
		case 26:
			return PlaceHolderStyle.Type.Picture;
		}
		return PlaceHolderStyle.Type.Object;
	}

	private Object resource(ResourcePath path) {
		ResourceEntity<?> entity = resourceEntityContainer.get(path);
		return entity == null ? null : entity.getResource();
	}
}
