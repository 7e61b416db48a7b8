/*
 * Builds a TextDocument's text and range lists from a reader's stream of calls. Text is appended
 * with text(), and each end call records a range from where the last element of its kind stopped
 * to the current text length, with the properties set since. Tables and fields are kept on stacks,
 * so nested ones get their depth as level. A Listener, if set, hears paragraph, table and section
 * ends, and loadFinished closes whatever run, paragraph, field and section is still open.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Fills a TextDocument in reading order: each end call closes the element that began where the
 * last one of its kind ended (tables where startTable was called), with the properties set last.
 */
public class TextDocumentLoader implements ITextLoader {

	/**
	 * Hears the blocks of the text as they are read; depthInTableCell is how many tables the
	 * block lies in.
	 */
	public interface Listener {

		void onEndParagraph(int depthInTableCell);

		void onEndTable(int depthInTableCell);

		void onEndSection();
	}

	/**
	 * One open table: where it, its current row and its current cell began, and the properties to
	 * use when each is closed.
	 */
	private static final class TableState {
		final int start;
		int rowStart;
		int cellStart;
		ElementProperties cellProps;
		ElementProperties rowProps;
		ElementProperties tableProps;

		TableState(int start) {
			this.start = start;
			rowStart = start;
			cellStart = start;
		}
	}

	private final TextDocument document;

	private Listener listener;

	private int spanStart;

	private int paragraphStart;

	private int sectionStart;

	private ElementProperties spanProps;

	private ElementProperties paragraphProps;

	private ElementProperties lastParagraphProps;

	private final Deque<TableState> tables = new ArrayDeque<TableState>();

	private final Deque<Object[]> fields = new ArrayDeque<Object[]>();

	private boolean finished;

	TextDocumentLoader(TextDocument document) {
		this.document = document;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * The current position is the text length, so an element's text must be appended before its
	 * end call.
	 */
	private int pos() {
		return document.text.length();
	}

	@Override
	public void text(CharSequence text) {
		document.text.append(text);
	}

	@Override
	public void setSpanProperties(ElementProperties props) {
		spanProps = props;
	}

	@Override
	public void endSpan() {
		// An empty run records nothing but still clears the properties, so ones set for it do not
		// carry into the next run.
		if (pos() > spanStart) {
			document.ranges.get(ElementPropertiesType.spanProperties).add(new TextDocument.Range(spanStart, pos(), 0,
					spanProps != null ? spanProps : new SpanProperties()));
		}
		spanStart = pos();
		spanProps = null;
	}

	@Override
	public void setParagraphProperties(ElementProperties props) {
		paragraphProps = props;
	}

	@Override
	public void endParagraph() {
		// Closes any open run first, so a run never crosses a paragraph end. For text "ab\n"
		// appended from position 0, this call yields the paragraph range [0, 3).
		if (spanStart < pos()) {
			endSpan();
		}
		ElementProperties props = paragraphProps != null ? paragraphProps : new ParagraphProperties();
		if (pos() > paragraphStart) {
			document.ranges.get(ElementPropertiesType.paragraphProperties)
					.add(new TextDocument.Range(paragraphStart, pos(), 0, props));
		}
		// Kept even when the paragraph was empty, because endSection gives a section the
		// properties of its last paragraph.
		lastParagraphProps = props;
		paragraphStart = pos();
		paragraphProps = null;
		if (listener != null) {
			listener.onEndParagraph(tables.size());
		}
	}

	@Override
	public void startTable() {
		tables.push(new TableState(pos()));
	}

	@Override
	public void setCellProperties(ElementProperties props) {
		if (!tables.isEmpty()) {
			tables.peek().cellProps = props;
		}
	}

	@Override
	public void endCell() {
		TableState t = tables.peek();
		if (t == null) {
			return;
		}
		// The level is the number of open tables, so a cell in the outermost table gets 1 and one
		// in a table nested inside it gets 2.
		document.ranges.get(ElementPropertiesType.cellProperties)
				.add(new TextDocument.Range(t.cellStart, pos(), tables.size(), t.cellProps));
		t.cellStart = pos();
		t.cellProps = null;
	}

	@Override
	public void setTableRowProperties(ElementProperties props) {
		if (!tables.isEmpty()) {
			tables.peek().rowProps = props;
		}
	}

	@Override
	public void endRow() {
		TableState t = tables.peek();
		if (t == null) {
			return;
		}
		document.ranges.get(ElementPropertiesType.tableRowProperties)
				.add(new TextDocument.Range(t.rowStart, pos(), tables.size(), t.rowProps));
		t.rowStart = pos();
		t.cellStart = pos();
		t.rowProps = null;
	}

	@Override
	public void setTableProperties(ElementProperties props) {
		if (!tables.isEmpty()) {
			tables.peek().tableProps = props;
		}
	}

	@Override
	public void endTable() {
		if (tables.isEmpty()) {
			return;
		}
		// Read before the pop, so the table gets the same level its cells and rows got.
		int level = tables.size();
		TableState t = tables.pop();
		document.ranges.get(ElementPropertiesType.tableProperties)
				.add(new TextDocument.Range(t.start, pos(), level, t.tableProps));
		if (listener != null) {
			listener.onEndTable(tables.size());
		}
	}

	@Override
	public void startField(ElementProperties props) {
		fields.push(new Object[] { pos(), props });
	}

	@Override
	public void endField() {
		if (fields.isEmpty()) {
			return;
		}
		Object[] f = fields.pop();
		// The level is the count of fields still open after the pop. A field started at 2 inside
		// one started at 0 and ended at 5 gets level 1; the outer one, ended at 7, gets level 0.
		document.fields.add(new TextDocument.Range((Integer) f[0], pos(), fields.size(), (ElementProperties) f[1]));
	}

	@Override
	public void endSection() {
		if (pos() > sectionStart) {
			document.sections.add(new TextDocument.Range(sectionStart, pos(), 0, lastParagraphProps));
		}
		sectionStart = pos();
		if (listener != null) {
			listener.onEndSection();
		}
	}

	/**
	 * Closes what is still open: the last run, paragraph and section.
	 */
	@Override
	public void loadFinished() {
		if (spanStart < pos()) {
			endSpan();
		}
		if (paragraphStart < pos()) {
			endParagraph();
		}
		// Open fields end at the last position, innermost first. The section is closed after the
		// paragraph so that it takes that paragraph's properties.
		while (!fields.isEmpty()) {
			endField();
		}
		if (sectionStart < pos()) {
			endSection();
		}
		finished = true;
	}
}
