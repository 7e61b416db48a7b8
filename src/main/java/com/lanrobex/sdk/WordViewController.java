package com.lanrobex.sdk;

import java.util.List;

import olivejavax.oliveannotation.Nullable;

/**
 * Controller for a Word view, with editing, selection, undo/redo, save, revisions and bookmarks.
 */
public interface WordViewController extends DocumentViewController {

	/**
	 * A null field means "not set" when writing a style, and "mixed across the range" or "not
	 * reported" when reading one.
	 */
	public static final class SpanStyle {
		public Boolean bold;
		public Boolean italic;
		public Boolean underline;
		public Boolean strikethrough;

		// 0xRRGGBB;
		public Integer textColor;

		/**
		 * The font size is stored as an Integer.
		 */
		public Integer fontSize;
	}

	/**
	 * Returns the previous listener; pass null to clear it.
	 */
	@Nullable
	public DocumentChangeListener setDocumentChangeListener(
			@Nullable DocumentChangeListener l);

	@Nullable
	public SelectionListener setSelectionListener(@Nullable SelectionListener l);

	@Nullable
	public InternalCopyListener setInternalCopyListener(
			@Nullable InternalCopyListener l);

	public static interface SaveListener {
		public void onSaveProgressChanged(int percentage);

		public void onSaveFinished();

		public void onSaveCancelled();

		public void onSaveError(String message, Throwable t);
	}

	/**
	 * start and end are character offsets into the document text.
	 */
	public void setSpanStyle(int start, int end, SpanStyle style)
			throws UnsupportedOperationException;

	public SpanStyle getSpanStyle(int start, int end);

	public boolean setSelection(int start, int end);

	public int getSelectionStart();

	public int getSelectionEnd();

	/**
	 * Returns the text between the start and end offsets, without formatting.
	 */
	public String getPlainText(int start, int end);

	public boolean canUndo();

	public boolean canRedo();

	public boolean undo();

	public boolean redo();

	/**
	 * True when there are changes that have not been saved.
	 */
	public boolean isDocumentDirty() throws UnsupportedOperationException;

	/**
	 * Save this document. When this operation is in progress, it will notify
	 * <code>l</code> about the progress.
	 */
	public void save(SaveListener l) throws UnsupportedOperationException;

	/**
	 * Describe how the final document will look like after all revising
	 * operations are accepted:
	 * 
	 * <pre>
	 * FinalStat: show after accept
	 * OriginalStat: show before accept
	 * OriginalShowReviStat: show revision
	 * 
	 * </pre>
	 */
	public static enum RevisingStyle {
		FinalStat, OriginalStat, OriginalShowReviStat
	}

	public void setRevisingStyle(final RevisingStyle rs);

	public List<String> listBookmarks();

	public void goToBookmark(String bookmark);
}
