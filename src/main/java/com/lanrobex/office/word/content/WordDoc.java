package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.IRangeSpansIterator;
import com.lanrobex.office.wio.docmodel.impl.ISpannedRangesIterator;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.util.ListUtils;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The view's side of a loaded document: its main text and its bookmarks (name to position).
 */
public class WordDoc extends CPRange {

	private final WordDocument mWordDocument;
	/** The text this view shows: the main text, or a shape's text box. */
	private final TextDocument mText;
	private final Map<String, Integer> mBookmarks = new LinkedHashMap<>();
	/** The floating objects that the layouts placed, in the order they were found. */
	private final List<Floatable> mFloatables = new ArrayList<>();
	private final List<Floatable> mSavedFloatables = new ArrayList<>();

	// span property ids of the document model
	private static final int FONT = 100;
	private static final int ITALIC = 104;
	private static final int BOLD = 105;
	private static final int UNDERLINE = 106;
	private static final int SIZE = 107;
	private static final int COLOR = 108;
	private static final int STRIKE = 114;
	private static final int VERTICAL_POSITION = 117;
	private static final int SHAPE = 139;
	private static final int FONT_NAME = 1700;
	private static final int FIELD_FORMULA = 700;
	/** The paragraph's style, an id of the document's Styles. */
	private static final int STYLE = 0;
	/** Half-points of text with no size. */
	private static final int DEFAULT_SIZE = 20;
	private static final char COLUMN_BREAK = '\uE001';
	private static final char LINE_BREAK = '\uE002';

	private WordDoc(WordDocument wordDocument, TextDocument text) {
		mWordDocument = wordDocument;
		mText = text;
	}

	public static WordDoc wrap(WordDocument wordDocument) {
		return new WordDoc(wordDocument, wordDocument.getMainText());
	}

	/** A view of one text of the document, such as a shape's text box. */
	public static WordDoc wrap(WordDocument wordDocument, TextDocument text) {
		return new WordDoc(wordDocument, text);
	}

	public WordDocument wordDocument() {
		return mWordDocument;
	}

	public TextDocument mainTextDocument() {
		return mText;
	}

	/** The end of the main text: its length. */
	public int end() {
		return mainTextDocument().getTextLength();
	}

	public void addBookmark(String name, int position) {
		mBookmarks.put(name, position);
	}

	/** The bookmark's position, or -1 when the document has none of that name. */
	public int getBookmarkPosition(String name) {
		Integer position = mBookmarks.get(name);
		return position == null ? -1 : position;
	}

	public List<String> getBookmarkNames() {
		return new ArrayList<>(mBookmarks.keySet());
	}

	@Override
	public int start() {
		return 0;
	}

	public CharSequence getText(int start, int end) {
		return mainTextDocument().getText(start, end - start);
	}

	/** The font's family name; "" (the system's default family) for a run with no font. */
	public String getFontName(int fontId) {
		ElementProperties font = fontId >= 0 && fontId < mWordDocument.getNumFonts()
				? mWordDocument.getFont(fontId) : null;
		return font == null ? "" : font.getStringProperty(FONT_NAME, "");
	}

	public ImageSource getImageSource(int imageId) {
		return mWordDocument.getImage(imageId);
	}

	public Shape getShape(int shapeId) {
		return mWordDocument.getShape(shapeId);
	}

	/**
	 * The run at cp: the range of its span properties (within its paragraph) and its formatting.
	 */
	public Span getSpan(int cp) {
		TextDocument text = mainTextDocument();
		Span span = new Span();
		int len = Math.max(1, text.howLongIsElementAt(cp, ElementPropertiesType.spanProperties));
		Paragraph p = getParagraph(cp);
		span.mStart = cp;
		span.mEnd = Math.min(cp + len, Math.max(cp + 1, p.end()));
		ElementProperties props = text.getPropertiesAt(cp, ElementPropertiesType.spanProperties);
		if (props != null && span.mStart > 0) {
			// the run starts where its properties start
			while (span.mStart > p.start()
					&& text.getPropertiesAt(span.mStart - 1, ElementPropertiesType.spanProperties) == props) {
				span.mStart--;
			}
		}
		if (props == null) {
			// text without run properties runs on to the next run that has some
			while (span.mEnd < p.end()
					&& text.getPropertiesAt(span.mEnd, ElementPropertiesType.spanProperties) == null) {
				span.mEnd++;
			}
		}
		// a line or column break is a run of its own
		String run = text.getText(span.mStart, span.mEnd - span.mStart).toString();
		if (isBreak(run.charAt(cp - span.mStart))) {
			span.mStart = cp;
			span.mEnd = cp + 1;
		} else {
			int runStart = span.mStart;
			for (int i = cp - runStart - 1; i >= 0; i--) {
				if (isBreak(run.charAt(i))) {
					span.mStart = runStart + i + 1;
					break;
				}
			}
			for (int i = cp - runStart + 1; i < run.length(); i++) {
				if (isBreak(run.charAt(i))) {
					span.mEnd = runStart + i;
					break;
				}
			}
		}
		char ch = text.getText(span.mStart, 1).charAt(0);
		span.mAutoLineBreakSymbol = ch == LINE_BREAK;
		span.mColumnBreakSymbol = ch == COLUMN_BREAK;
		props = withStyle(props, text.getPropertiesAt(cp, ElementPropertiesType.paragraphProperties));
		if (props == null) {
			span.mRawTextSize = DEFAULT_SIZE;
			span.mTextColor = 0xff000000;
			return span;
		}
		span.mFontId = props.getIntProperty(FONT, -1);
		span.mBold = props.getBooleanProperty(BOLD, false);
		span.mItalic = props.getBooleanProperty(ITALIC, false);
		span.mUnderlineType = props.getIntProperty(UNDERLINE, 0);
		span.mStrikeThrough = props.getIntProperty(STRIKE, 0);
		span.mRawTextSize = props.getIntProperty(SIZE, DEFAULT_SIZE);
		int position = props.getIntProperty(VERTICAL_POSITION, 0);
		span.mSuperscript = position == 1;
		span.mSubscript = position == 2;
		Property color = props.getProperty(COLOR);
		span.mTextColor = color instanceof ColorProperty && !((ColorProperty) color).isAuto()
				? 0xff000000 | ((ColorProperty) color).getRGB() : 0xff000000;
		Property shape = props.getProperty(SHAPE);
		if (shape instanceof IntProperty) {
			Shape s = getShape(((IntProperty) shape).getValue());
			if (s instanceof SingleShape || s instanceof GroupShape) {
				// a drawn shape (the .docx reader's VML shapes) is drawn through its geometry
				span.isShape = true;
				span.shapeId = ((IntProperty) shape).getValue();
			} else if (s != null) {
				// a picture shape (the .doc reader's inline pictures) is drawn as an image
				span.mImage = true;
				span.mImageId = s.getImageId();
			}
		}
		return span;
	}

	private static boolean isBreak(char ch) {
		return ch == LINE_BREAK || ch == COLUMN_BREAK;
	}

	/**
	 * The run's properties over the run formatting of its paragraph's style and of the styles
	 * that style is based on.
	 */
	private ElementProperties withStyle(ElementProperties run, ElementProperties paragraph) {
		Styles styles = mWordDocument.getStyles();
		Style style = paragraph == null ? null : styles.getStyle(paragraph.getIntProperty(STYLE, -1));
		if (style == null) {
			return run;
		}
		Deque<Style> chain = new ArrayDeque<>();
		for (; style != null && !chain.contains(style); style = styles.getStyle(style.getBaseID())) {
			chain.push(style);
		}
		SpanProperties merged = new SpanProperties();
		for (Style s : chain) {
			if (s.getSpanProps() != null) {
				s.getSpanProps().copyPropertiesTo(merged);
			}
		}
		if (run != null) {
			run.copyPropertiesTo(merged);
		}
		return merged;
	}

	/** The paragraph at cp. */
	public Paragraph getParagraph(int cp) {
		TextDocument text = mainTextDocument();
		int start = text.getParagraphStart(cp);
		int len = text.howLongIsElementAt(cp, ElementPropertiesType.paragraphProperties);
		int end = len > 0 ? cp + len : end();
		if (len <= 0) {
			// text without paragraph properties runs to the next paragraph end
			String rest = text.getText(cp, end() - cp).toString();
			int nl = rest.indexOf('\n');
			end = nl < 0 ? end() : cp + nl + 1;
			start = cp;
			while (start > 0 && text.getText(start - 1, 1).charAt(0) != '\n') {
				start--;
			}
		}
		return new Paragraph(this, start, end,
				text.getPropertiesAt(cp, ElementPropertiesType.paragraphProperties));
	}

	/** How many tables hold cp: 0 in the main text's body. */
	public int nestingLevel(int cp) {
		return mainTextDocument().getTableLevel(cp);
	}

	/** The table of the given nesting level (1 the outermost) that holds cp. */
	public Table getTable(int cp, int level) {
		TextDocument text = mainTextDocument();
		ElementProperties props = text.getLevelPropertiesAt(cp, level, ElementPropertiesType.tableProperties);
		int end = cp + text.howLongIsLevelElementAt(cp, level, ElementPropertiesType.tableProperties);
		int start = cp;
		while (start > 0 && text.howLongIsLevelElementAt(start - 1, level, ElementPropertiesType.tableProperties) == end - start + 1
				&& text.getLevelPropertiesAt(start - 1, level, ElementPropertiesType.tableProperties) == props) {
			start--;
		}
		return new Table(start, end, level, props);
	}

	/** The list item's label of the paragraph at cp with the given level numbers. */
	public String getListItemText(int cp, int[] listNumbers) {
		ParagraphPropertiesGetter ppg = new ParagraphPropertiesGetter();
		ppg.init(mWordDocument, mainTextDocument(), cp);
		return ListUtils.getListItemText(mWordDocument, listNumbers, ppg);
	}

	public List<Floatable> getFloatables() {
		return mFloatables;
	}

	public void addFloatables(List<Floatable> floatables) {
		for (Floatable f : floatables) {
			if (!mFloatables.contains(f)) {
				mFloatables.add(f);
			}
		}
	}

	public void removeFloatables(List<Floatable> floatables) {
		if (floatables != null) {
			mFloatables.removeAll(floatables);
		}
	}

	/** Drops the floating objects that the layout placed. */
	public void clearFloatables(WordLayout layout) {
		for (java.util.Iterator<Floatable> it = mFloatables.iterator(); it.hasNext();) {
			if (it.next().getOwnerLayout() == layout) {
				it.remove();
			}
		}
	}

	/**
	 * Sets the layout's floating objects aside while it lays a part out again, so only the ones
	 * found anew are in the list; restoreFloatables puts the others back.
	 */
	public void saveAndEmptyFloatables(WordLayout layout) {
		mSavedFloatables.clear();
		for (java.util.Iterator<Floatable> it = mFloatables.iterator(); it.hasNext();) {
			Floatable f = it.next();
			if (f.getOwnerLayout() == layout) {
				mSavedFloatables.add(f);
				it.remove();
			}
		}
	}

	public void restoreFloatables() {
		addFloatables(mSavedFloatables);
		mSavedFloatables.clear();
	}

	/** Whether cp lies in the result of a HYPERLINK field. */
	public boolean isInHyperlink(int cp) {
		IRangeSpansIterator<FieldProperties> it = mText.getFieldSpans();
		List<FieldProperties> open = new ArrayList<>();
		while (it.hasNext() && it.getNextPos() <= cp) {
			ISpannedRangesIterator<FieldProperties> at = it.next();
			while (at.hasNext()) {
				boolean starting = at.isNextRangeStarting();
				boolean ending = at.isNextRangeEnding();
				FieldProperties field = at.next();
				if (ending) {
					open.remove(field);
				} else if (starting) {
					open.add(field);
				}
			}
		}
		for (FieldProperties field : open) {
			if (field.getStringProperty(FIELD_FORMULA, "").trim().startsWith(FieldProperties.HyperlinkFieldName)) {
				return true;
			}
		}
		return false;
	}

	/** The run flags that the importers set for comments, notes and format revisions. */
	public boolean isInComment(int cp) {
		return getSpan(cp).comment();
	}

	public boolean isInFootNote(int cp) {
		return getSpan(cp).mFootnoteSymbol;
	}

	public boolean isInEndNote(int cp) {
		return getSpan(cp).mEndnoteSymbol;
	}

	public boolean isInFormatResivion(int cp) {
		return getSpan(cp).formatRevision();
	}
}
