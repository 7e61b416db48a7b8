package com.lanrobex.office.wio.convert.docx;

import android.text.TextUtils;
import android.util.Xml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.CT_Arc;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_F;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Formulas;
import com.lanrobex.office.opc.vml.CT_Line;
import com.lanrobex.office.opc.vml.CT_Path;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Shapetype;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.docx.FactoryParameter.VmlType;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.impl.WordDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.word.content.GroupShape;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.tempFiles.TempFilesPackage;

import org.xmlpull.v1.XmlPullParser;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the main text of a Word 2007 (.docx) package: paragraphs with their alignment, runs with
 * bold, italic, underline, size and colour, tabs and line breaks, and tables, and the VML shapes
 * of its runs (w:pict), whose geometry, fill and line DocxShapeUtils makes.
 */
public class DocxImporter extends ImporterBase implements IDocxDocument {

	private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

	private static final String V = "urn:schemas-microsoft-com:vml";

	private static final String O = "urn:schemas-microsoft-com:office:office";

	private static final String W10 = "urn:schemas-microsoft-com:office:word";

	/** The VML path of an oval: one ellipse through the whole 21600 square. */
	private static final String OVAL_PATH = "al10800,10800,10800,10800,0,23592960xe";

	private WordDocumentLoader shapeLoader;

	private TempFilesPackage workDir;

	private int drawingID;

	/** The VML elements open at the parser's position, innermost first. */
	private final Deque<OfficeElement> vml = new ArrayDeque<OfficeElement>();

	/** The groups open at the parser's position, innermost first. */
	private final Deque<GroupShape> groups = new ArrayDeque<GroupShape>();

	private final Map<String, CT_Shapetype> shapeTypes = new HashMap<String, CT_Shapetype>();

	private CT_Wrap wrap;

	private ITextLoader text;

	private ParagraphProperties paragraph;

	private SpanProperties span;

	/** The paragraphs a text box's paragraph opened inside, innermost first. */
	private final Deque<ParagraphProperties> outerParagraphs = new LinkedList<ParagraphProperties>();

	/** The runs a text box's paragraph opened inside, innermost first. */
	private final Deque<SpanProperties> outerSpans = new LinkedList<SpanProperties>();

	/** The run's properties when its outermost VML shape or group started (a text box's runs end before it). */
	private SpanProperties shapeRunSpan;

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
		this.workDir = workDir;
		shapeLoader = loader instanceof WordDocumentLoader ? (WordDocumentLoader) loader : null;
		ZipFile zip = new ZipFile(_file);
		try {
			ZipEntry entry = zip.getEntry("word/document.xml");
			if (entry == null) {
				throw new IOException("no word/document.xml in " + _file);
			}
			long total = Math.max(1, entry.getSize());
			final long[] consumed = new long[1];
			InputStream in = new FilterInputStream(zip.getInputStream(entry)) {
				@Override
				public int read() throws IOException {
					int b = super.read();
					if (b >= 0) consumed[0]++;
					return b;
				}

				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					int n = super.read(b, off, len);
					if (n > 0) consumed[0] += n;
					return n;
				}
			};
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
					} else if (event == XmlPullParser.START_TAG && isVml(parser.getNamespace())) {
						startVml(parser.getName(), parser);
					} else if (event == XmlPullParser.END_TAG && isVml(parser.getNamespace())) {
						endVml(parser.getName());
					} else if (event == XmlPullParser.TEXT && inText) {
						text.text(parser.getText());
					}
					if (++count % 256 == 0) {
						if (Thread.currentThread().isInterrupted()) {
							throw new IOException(new InterruptedException());
						}
						if (listener != null && entry.getSize() > 0) {
							listener.notifyLoad((int) Math.min(999, consumed[0] * 1000L / total));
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
			outerParagraphs.push(paragraph);
			outerSpans.push(span);
			span = null;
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
			paragraph = outerParagraphs.pop();
			span = outerSpans.pop();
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

	@Override
	public TempFilesPackage getTempFilesPackage() {
		return workDir;
	}

	@Override
	public void updateDrawingID(int drawingID) {
		this.drawingID = Math.max(this.drawingID, drawingID);
	}

	private static boolean isVml(String ns) {
		return V.equals(ns) || O.equals(ns) || W10.equals(ns);
	}

	private void startVml(String name, XmlPullParser parser) {
		OfficeElement element = null;
		if (vml.isEmpty() && groups.isEmpty()) {
			shapeRunSpan = span;
		}
		if (name.equals("shape") || name.equals("rect") || name.equals("roundrect") || name.equals("oval")) {
			element = new CT_Shape();
		} else if (name.equals("shapetype")) {
			element = new CT_Shapetype();
		} else if (name.equals("line")) {
			element = new CT_Line();
		} else if (name.equals("polyline")) {
			element = new CT_PolyLine();
		} else if (name.equals("curve")) {
			element = new CT_Curve();
		} else if (name.equals("arc")) {
			element = new CT_Arc();
		} else if (name.equals("fill")) {
			element = new CT_Fill();
		} else if (name.equals("stroke")) {
			element = new CT_Stroke();
		} else if (name.equals("path")) {
			element = new CT_Path();
		} else if (name.equals("formulas")) {
			element = new CT_Formulas();
		} else if (name.equals("f")) {
			element = new CT_F();
		} else if (name.equals("wrap")) {
			wrap = new CT_Wrap();
			readAttributes(parser, wrap);
		} else if (name.equals("group")) {
			String style = parser.getAttributeValue(null, "style");
			TransformProperty transform = DocxShapeUtils.getTransformProperty(style, null, null, !groups.isEmpty(),
					new FactoryParameter(VmlType.CT_Group, vmlParams(parser, "coordsize", "coordorigin")));
			groups.push(new GroupShape(transform));
		}
		if (element != null) {
			element.setTagName(name);
			readAttributes(parser, element);
			vml.push(element);
		}
	}

	private void endVml(String name) {
		if (name.equals("group")) {
			GroupShape group = groups.pop();
			if (groups.isEmpty()) {
				wrap = null;
			}
			place(group);
			return;
		}
		if (vml.isEmpty() || !name.equals(vml.peek().getTagName())) {
			return;
		}
		OfficeElement element = vml.pop();
		if (element instanceof CT_Shapetype) {
			CT_Shapetype shapeType = (CT_Shapetype) element;
			if (shapeType.id != null) {
				shapeTypes.put(shapeType.id, shapeType);
			}
		} else if (!vml.isEmpty()) {
			append(vml.peek(), element);
		} else {
			Shape shape = convert(element);
			wrap = null;
			if (shape != null) {
				place(shape);
			}
		}
	}

	/** Puts a shape into its group, or into the text as a placeholder character of its run. */
	private void place(Shape shape) {
		if (!groups.isEmpty()) {
			groups.peek().addChild(shape);
		} else if (shapeLoader != null && shapeRunSpan != null) {
			text.setSpanProperties(shapeRunSpan);
			text.endSpan();
			SpanProperties shapeSpan = new SpanProperties();
			shapeRunSpan.copyPropertiesTo(shapeSpan);
			shapeSpan.setProperty(139, IntProperty.create(shapeLoader.addShape(shape)));
			text.setSpanProperties(shapeSpan);
			text.text("\uE001");
			text.endSpan();
		}
	}

	/** A VML shape element as the Word view's shape, or null for one of no known kind. */
	private Shape convert(OfficeElement element) {
		boolean inGroup = !groups.isEmpty();
		String style;
		String id;
		String fillColor;
		String filled;
		String strokeColor;
		String strokeWeight;
		String stroked;
		CT_Fill fill;
		CT_Stroke stroke;
		short spt = 0;
		TransformProperty transform;
		GeometryProperty geometry;
		if (element instanceof CT_Shape) {
			CT_Shape shape = (CT_Shape) element;
			withShapeType(shape);
			style = shape.style;
			id = shape.id;
			fillColor = shape.fillcolor;
			filled = shape.filled;
			strokeColor = shape.strokecolor;
			strokeWeight = shape.strokeweight;
			stroked = shape.stroked;
			fill = shape.ct_fill;
			stroke = shape.ct_stroke;
			spt = shape.spt == null ? 0 : shape.spt.shortValue();
			transform = DocxShapeUtils.getTransformProperty(style, wrap, null, inGroup, null);
			if (transform == null) {
				return null;
			}
			String tag = shape.getTagName();
			String path = tag.equals("shape") && (shape.path != null || (shape.ct_path != null && shape.ct_path.v != null))
					? DocxShapeUtils.getCustomPath(shape, transform) : null;
			if (tag.equals("oval")) {
				geometry = DocxShapeUtils.getCustomShapeGeometryProperty(shape, OVAL_PATH, transform);
			} else if (path != null && path.indexOf('@') < 0 && path.indexOf('#') < 0) {
				// formulas are evaluated for freeforms (spt 100); a preset type's path that still
				// names them is drawn as a rectangle
				geometry = DocxShapeUtils.getCustomShapeGeometryProperty(shape, path, transform);
			} else {
				geometry = DocxShapeUtils.getPresetShapeGeometryProperty(shape, "rect", transform);
			}
		} else if (element instanceof CT_Line) {
			CT_Line line = (CT_Line) element;
			style = line.style; id = line.id; fillColor = line.fillcolor; filled = line.filled;
			strokeColor = line.strokecolor; strokeWeight = line.strokeweight; stroked = line.stroked;
			fill = line.ct_fill; stroke = line.ct_stroke;
			transform = DocxShapeUtils.getTransformProperty(style, wrap, null, inGroup,
					new FactoryParameter(VmlType.CT_Line, fields("from", line.from, "to", line.to)));
			geometry = DocxShapeUtils.getLineGeometryProperty(line);
		} else if (element instanceof CT_PolyLine) {
			CT_PolyLine line = (CT_PolyLine) element;
			style = line.style; id = line.id; fillColor = line.fillcolor; filled = line.filled;
			strokeColor = line.strokecolor; strokeWeight = line.strokeweight; stroked = line.stroked;
			fill = line.ct_fill; stroke = line.ct_stroke;
			transform = DocxShapeUtils.getTransformProperty(style, wrap, null, inGroup,
					new FactoryParameter(VmlType.CT_PolyLine, fields("points", line.points, null, null)));
			geometry = transform == null ? null : DocxShapeUtils.getPolylineGeometryProperty(line, transform);
		} else if (element instanceof CT_Curve) {
			CT_Curve curve = (CT_Curve) element;
			style = curve.style; id = curve.id; fillColor = curve.fillcolor; filled = curve.filled;
			strokeColor = curve.strokecolor; strokeWeight = curve.strokeweight; stroked = curve.stroked;
			fill = curve.ct_fill; stroke = curve.ct_stroke;
			transform = DocxShapeUtils.getTransformProperty(style, wrap, null, inGroup, null);
			geometry = transform == null ? null : DocxShapeUtils.getCurveGeometryProperty(curve, transform);
		} else if (element instanceof CT_Arc) {
			CT_Arc arc = (CT_Arc) element;
			style = arc.style; id = arc.id; fillColor = arc.fillcolor; filled = arc.filled;
			strokeColor = arc.strokecolor; strokeWeight = arc.strokeweight; stroked = arc.stroked;
			fill = arc.ct_fill; stroke = arc.ct_stroke;
			transform = DocxShapeUtils.getTransformProperty(style, wrap, null, inGroup, null);
			geometry = transform == null ? null : DocxShapeUtils.getArcGeometryProperty(arc, transform);
		} else {
			return null;
		}
		if (transform == null) {
			return null;
		}
		ShapeProperty.Builder basic = new ShapeProperty.Builder();
		DocxShapeUtils.setBasicProp(basic, this, id, null, null, spt);
		FillProperty fillProperty = filled != null && !DocxShapeUtils.getBoolean(filled)
				? FillProperty.NoFill.getInstance()
				: DocxShapeUtils.getFillProperty(this, null, spt, fillColor, fill, null, null, null);
		LineProperty line = DocxShapeUtils.getLineProperty(this, spt, stroke, strokeColor, strokeWeight, null,
				stroked == null ? null : DocxShapeUtils.getBoolean(stroked),
				filled == null ? null : DocxShapeUtils.getBoolean(filled), null);
		return new SingleShape(basic.build(), transform, geometry, fillProperty, line);
	}

	/** A shape with type="#id" takes what it does not give itself from that shape type. */
	private void withShapeType(CT_Shape shape) {
		CT_Shapetype type = shape.type == null ? null : shapeTypes.get(shape.type.replace("#", ""));
		if (type == null) {
			return;
		}
		if (shape.path == null && shape.ct_path == null) {
			shape.path = type.path;
			if (type.ct_path != null) {
				shape.appendMember(type.ct_path);
			}
		}
		if (shape.ct_formulas == null && type.ct_formulas != null) {
			shape.appendMember(type.ct_formulas);
		}
		if (shape.adj == null) {
			shape.adj = type.adj;
		} else if (type.adj != null) {
			// adjust values merge by position: a blank or missing one of the shape keeps the type's
			String[] own = shape.adj.split(",", -1), given = type.adj.split(",", -1);
			String[] merged = Arrays.copyOf(given, Math.max(own.length, given.length));
			for (int i = 0; i < own.length; i++) {
				if (own[i].trim().length() > 0 || merged[i] == null) merged[i] = own[i];
			}
			shape.adj = TextUtils.join(",", merged);
		}
		if (shape.coordsize == null) shape.coordsize = type.coordsize;
		if (shape.coordorigin == null) shape.coordorigin = type.coordorigin;
		if (shape.spt == null) shape.spt = type.spt;
		if (shape.fillcolor == null) shape.fillcolor = type.fillcolor;
		if (shape.filled == null) shape.filled = type.filled;
		if (shape.stroked == null) shape.stroked = type.stroked;
		if (shape.ct_fill == null && type.ct_fill != null) shape.appendMember(type.ct_fill);
		if (shape.ct_stroke == null && type.ct_stroke != null) shape.appendMember(type.ct_stroke);
	}

	private static Map<String, Object> vmlParams(XmlPullParser parser, String... names) {
		Map<String, Object> params = new HashMap<String, Object>();
		for (String name : names) {
			String value = parser.getAttributeValue(null, name);
			if (value != null) {
				params.put(name, value);
			}
		}
		return params;
	}

	private static Map<String, Object> fields(String name1, String value1, String name2,
			String value2) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (value1 != null) params.put(name1, value1);
		if (value2 != null) params.put(name2, value2);
		return params;
	}

	/** Sets each attribute on the element's public field of its local name (text, number or decimal). */
	private static void readAttributes(XmlPullParser parser, Object element) {
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			try {
				Field field = element.getClass().getField(parser.getAttributeName(i));
				String value = parser.getAttributeValue(i);
				if (field.getType() == String.class) {
					field.set(element, value);
				} else if (field.getType() == Float.class) {
					field.set(element, Float.valueOf(value));
				} else if (field.getType() == BigDecimal.class) {
					field.set(element, new BigDecimal(value.replace("fd", "")));
				}
			} catch (NoSuchFieldException e) {
				// an attribute the model does not keep
			} catch (Exception e) {
				// a value that is not a number is left out
			}
		}
	}

	/** Adds a child element to its VML parent through the parent's appendMember. */
	private static void append(OfficeElement parent, OfficeElement child) {
		try {
			parent.getClass().getMethod("appendMember", OfficeElement.class).invoke(parent, child);
		} catch (Exception e) {
			// a parent that keeps no children
		}
	}
}
