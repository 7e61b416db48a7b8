package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.PPTContextAccessor;
import com.lanrobex.office.powerpoint.extract.ResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.convert.pptx.ChartConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.MathConvertor;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ChartSpace;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorScheme;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeStyleSheet;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_RegularTextRun;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_LineProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NoFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrix;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Table;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableCell;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableRow;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextField;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextLineBreak;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextParagraph;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_CommonSlideData;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GraphicalObjectFrame;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Placeholder;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Presentation;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Shape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Slide;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideIdListEntry;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideLayout;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideMaster;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TablePropertiesGetter;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;
import com.lanrobex.office.powerpoint.wrapper.WebLayoutWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts the record trees a PPTX package was loaded into (see DocumentLoader) into the
 * presentation model: the presentation's slide size and first slide number, then each slide of
 * the slide list in order, with its layout and master, each sheet with its shape tree. A shape
 * with a text body becomes a TextShape whose text holds one paragraph per text paragraph, each
 * ended by a paragraph mark, and one span per run; placeholders keep their type and index.
 */
public class PPT2007Convertor extends DocumentConvertor {

	private static final String REL_SLIDE_LAYOUT =
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout";
	private static final String REL_SLIDE_MASTER =
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster";
	private static final String REL_THEME =
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";

	/** The end mark of a paragraph in a text tree. */
	static final char PARAGRAPH_END = '\r';
	/** A line break inside a paragraph. */
	static final char LINE_BREAK = '\u000B';

	/** The default slide size (10 by 7.5 inches, in EMUs) when the presentation gives none. */
	private static final int DEFAULT_SLIDE_WIDTH = 9144000;
	private static final int DEFAULT_SLIDE_HEIGHT = 6858000;

	private final Map<ResourcePath, SlideLayout> layouts = new HashMap<ResourcePath, SlideLayout>();
	private final Map<ResourcePath, SlideMaster> masters = new HashMap<ResourcePath, SlideMaster>();

	@Override
	public void convertContent(PPTContextAccessor contextAccessor,
			ResourceEntityContainer resourceContainer) throws Exception {
		this.contextAccessor = contextAccessor;
		this.resourceEntityContainer = resourceContainer;
		PPTContext context = contextAccessor.getContext();

		ResourcePath presentationPath = findPresentation(resourceContainer);
		if (presentationPath == null) {
			throw new IllegalStateException("No presentation part in the package");
		}
		CT_Presentation presentation = (CT_Presentation) resource(presentationPath);

		int width = DEFAULT_SLIDE_WIDTH;
		int height = DEFAULT_SLIDE_HEIGHT;
		if (presentation.sldSz != null) {
			width = presentation.sldSz.cx;
			height = presentation.sldSz.cy;
		}
		contextAccessor.setPresentationProperties(new PresentationPropertiesGetter(width, height,
				presentation.firstSlideNum, new ListProperties()));

		if (presentation.sldIdLst == null) {
			return;
		}
		RelationshipsHandler rels = relationships(presentationPath);
		List<CT_SlideIdListEntry> entries = presentation.sldIdLst.sldId;
		for (int i = 0; i < entries.size(); i++) {
			checkCancel();
			ResourcePath slidePath = target(presentationPath, rels, entries.get(i).id2);
			Object record = slidePath == null ? null : resource(slidePath);
			if (record instanceof CT_Slide) {
				contextAccessor.addSlide(convertSlide(context, slidePath, (CT_Slide) record));
			}
			if (statusListener != null) {
				statusListener.onConvertProgressChanged(
						(int) ((long) (i + 1) * CONVERT_MAX_PROGRESS / entries.size()));
			}
		}
	}

	@Override
	protected void dispose() {
		layouts.clear();
		masters.clear();
	}

	private Slide convertSlide(PPTContext context, ResourcePath path, CT_Slide record) {
		SlideLayout layout = null;
		ResourcePath layoutPath = targetOfType(path, REL_SLIDE_LAYOUT);
		if (layoutPath != null) {
			layout = convertLayout(context, layoutPath);
		}
		Slide slide = new Slide(context, layout, record.showMasterSp);
		slide.setHidden(!record.show);
		convertSheet(context, slide, path, record.cSld);
		return slide;
	}

	private SlideLayout convertLayout(PPTContext context, ResourcePath path) {
		SlideLayout layout = layouts.get(path);
		if (layout != null) {
			return layout;
		}
		Object record = resource(path);
		if (!(record instanceof CT_SlideLayout)) {
			return null;
		}
		CT_SlideLayout layoutRecord = (CT_SlideLayout) record;
		SlideMaster master = null;
		ResourcePath masterPath = targetOfType(path, REL_SLIDE_MASTER);
		if (masterPath != null) {
			master = convertMaster(context, masterPath);
		}
		layout = new SlideLayout(context, master, layoutRecord.showMasterSp);
		convertSheet(context, layout, path, layoutRecord.cSld);
		layouts.put(path, layout);
		return layout;
	}

	private SlideMaster convertMaster(PPTContext context, ResourcePath path) {
		SlideMaster master = masters.get(path);
		if (master != null) {
			return master;
		}
		Object record = resource(path);
		if (!(record instanceof CT_SlideMaster)) {
			return null;
		}
		master = new SlideMaster(context);
		Theme theme = new Theme();
		ResourcePath themePath = targetOfType(path, REL_THEME);
		Object themeRecord = themePath == null ? null : resource(themePath);
		if (themeRecord instanceof CT_OfficeStyleSheet) {
			CT_OfficeStyleSheet sheet = (CT_OfficeStyleSheet) themeRecord;
			theme.setName(sheet.name);
			if (sheet.themeElements != null) {
				theme.setColorScheme(colorScheme(sheet.themeElements.clrScheme));
				styleMatrix(theme, sheet.themeElements.fmtScheme);
			}
		}
		if (theme.getColorScheme() == null) {
			theme.setColorScheme(new ColorScheme());
		}
		master.setTheme(theme);
		master.setColorScheme(colorMap(theme.getColorScheme(), ((CT_SlideMaster) record).clrMap));
		convertSheet(context, master, path, ((CT_SlideMaster) record).cSld);
		masters.put(path, master);
		return master;
	}

	private void convertSheet(PPTContext context, Sheet sheet, ResourcePath path,
			CT_CommonSlideData cSld) {
		if (cSld == null) {
			return;
		}
		sheet.setName(cSld.name);
		if (cSld.bg != null && cSld.bg.bgPr != null) {
			FillProperty fill = solidFill(cSld.bg.bgPr.solidFill);
			if (fill != null) {
				Background background = new Background(context, cSld.bg.bgPr.shadeToTitle);
				background.setFillProperty(fill);
				sheet.setBackground(background);
			}
		}
		if (cSld.spTree != null) {
			KeyFactory.Scope scope = KeyFactory.Scope.get(Sheet.class, path.getFullPath());
			RootShape root = new RootShape(context, new Key("spTree", 0, scope), cSld.name);
			appendShapes(context, root, cSld.spTree, scope, path);
			sheet.setRootShape(root);
		}
	}

	/**
	 * Appends the text shapes, tables and charts of a shape tree; the shapes of a group join the tree in their
	 * drawing order, as the model has no group shape.
	 */
	private void appendShapes(PPTContext context, RootShape root, CT_GroupShape group,
			KeyFactory.Scope scope, ResourcePath path) {
		if (group.shapeList == null) {
			return;
		}
		for (ElementRecord record : group.shapeList) {
			if (record instanceof CT_Shape) {
				CT_Shape shape = (CT_Shape) record;
				if (shape.txBody != null) {
					root.appendChild(convertTextShape(context, shape, scope));
				}
			} else if (record instanceof CT_GroupShape) {
				appendShapes(context, root, (CT_GroupShape) record, scope, path);
			} else if (record instanceof CT_GraphicalObjectFrame) {
				CT_GraphicalObjectFrame frame = (CT_GraphicalObjectFrame) record;
				if (frame.graphic != null && frame.graphic.graphicData != null
						&& frame.graphic.graphicData.tbl != null) {
					root.appendChild(convertTable(context, frame, scope));
				} else if (frame.graphic != null && frame.graphic.graphicData != null
						&& frame.graphic.graphicData.chart != null) {
					ChartShape chart = convertChart(context, frame, scope, path);
					if (chart != null) {
						root.appendChild(chart);
					}
				}
			}
		}
	}

	/**
	 * The chart of a graphic frame's c:chart, read from the chart part its relationship names.
	 */
	private ChartShape convertChart(PPTContext context, CT_GraphicalObjectFrame frame, KeyFactory.Scope scope,
			ResourcePath path) {
		ResourcePath chartPath = target(path, relationships(path), frame.graphic.graphicData.chart.id);
		Object space = chartPath == null ? null : resource(chartPath);
		if (!(space instanceof CT_ChartSpace)) {
			return null;
		}
		long id = 0;
		String name = null;
		if (frame.nvGraphicFramePr != null && frame.nvGraphicFramePr.cNvPr != null) {
			id = frame.nvGraphicFramePr.cNvPr.id;
			name = frame.nvGraphicFramePr.cNvPr.name;
		}
		return ChartConvertor.convert(context, new Key("graphicFrame", id, scope), name,
				frame.xfrm != null ? transform(frame.xfrm) : null, (CT_ChartSpace) space);
	}

	static TextShape convertTextShape(PPTContext context, CT_Shape shape, KeyFactory.Scope scope) {
		long id = 0;
		String name = null;
		CT_Placeholder ph = null;
		boolean hidden = false;
		if (shape.nvSpPr != null) {
			if (shape.nvSpPr.cNvPr != null) {
				id = shape.nvSpPr.cNvPr.id;
				name = shape.nvSpPr.cNvPr.name;
				hidden = shape.nvSpPr.cNvPr.hidden;
			}
			if (shape.nvSpPr.nvPr != null) {
				ph = shape.nvSpPr.nvPr.ph;
			}
		}
		TextShape.Builder builder = new TextShape.Builder(new Key("sp", id, scope), name);
		builder.hidden(hidden);
		if (shape.spPr != null && shape.spPr.xfrm != null) {
			builder.setTransform(transform(shape.spPr.xfrm));
		}
		if (ph != null) {
			PlaceHolderProperties placeHolder = new PlaceHolderProperties();
			placeHolder.setProperty(PlaceHolderProperties.TYPE,
					new EnumProperty<PlaceHolderStyle.Type>(placeHolderType(ph.type)));
			placeHolder.setProperty(PlaceHolderProperties.INDEX, new IntProperty((int) ph.idx));
			builder.setPlaceHolder(placeHolder);
		}
		TextShape textShape = builder.build(context);
		appendText(textShape, shape.txBody);
		return textShape;
	}

	/**
	 * Writes the paragraphs of a text body into the shape: the text with a paragraph mark after
	 * each paragraph, a span per run (a field counts as a run, a line break is a span of its
	 * own) and one for the paragraph mark; each element is set at its last position. The
	 * paragraphs' equations go to the shape's math.
	 */
	static void appendText(TextShape shape, CT_TextBody body) {
		StringBuilder text = new StringBuilder();
		appendParagraphs(text, shape.getSpanTree(), shape.getParagraphTree(), body, PARAGRAPH_END);
		shape.getContentTree().appendText(text);
		for (CT_TextParagraph paragraph : body.paragraphs) {
			if (paragraph.mathEquation != null) {
				MathConvertor.convert(paragraph.mathEquation, shape.getMathEquation());
			}
		}
	}

	/**
	 * A table's cells in rows: each cell's paragraphs, its last paragraph mark being the cell's end
	 * mark (the row's end mark for a row's last cell), with its width (of the grid columns it
	 * spans) and span; a row's height. Cells that a span covers (hMerge) are left out.
	 */
	static TableShape convertTable(PPTContext context, CT_GraphicalObjectFrame frame, KeyFactory.Scope scope) {
		long id = 0;
		String name = null;
		if (frame.nvGraphicFramePr != null && frame.nvGraphicFramePr.cNvPr != null) {
			id = frame.nvGraphicFramePr.cNvPr.id;
			name = frame.nvGraphicFramePr.cNvPr.name;
		}
		CT_Table tbl = frame.graphic.graphicData.tbl;
		TableProperties properties = new TableProperties();
		if (tbl.tblPr != null) {
			boolean[] flags = { tbl.tblPr.firstRow, tbl.tblPr.lastRow, tbl.tblPr.firstCol, tbl.tblPr.lastCol,
					tbl.tblPr.bandRow, tbl.tblPr.bandCol };
			for (int i = 0; i < flags.length; i++) {
				properties.setProperty(TablePropertiesGetter.FIRST_ROW + i, BooleanProperty.create(flags[i]));
			}
		}
		TableShape.Builder builder = new TableShape.Builder(new Key("graphicFrame", id, scope), name);
		builder.setTableProperties(properties);
		if (frame.xfrm != null) {
			builder.setTransform(transform(frame.xfrm));
		}
		TableShape table = builder.build(context);
		StringBuilder text = new StringBuilder();
		for (CT_TableRow row : tbl.tr) {
			List<CT_TableCell> cells = new ArrayList<CT_TableCell>();
			for (CT_TableCell cell : row.tc) {
				if (!cell.hMerge) {
					cells.add(cell);
				}
			}
			int column = 0;
			for (int c = 0; c < cells.size(); c++) {
				CT_TableCell cell = cells.get(c);
				long width = 0;
				for (int k = column; tbl.tblGrid != null && k < column + cell.gridSpan
						&& k < tbl.tblGrid.gridCol.size(); k++) {
					width += tbl.tblGrid.gridCol.get(k).w;
				}
				column += cell.gridSpan;
				char end = c == cells.size() - 1 ? TableShape.ROW_END_SYMBOL : TableShape.CELL_END_SYMBOL;
				if (cell.txBody != null && !cell.txBody.paragraphs.isEmpty()) {
					appendParagraphs(text, table.getSpanTree(), table.getParagraphTree(), cell.txBody, end);
				} else {
					text.append(end);
					table.getSpanTree().setElementAtPosition(new SpanProperties(), text.length() - 1);
					table.getParagraphTree().setElementAtPosition(new ParagraphProperties(), text.length() - 1);
				}
				TableCellProperties cellProperties = new TableCellProperties();
				if (width > 0) {
					cellProperties.setProperty(WebLayoutWrapper.CELL_WIDTH, WidthProperty.create(2, (int) width));
				}
				cellProperties.setProperty(504, IntProperty.create(cell.gridSpan));
				table.getTableCellTree().setElementAtPosition(cellProperties, text.length() - 1);
			}
			if (!cells.isEmpty()) {
				TableRowProperties rowProperties = new TableRowProperties();
				rowProperties.setProperty(WebLayoutWrapper.ROW_HEIGHT, WidthProperty.create(2, (int) row.h));
				table.getTableRowTree().setElementAtPosition(rowProperties, text.length() - 1);
			}
		}
		table.getContentTree().appendText(text);
		return table;
	}

	/**
	 * Appends a text body's paragraphs, each closed by a paragraph mark (the last one by the given
	 * mark), with their spans and paragraph elements.
	 */
	private static void appendParagraphs(StringBuilder text, IElementsTree<SpanProperties> spans,
			IElementsTree<ParagraphProperties> paragraphs, CT_TextBody body, char lastEnd) {
		for (int p = 0; p < body.paragraphs.size(); p++) {
			CT_TextParagraph paragraph = body.paragraphs.get(p);
			for (ElementRecord run : paragraph.textList) {
				String runText = null;
				if (run instanceof CT_RegularTextRun) {
					runText = value(((CT_RegularTextRun) run).t);
				} else if (run instanceof CT_TextField) {
					runText = value(((CT_TextField) run).t);
				} else if (run instanceof CT_TextLineBreak) {
					runText = String.valueOf(LINE_BREAK);
				}
				if (runText != null && runText.length() > 0) {
					text.append(runText);
					spans.setElementAtPosition(new SpanProperties(), text.length() - 1);
				}
			}
			text.append(p == body.paragraphs.size() - 1 ? lastEnd : PARAGRAPH_END);
			spans.setElementAtPosition(new SpanProperties(), text.length() - 1);
			paragraphs.setElementAtPosition(new ParagraphProperties(), text.length() - 1);
		}
	}

	/**
	 * The place, size, rotation and flips of a shape's a:xfrm; a missing offset or size stays
	 * unset, so a placeholder takes its owner's.
	 */
	static TransformComponent transform(CT_Transform2D xfrm) {
		TransformComponent transform = new TransformComponent();
		if (xfrm.off != null) {
			transform.set(TransformComponent.Offset, new Coordinate(xfrm.off.x, xfrm.off.y));
		}
		if (xfrm.ext != null) {
			transform.set(TransformComponent.Extents, new Size(xfrm.ext.cx, xfrm.ext.cy));
		}
		transform.set(TransformComponent.Rotation, xfrm.rot);
		transform.set(TransformComponent.HorizontalFlip, xfrm.flipH);
		transform.set(TransformComponent.VerticalFlip, xfrm.flipV);
		return transform;
	}

	/**
	 * The colors of a theme's a:clrScheme; a slot given as a system color takes its last color.
	 */
	static ColorScheme colorScheme(CT_ColorScheme record) {
		ColorScheme scheme = new ColorScheme();
		if (record == null) {
			return scheme;
		}
		CT_Color[] colors = { record.dk1, record.lt1, record.dk2, record.lt2, record.accent1, record.accent2,
				record.accent3, record.accent4, record.accent5, record.accent6, record.hlink, record.folHlink };
		ColorSchemeEnum[] slots = { ColorSchemeEnum.Dark1, ColorSchemeEnum.Light1, ColorSchemeEnum.Dark2,
				ColorSchemeEnum.Light2, ColorSchemeEnum.Accent1, ColorSchemeEnum.Accent2, ColorSchemeEnum.Accent3,
				ColorSchemeEnum.Accent4, ColorSchemeEnum.Accent5, ColorSchemeEnum.Accent6, ColorSchemeEnum.Hyperlink,
				ColorSchemeEnum.FollowedHyperlink };
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == null) {
				continue;
			}
			String rgb = null;
			if (colors[i].srgbClr != null) {
				rgb = colors[i].srgbClr.val;
			} else if (colors[i].sysClr != null) {
				rgb = colors[i].sysClr.lastClr;
			}
			ColorProperty color = rgb(rgb);
			if (color != null) {
				scheme.setSchemeColor(slots[i], color);
			}
		}
		return scheme;
	}

	/**
	 * The theme's colors seen through a master's p:clrMap (e.g. bg1="lt1" maps Background1 onto
	 * Light1).
	 */
	static ColorScheme colorMap(ColorScheme base, CT_ColorMapping map) {
		ColorSchemeOverride scheme = new ColorSchemeOverride(base);
		if (map == null) {
			return scheme;
		}
		String[] targets = { map.bg1, map.tx1, map.bg2, map.tx2 };
		ColorSchemeEnum[] slots = { ColorSchemeEnum.Background1, ColorSchemeEnum.Text1,
				ColorSchemeEnum.Background2, ColorSchemeEnum.Text2 };
		for (int i = 0; i < targets.length; i++) {
			ColorSchemeEnum target = schemeSlot(targets[i]);
			if (target != null) {
				scheme.setMapping(slots[i], target);
			}
		}
		return scheme;
	}

	private static ColorSchemeEnum schemeSlot(String name) {
		if ("dk1".equals(name)) {
			return ColorSchemeEnum.Dark1;
		} else if ("lt1".equals(name)) {
			return ColorSchemeEnum.Light1;
		} else if ("dk2".equals(name)) {
			return ColorSchemeEnum.Dark2;
		} else if ("lt2".equals(name)) {
			return ColorSchemeEnum.Light2;
		}
		return null;
	}

	private static ColorProperty rgb(String hex) {
		if (hex == null) {
			return null;
		}
		try {
			return ColorProperty.formRGBBase(Integer.parseInt(hex, 16));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * A solid fill of an RGB color (a:srgbClr) or of a scheme color (a:schemeClr: the style color
	 * phClr, an accent, dk1/lt1/dk2/lt2), or null for any other fill.
	 */
	public static FillProperty solidFill(CT_SolidColorFillProperties fill) {
		if (fill != null && fill.schemeClr != null && fill.schemeClr.val != null) {
			String name = fill.schemeClr.val;
			ColorSchemeEnum slot = "phClr".equals(name) ? ColorSchemeEnum.StyleColor
					: name.matches("accent[1-6]") ? ColorSchemeEnum.valueOf("Accent" + name.charAt(6)) : schemeSlot(name);
			return slot != null ? new FillProperty.SolidFill(ColorProperty.fromColorScheme(slot)) : null;
		}
		if (fill == null || fill.srgbClr == null || fill.srgbClr.val == null) {
			return null;
		}
		ColorProperty color = rgb(fill.srgbClr.val);
		return color != null ? new FillProperty.SolidFill(color) : null;
	}

	/**
	 * The theme's fill, background fill and line styles (a:fmtScheme), in list order, so a style
	 * reference's index finds its entry: a no fill, a solid fill, or null for the fills not converted
	 * yet; a line with its width and solid fill.
	 */
	static void styleMatrix(Theme theme, CT_StyleMatrix matrix) {
		if (matrix == null) {
			return;
		}
		if (matrix.fillStyleLst != null) {
			for (ElementRecord fill : matrix.fillStyleLst.fills) {
				theme.addFillStyle(fill(fill));
			}
		}
		if (matrix.bgFillStyleLst != null) {
			for (ElementRecord fill : matrix.bgFillStyleLst.fills) {
				theme.addBgFillStyle(fill(fill));
			}
		}
		if (matrix.lnStyleLst != null) {
			for (CT_LineProperties ln : matrix.lnStyleLst.ln) {
				LinePropertiesGetter line = new LinePropertiesGetter();
				line.setWidth(ln.w);
				line.setFill(ln.noFill != null ? FillProperty.NoFill.INSTANCE : solidFill(ln.solidFill));
				theme.addLineStyle(line);
			}
		}
	}

	private static FillProperty fill(ElementRecord fill) {
		if (fill instanceof CT_NoFillProperties) {
			return FillProperty.NoFill.INSTANCE;
		}
		return fill instanceof CT_SolidColorFillProperties ? solidFill((CT_SolidColorFillProperties) fill) : null;
	}

	private static String value(stringType t) {
		return t == null ? null : t.getValue();
	}

	/**
	 * The model's placeholder kind for a schema placeholder type (ST_PlaceholderType).
	 */
	static PlaceHolderStyle.Type placeHolderType(String type) {
		if ("title".equals(type)) {
			return PlaceHolderStyle.Type.Title;
		} else if ("body".equals(type)) {
			return PlaceHolderStyle.Type.Body;
		} else if ("ctrTitle".equals(type)) {
			return PlaceHolderStyle.Type.CenteredTitle;
		} else if ("subTitle".equals(type)) {
			return PlaceHolderStyle.Type.Subtitle;
		} else if ("dt".equals(type)) {
			return PlaceHolderStyle.Type.DateTime;
		} else if ("sldNum".equals(type)) {
			return PlaceHolderStyle.Type.SlideNumber;
		} else if ("ftr".equals(type)) {
			return PlaceHolderStyle.Type.Footer;
		} else if ("hdr".equals(type)) {
			return PlaceHolderStyle.Type.Header;
		} else if ("chart".equals(type)) {
			return PlaceHolderStyle.Type.Chart;
		} else if ("tbl".equals(type)) {
			return PlaceHolderStyle.Type.Table;
		} else if ("clipArt".equals(type)) {
			return PlaceHolderStyle.Type.ClipArt;
		} else if ("dgm".equals(type)) {
			return PlaceHolderStyle.Type.Diagram;
		} else if ("media".equals(type)) {
			return PlaceHolderStyle.Type.Media;
		} else if ("sldImg".equals(type)) {
			return PlaceHolderStyle.Type.SlideImage;
		} else if ("pic".equals(type)) {
			return PlaceHolderStyle.Type.Picture;
		}
		return PlaceHolderStyle.Type.Object;
	}

	private Object resource(ResourcePath path) {
		ResourceEntity<?> entity = resourceEntityContainer.get(path);
		return entity == null ? null : entity.getResource();
	}

	private ResourcePath findPresentation(ResourceEntityContainer container) {
		for (ResourcePath path : container.getAllResourcePath()) {
			if (resource(path) instanceof CT_Presentation) {
				return path;
			}
		}
		return null;
	}

	/**
	 * The relationships part of a part ("folder/_rels/name.rels"), or null.
	 */
	private RelationshipsHandler relationships(ResourcePath part) {
		String folder = part.getFolder().endsWith("/") ? part.getFolder() : part.getFolder() + "/";
		Object rels = resource(new ResourcePath(folder + "_rels", part.getName() + ".rels"));
		return rels instanceof RelationshipsHandler ? (RelationshipsHandler) rels : null;
	}

	private ResourcePath targetOfType(ResourcePath part, String type) {
		RelationshipsHandler rels = relationships(part);
		if (rels == null) {
			return null;
		}
		for (String id : rels.getIds()) {
			if (type.equals(rels.getType(id))) {
				return target(part, rels, id);
			}
		}
		return null;
	}

	/**
	 * The path of a relationship's target, resolved against the folder of the part.
	 */
	static ResourcePath target(ResourcePath part, RelationshipsHandler rels, String id) {
		String target = rels == null || id == null ? null : rels.getTarget(id);
		if (target == null) {
			return null;
		}
		String full = target.startsWith("/") ? target : part.getFolder() + "/" + target;
		java.util.LinkedList<String> names = new java.util.LinkedList<String>();
		for (String name : full.split("/")) {
			if (name.length() == 0 || ".".equals(name)) {
				continue;
			}
			if ("..".equals(name)) {
				if (!names.isEmpty()) {
					names.removeLast();
				}
			} else {
				names.add(name);
			}
		}
		if (names.isEmpty()) {
			return null;
		}
		String name = names.removeLast();
		StringBuilder folder = new StringBuilder();
		for (String n : names) {
			folder.append('/').append(n);
		}
		return new ResourcePath(folder.length() == 0 ? "/" : folder.toString(), name);
	}
}
