/*
 * Adapts a WordViewImpl to the SDK's Word controller interfaces. The constructor hooks the view's
 * copy, selection, edit, scroll and scale callbacks to listener fields that are read when each
 * event fires, so listeners set later are still reached. checkEncrypted must run before loadFile,
 * because it records the file and detected format that loadFile hands to the view. Editing calls
 * such as save, undo, redo and setSpanStyle first check WordConfig and throw
 * UnsupportedOperationException in read-only mode; most other calls forward straight to the view.
 */
package com.lanrobex.office.word;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.util.FUtils;
import com.lanrobex.office.word.util.OliveFSCache;
import com.lanrobex.office.word.view.FontFormatSet;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.office.word.view.WordViewImpl;
import com.lanrobex.sdk.DocumentChangeListener;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.SelectionListener;
import com.lanrobex.sdk.WordViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;
import com.lanrobex.sdk.beta.WordCommentListener;
import com.lanrobex.sdk.beta.WordDocumentStatistics;
import com.lanrobex.sdk.beta.WordHyperlinkListener;
import com.lanrobex.sdk.beta.WordNoteListener;
import com.lanrobex.sdk.beta.WordViewBetaController;
import com.lanrobex.tempFiles.TempFilesManager;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import com.google.common.base.Preconditions;

public class WordViewControllerDelegate extends AbstractDocumentViewController implements WordViewController, WordViewBetaController {

	/**
	 * Set by checkEncrypted and read by loadFile; until checkEncrypted runs, both this and format
	 * stay null.
	 */
	private File file;
	private Recognizer.Format format;
	private WordViewImpl wordView;
	/**
	 * The listener fields below are null until set; a null field means the matching view event is
	 * dropped rather than forwarded.
	 */
	private InternalCopyListener copyListener;
	private SelectionListener selectionListener;
	private DocumentChangeListener documentChangeListener;
	private DocumentViewController.PageScrollListener scrollListener;
	private DocumentViewController.PageScaleListener scaleListener;
	private PageClickListener clickListener;
	
	public WordViewControllerDelegate(Context context, AttributeSet attrs, Map<String, String> params) {
		// The attrs argument is not passed on; the view is built from the context and params
		// alone.
		wordView = new WordViewImpl(context, params);
		wordView.setCopyListener(new WordView.CopyListener() {
			
			@Override
			public void onCopy(String text) {
				if(copyListener != null) {
					copyListener.onCopy(text);
				}
			}
		});
		wordView.setMotionListener(new WordView.MotionListener() {
			
			@Override
			public void onTouchDown(MotionEvent event) {
			}
			
			@Override
			public void onSelectionChanged(int startOff, int endOff) {
				if(selectionListener != null) {
					selectionListener.onSelectionChanged();
				}
			}
			
			@Override
			public void onInteractiveContentsClicked(int position, EnumSet<WordView.InteractiveContent> contents) {
			}
			
			@Override
			public void onEditCommandExecuted(int startOff, int endOff) {
				if(documentChangeListener != null) {
					documentChangeListener.onDocumentChanged();
				}
			}
			
			@Override
			public void onVoiceInputResult(String result) {
			}
		});
		wordView.setClientNotifier(new WordView.ClientNotifier() {
			
			@Override
			public void postViewScrolled(boolean userDriven) {
				// The listener is copied to a local so the posted Runnable uses the one set at
				// notification time, even if the field is replaced or cleared before the Runnable
				// runs on the view's thread.
				final DocumentViewController.PageScrollListener listener = scrollListener;
				if(listener != null) {
					wordView.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onPageScolled(true);
						}
					});
				}
			}
			
			@Override
			public void postViewScaleEnd(float scale) {
				// Same pattern as postViewScrolled: capture the current listener, then deliver on
				// the view's message queue.
				final DocumentViewController.PageScaleListener listener = scaleListener;
				if(listener != null) {
					wordView.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onPageScaleChanged();
						}
					});
				}
			}
			
			@Override
			public void postViewScaleBegin() {
			}
		});
		
	}
	
	public View asView() {
		return wordView;
	}
	
	/**
	 * Clears the shared OliveFSCache singleton before recognising the new file, then stores file
	 * and format for the later loadFile call.
	 */
	@Override
	public boolean checkEncrypted(File file) throws IOException {
		OliveFSCache.getInstance().clear();
		format = Recognizer.recognizeFormat(file);
		this.file = file;
        return FUtils.checkEncrypted(file, format);
	}

	@Override
	public void loadFile(String password, final LoadListener listener) {
		// Each load gets a fresh temporary-files package rooted in the app's cache directory.
		TempFilesPackage tfp = TempFilesManager.createTempFilesPackage(wordView.getContext().getCacheDir().getAbsolutePath());
		wordView.loadFile(file, tfp, format, password, new WordView.LoadListener() {
			
			@Override
			public void onWrongPassword() {
				listener.onWrongPassword("", null);
			}
			
			@Override
			public void onLoadProgressChanged(int progress) {
				listener.onProgressChanged(progress);
			}
			
			@Override
			public void onLoadFinished() {
				listener.onDocumentLoaded();
			}
			
			@Override
			public void onLoadError(String msg, Throwable t) {
				listener.onError(msg, t);
			}
			
			// Reports to the view that no recovery is needed, so every load is a plain open.
			@Override
			public boolean needsRecovery() {
				return false;
			}
			
			@Override
			public void onLoadCancelled() {
			}
		});
	}

	/**
	 * Chooses the extension from the format flag: true gives ".docx", false gives ".doc".
	 */
	@Override
	protected String getSuffix(boolean isXml) {
        return isXml ? ".docx" : ".doc";
	}

	/**
	 * Calls the view's destroy, the same call destory makes, rather than a separate cancel.
	 */
	@Override
	public void stopLoading() {
		wordView.destroy();
	}

	@Override
	public int getPrintPageCount() {
		throw new UnsupportedOperationException();
	}

	@Override
	public float getPrintPageAspectRatio(int page) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void printPage(Canvas printCanvas, int page, int width, int height) {
		throw new UnsupportedOperationException();
	};
	
	@Override
	public void zoomIn() {
		// Checking canZoomIn first makes a call at the zoom limit do nothing.
		if(wordView.canZoomIn()) {
			wordView.zoomIn();
		}
	}

	@Override
	public void zoomOut() {
		if(wordView.canZoomOut()) {
			wordView.zoomOut();
		}
	}
	
	@Override
	public void goToBottom() {
		// Moves to the end by collapsing the selection at the document's last offset, which lets
		// the view bring it into sight; with no document loaded this does nothing.
		WordDoc doc = wordView.getWordDoc();
		if(doc != null) {
			int end = doc.end();
			wordView.select(end, end);
		}
	}

	@Override
	public void goToTop() {
		// A collapsed selection at offset 0 puts the caret at the start of the document.
		wordView.select(0, 0);
	}

	@Override
	public int getScrollX() {
		return wordView.getScrollX();
	}

	@Override
	public int getScrollY() {
		return wordView.getScrollY();
	}

	@Override
	public int getMaxScrollX() {
		return wordView.getMaxScrollX();
	}

	@Override
	public  int getMaxScrollY() {
		return wordView.getMaxScrollY();
	}

	@Override
	public void scrollTo(int x, int y, boolean instant) {
		// The view's third argument is the inverse of instant: scrollTo(x, y, true) passes false,
		// and false passes true.
		wordView.scrollTo(x, y, !instant);
	}

	@Override
	public void search(String queryText, boolean matchWholeWord) {		
	}

	@Override
	public boolean findNext() {
		return false;
	}

	@Override
	public boolean findPrev() {
		return false;
	}

	@Override
	public void finishSearch() {
	}
	
	@Override
	public List<String> listBookmarks() {
		return wordView.getWordDoc().getBookmarkNames();
	}

	@Override
	public void goToBookmark(String bookname) {
		// A null name is ignored instead of being passed to the view.
		if(bookname != null) {
			wordView.goToBookmark(bookname);
		}
	}
	
	@Override
	public WordDocumentStatistics getDocumentStatistics() {
		return null;
	}

	public void destory() {
		wordView.destroy();
	}

	@Override
	public int getSelectionStart() {
		return wordView.getSelectionStart();
	}

	@Override
	public int getSelectionEnd() {
		return wordView.getSelectionEnd();
	}

	@Override
	public String getPlainText(int start, int end) {
		return wordView.getPlainText(start, end);
	}

	@Override
	public void setBackgroundColor(int color) {
		wordView.setBackgroundColor(color);
	}

	/**
	 * Like the other listener setters that return a value, this swaps in the new listener and
	 * returns the previous one, which may be null.
	 */
	@Override
	public InternalCopyListener setInternalCopyListener(InternalCopyListener listener) {
		InternalCopyListener old = copyListener;
		copyListener = listener;
		return old;
	}

	@Override
	public SelectionListener setSelectionListener(SelectionListener listener) {
		SelectionListener old = selectionListener;
		selectionListener = listener;
		return old;
	}

	@Override
	public boolean setSelection(int start, int end) {
		// Returns true whatever the view does with the range.
		wordView.select(start, end);
		return true;
	}

	@Override
	public void setPageScrollListener(DocumentViewController.PageScrollListener listener) {
		scrollListener = listener;
	}
	
	@Override
	public void setPageClickListener(final PageClickListener listener) {
		// The listener is stored and also handed to the view at once; clicks reach it through the
		// view, not through a callback wired in the constructor.
		clickListener = listener;
		if(wordView != null) {
			wordView.setPageClickListener(listener);
		}
	}

	@Override
	public void setPageScaleListener(DocumentViewController.PageScaleListener listener) {
		scaleListener = listener;
	}

	@Override
	public void setRevisingStyle(WordViewController.RevisingStyle style) {
		// Maps each SDK revising style to the view's style of the same name; any other value
		// leaves the view's style unchanged.
		switch (style) {
		case FinalStat:
			wordView.setRevisingStyle(WordView.RevisingStyle.FinalStat);
			break;
		case OriginalStat:
			wordView.setRevisingStyle(WordView.RevisingStyle.OriginalStat);
			break;
		case OriginalShowReviStat:
			wordView.setRevisingStyle(WordView.RevisingStyle.OriginalShowReviStat);
			break;
		default:
			break;
		}
	}	
	
	@Override
	public void setNoteListener(WordNoteListener listener) {
	}

	@Override
	public void setCommentListener(WordCommentListener listener) {
	}

	@Override
	public void setHyperlinkListener(WordHyperlinkListener listener) {
	}

	@Override
	public void save(final WordViewController.SaveListener listener) {
		// A null listener throws NullPointerException before the read-only check, so it fails even
		// in read-only mode.
		Preconditions.checkNotNull(listener);
		if (WordConfig.isReadOnly()) {
			throw new UnsupportedOperationException();
		}

		// The adapter forwards each save callback to the caller's listener unchanged.
		wordView.save(new WordView.SaveListener() {

			@Override
			public void onSaveProgressChanged(int progress) {
				listener.onSaveProgressChanged(progress);
			}

			@Override
			public void onSaveFinished() {
				listener.onSaveFinished();
			}

			@Override
			public void onSaveError(String msg, Throwable t) {
				listener.onSaveError(msg, t);
			}

			@Override
			public void onSaveCancelled() {
				listener.onSaveCancelled();
			}
		});

	}

	@Override
	public void setSpanStyle(int start, int end, WordViewController.SpanStyle style) {
		Preconditions.checkNotNull(style);
		if (WordConfig.isReadOnly()) {
			throw new UnsupportedOperationException();
		}
		
		// Only the style fields that are non-null go into the set, so the view is asked to change
		// just those attributes; for example fontSize 12 with bold true and all else null puts
		// only FONT_SIZE 12 and BOLD true in the set.
		FontFormatSet formatSet = new FontFormatSet();

		if (style.fontSize != null) {
			formatSet.putInt(FontFormatSet.FormatName.FONT_SIZE, style.fontSize);
		}
		if (style.textColor != null) {
			formatSet.putInt(FontFormatSet.FormatName.TEXT_COLOR, style.textColor);
		}
		if (style.bold != null) {
			formatSet.putBool(FontFormatSet.FormatName.BOLD, style.bold);
		}
		if (style.italic != null) {
			formatSet.putBool(FontFormatSet.FormatName.ITALIC, style.italic);
		}
		if (style.underline != null) {
			// The boolean underline is stored as an underline type: true becomes 1 and false
			// becomes 0.
			if (style.underline) {
				formatSet.putInt(FontFormatSet.FormatName.UNDERLINE_TYPE, 1);
			} else {
				formatSet.putInt(FontFormatSet.FormatName.UNDERLINE_TYPE, 0);
			}
		}
		if (style.strikethrough != null) {
			formatSet.putBool(FontFormatSet.FormatName.STRIKETHROUGH, style.strikethrough);
		}
		
		wordView.formatFontStyle(start, end, formatSet);
	}

	@Override
	public WordViewController.SpanStyle getSpanStyle(int start, int end) {
		WordViewController.SpanStyle result = new WordViewController.SpanStyle();
		
		// Builds the reverse of setSpanStyle: each attribute present in the view's set is copied
		// into the result, and a null set returns the result with no field assigned.
		FontFormatSet fontFormatSet = wordView.getFontFormats(start, end);
		if(fontFormatSet != null) {
			if(fontFormatSet.contains(FontFormatSet.FormatName.FONT_SIZE)) {
				result.fontSize = fontFormatSet.getInt(FontFormatSet.FormatName.FONT_SIZE);
			}

			if(fontFormatSet.contains(FontFormatSet.FormatName.TEXT_COLOR)) {
				result.textColor = fontFormatSet.getInt(FontFormatSet.FormatName.TEXT_COLOR);
			}
			
			if(fontFormatSet.contains(FontFormatSet.FormatName.BOLD)) {
				result.bold = fontFormatSet.getBool(FontFormatSet.FormatName.BOLD);
			}
			
			if(fontFormatSet.contains(FontFormatSet.FormatName.ITALIC)) {
				result.italic = fontFormatSet.getBool(FontFormatSet.FormatName.ITALIC);
			}
			
			if(fontFormatSet.contains(FontFormatSet.FormatName.UNDERLINE_TYPE)) {
				// Any positive underline type counts as underlined, so a type of 2 reads back as
				// true, though setSpanStyle itself only writes 1 or 0.
				result.underline = fontFormatSet.getInt(FontFormatSet.FormatName.UNDERLINE_TYPE) > 0;
			}
			
			if(fontFormatSet.contains(FontFormatSet.FormatName.STRIKETHROUGH)) {
				result.strikethrough = fontFormatSet.getBool(FontFormatSet.FormatName.STRIKETHROUGH);
			}
		}
		
		return result;
	}
	
	@Override
	public boolean isDocumentDirty() {
		// The dirty flag, change listener, undo and redo are editing state, so each throws in
		// read-only mode just as save does.
		if (WordConfig.isReadOnly()) {
			throw new UnsupportedOperationException();
		}
		return wordView.isDocumentDirty();
	}

	@Override
	public DocumentChangeListener setDocumentChangeListener(
			DocumentChangeListener listener) {
		if (WordConfig.isReadOnly()) {
			throw new UnsupportedOperationException();
		}
		DocumentChangeListener old = documentChangeListener;
		documentChangeListener = listener;
		return old;
	}

	@Override
	public boolean canUndo() {
		if (WordConfig.isReadOnly()) {
			throw new UnsupportedOperationException();
		}
		return wordView.canUndo();
	}

	@Override
	public boolean canRedo() {
		if (WordConfig.isReadOnly()) {
			throw new UnsupportedOperationException();
		}
		return wordView.canRedo();
	}

	@Override
	public boolean undo() {
		if (WordConfig.isReadOnly()) {
			throw new UnsupportedOperationException();
		}
		// Returns true after asking the view to undo, without checking canUndo; redo below follows
		// the same pattern.
		wordView.undo();
		return true;
	}

	@Override
	public boolean redo() {
		if (WordConfig.isReadOnly()) {
			throw new UnsupportedOperationException();
		}
		wordView.redo();
		return true;
	}

	@Override
	public void setPinchZoomEnabled(boolean enabled) {
	}

}
