package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.TreeMap;

/**
 * A text with its runs, paragraphs, table cells, rows and tables, fields and sections, each kept
 * as ranges [start, end) with their properties. Paragraphs end with '\n'. Table ranges carry
 * their nesting level (1 the outermost table); runs and paragraphs have level 0.
 */
public class TextDocument implements IEditableTextDocument {

	/**
	 * Property id of a paragraph's list; ParagraphPropertiesId 210 is its level.
	 */
	static final int LIST_ID = 209;

	static final int LIST_LEVEL = 210;

	static final class Range {
		int start;
		int end;
		final int level;
		ElementProperties props;

		Range(int start, int end, int level, ElementProperties props) {
			this.start = start;
			this.end = end;
			this.level = level;
			this.props = props;
		}
	}

	final StringBuilder text = new StringBuilder();

	final EnumMap<ElementPropertiesType, List<Range>> ranges = new EnumMap<ElementPropertiesType, List<Range>>(
			ElementPropertiesType.class);

	final List<Range> fields = new ArrayList<Range>();

	final List<Range> sections = new ArrayList<Range>();

	private final WordDocument wordDocument;

	private final TextDocumentLoader loader;

	public TextDocument(WordDocument wordDocument) {
		this.wordDocument = wordDocument;
		for (ElementPropertiesType type : ElementPropertiesType.values()) {
			ranges.put(type, new ArrayList<Range>());
		}
		loader = new TextDocumentLoader(this);
	}

	public TextDocumentLoader getLoader() {
		return loader;
	}

	public WordDocument getWordDocument() {
		return wordDocument;
	}

	@Override
	public int getTextLength() {
		return text.length();
	}

	@Override
	public CharSequence getText(int start, int length) {
		return text.subSequence(start, start + length);
	}

	private Range innermost(int pos, ElementPropertiesType type) {
		Range found = null;
		for (Range r : ranges.get(type)) {
			if (r.start <= pos && pos < r.end && (found == null || r.level > found.level)) {
				found = r;
			}
		}
		return found;
	}

	private Range atLevel(int pos, int level, ElementPropertiesType type) {
		for (Range r : ranges.get(type)) {
			if (r.start <= pos && pos < r.end && r.level == level) {
				return r;
			}
		}
		return null;
	}

	@Override
	public ElementProperties getPropertiesAt(int pos, ElementPropertiesType type) {
		Range r = innermost(pos, type);
		return r == null ? null : r.props;
	}

	@Override
	public int howLongIsElementAt(int pos, ElementPropertiesType type) {
		Range r = innermost(pos, type);
		return r == null ? 0 : r.end - pos;
	}

	@Override
	public ElementProperties getLevelPropertiesAt(int pos, int level, ElementPropertiesType type) {
		Range r = atLevel(pos, level, type);
		return r == null ? null : r.props;
	}

	@Override
	public int howLongIsLevelElementAt(int pos, int level, ElementPropertiesType type) {
		Range r = atLevel(pos, level, type);
		return r == null ? 0 : r.end - pos;
	}

	@Override
	public int getTableLevel(int pos) {
		int level = 0;
		for (Range r : ranges.get(ElementPropertiesType.tableProperties)) {
			if (r.start <= pos && pos < r.end) {
				level++;
			}
		}
		return level;
	}

	/**
	 * The start of the paragraph at pos.
	 */
	public int getParagraphStart(int pos) {
		Range r = innermost(pos, ElementPropertiesType.paragraphProperties);
		return r == null ? pos : r.start;
	}

	/**
	 * The section properties (the last paragraph's properties of the section) at pos, or null.
	 */
	public ElementProperties getSectionPropertiesAt(int pos) {
		for (Range r : sections) {
			if (r.start <= pos && pos < r.end) {
				return r.props;
			}
		}
		return null;
	}

	@Override
	public IRangeSpansIterator<FieldProperties> getFieldSpans() {
		// position -> the fields ending there (innermost first), then those starting (outermost first)
		final TreeMap<Integer, List<Object[]>> events = new TreeMap<Integer, List<Object[]>>();
		for (Range f : fields) {
			add(events, f.end, new Object[] { f, Boolean.FALSE });
		}
		for (Range f : fields) {
			add(events, f.start, new Object[] { f, Boolean.TRUE });
		}
		return new IRangeSpansIterator<FieldProperties>() {

			@Override
			public boolean hasNext() {
				return !events.isEmpty();
			}

			@Override
			public int getNextPos() {
				return events.firstKey();
			}

			@Override
			public ISpannedRangesIterator<FieldProperties> next() {
				final List<Object[]> at = events.pollFirstEntry().getValue();
				return new ISpannedRangesIterator<FieldProperties>() {
					int index;

					@Override
					public boolean hasNext() {
						return index < at.size();
					}

					@Override
					public boolean isNextRangeStarting() {
						Object[] e = at.get(index);
						return (Boolean) e[1] || ((Range) e[0]).start == ((Range) e[0]).end;
					}

					@Override
					public boolean isNextRangeEnding() {
						Object[] e = at.get(index);
						return !(Boolean) e[1] || ((Range) e[0]).start == ((Range) e[0]).end;
					}

					@Override
					public FieldProperties next() {
						return (FieldProperties) ((Range) at.get(index++)[0]).props;
					}
				};
			}
		};
	}

	private static void add(TreeMap<Integer, List<Object[]>> events, int pos, Object[] event) {
		List<Object[]> list = events.get(pos);
		if (list == null) {
			list = new ArrayList<Object[]>();
			events.put(pos, list);
		}
		Range r = (Range) event[0];
		// an empty field is reported once, as both start and end
		if (r.start == r.end && !(Boolean) event[1]) {
			return;
		}
		list.add(event);
	}

	private List<List<Range>> allRanges() {
		List<List<Range>> all = new ArrayList<List<Range>>(ranges.values());
		all.add(fields);
		all.add(sections);
		return all;
	}

	/**
	 * Inserts text at pos; it joins the run and paragraph it is typed into.
	 */
	public void insert(final int pos, CharSequence s) {
		final int n = s.length();
		recordUndo(() -> text.delete(pos, pos + n));
		text.insert(pos, s);
		final boolean afterBreak = pos > 0 && text.charAt(pos - 1) == '\n';
		for (List<Range> list : allRanges()) {
			for (Range r : list) {
				if (r.start > pos || (r.start == pos && pos > 0 && !afterBreak)) {
					r.start += n;
				}
				if (r.end > pos || (r.end == pos && r.start != pos && !afterBreak)) {
					r.end += n;
				}
			}
		}
		if (ranges.get(ElementPropertiesType.spanProperties).isEmpty()) {
			ranges.get(ElementPropertiesType.spanProperties).add(new Range(0, text.length(), 0, new SpanProperties()));
		}
		if (ranges.get(ElementPropertiesType.paragraphProperties).isEmpty()) {
			ranges.get(ElementPropertiesType.paragraphProperties)
					.add(new Range(0, text.length(), 0, new ParagraphProperties()));
		}
	}

	/**
	 * Deletes length chars at pos; ranges left empty go.
	 */
	public void delete(final int pos, int length) {
		int end = pos + length;
		final String removed = text.substring(pos, end);
		recordUndo(() -> text.insert(pos, removed));
		text.delete(pos, end);
		for (List<Range> list : allRanges()) {
			for (int i = list.size() - 1; i >= 0; i--) {
				Range r = list.get(i);
				r.start = shift(r.start, pos, end);
				r.end = shift(r.end, pos, end);
				if (r.start >= r.end && list != fields) {
					list.remove(i);
				}
			}
		}
	}

	private static int shift(int x, int pos, int end) {
		if (x <= pos) {
			return x;
		}
		return x >= end ? x - (end - pos) : pos;
	}

	/**
	 * Splits the ranges of a kind at pos so that a range starts there.
	 */
	private void split(List<Range> list, int pos) {
		for (int i = 0; i < list.size(); i++) {
			Range r = list.get(i);
			if (r.start < pos && pos < r.end) {
				list.add(i + 1, new Range(pos, r.end, r.level, copyOf(r.props)));
				r.end = pos;
				return;
			}
		}
	}

	/**
	 * Sets the given properties (over the ones there) on the runs of [pos, pos + length).
	 */
	public void setCharacterProperties(int pos, int length, ElementProperties props) {
		recordUndo(null);
		List<Range> spans = ranges.get(ElementPropertiesType.spanProperties);
		split(spans, pos);
		split(spans, pos + length);
		for (Range r : spans) {
			if (r.start >= pos && r.end <= pos + length) {
				r.props = copyOf(r.props);
				props.copyPropertiesTo(r.props);
			}
		}
	}

	/**
	 * Sets the given properties (over the ones there) on each paragraph that [pos, pos + length)
	 * touches.
	 */
	public void setParagraphProperties(int pos, int length, ElementProperties props) {
		recordUndo(null);
		for (Range r : ranges.get(ElementPropertiesType.paragraphProperties)) {
			if (r.start < pos + Math.max(length, 1) && r.end > pos) {
				r.props = copyOf(r.props);
				props.copyPropertiesTo(r.props);
			}
		}
	}

	/**
	 * Whether each list paragraph of [start, end) can change its list level by delta (levels
	 * 0..8).
	 */
	public boolean canIncreaseListLevel(int start, int end, int delta) {
		for (Range r : ranges.get(ElementPropertiesType.paragraphProperties)) {
			if (r.start < end && r.end > start && r.props.getProperty(LIST_ID) != null) {
				int level = r.props.getIntProperty(LIST_LEVEL, 0) + delta;
				if (level < 0 || level > 8) {
					return false;
				}
			}
		}
		return true;
	}

	public void increaseListLevel(int pos, int length, int delta) {
		recordUndo(null);
		for (Range r : ranges.get(ElementPropertiesType.paragraphProperties)) {
			if (r.start < pos + Math.max(length, 1) && r.end > pos && r.props.getProperty(LIST_ID) != null) {
				int level = Math.max(0, Math.min(8, r.props.getIntProperty(LIST_LEVEL, 0) + delta));
				r.props = copyOf(r.props);
				r.props.setProperty(LIST_LEVEL, IntProperty.create(level));
			}
		}
	}

	/**
	 * Adds a picture to the document and answers its id.
	 */
	public int insertPicture(ImageSource image) {
		final int id = wordDocument.addImage(image);
		wordDocument.addUndoStep(() -> wordDocument.releaseImage(id));
		return id;
	}

	/**
	 * A copy of props to change: an edit changes a copy, so that the ones an undo step keeps stay
	 * as they were.
	 */
	private static ElementProperties copyOf(ElementProperties props) {
		try {
			return props.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Keeps, in the document's undo command being recorded, the way back from the edit about to
	 * be made: textBack (if any) puts the text back, then each range gets its bounds and
	 * properties of now again.
	 */
	private void recordUndo(final Runnable textBack) {
		if (!wordDocument.isRecordingUndo()) {
			return;
		}
		final List<List<Range>> lists = allRanges();
		final List<Range[]> saved = new ArrayList<Range[]>();
		for (List<Range> list : lists) {
			Range[] copy = new Range[list.size()];
			for (int i = 0; i < copy.length; i++) {
				Range r = list.get(i);
				copy[i] = new Range(r.start, r.end, r.level, r.props);
			}
			saved.add(copy);
		}
		wordDocument.addUndoStep(() -> {
			if (textBack != null) {
				textBack.run();
			}
			for (int i = 0; i < lists.size(); i++) {
				List<Range> list = lists.get(i);
				list.clear();
				for (Range r : saved.get(i)) {
					list.add(new Range(r.start, r.end, r.level, r.props));
				}
			}
		});
	}
}
