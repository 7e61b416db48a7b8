/*
 * Ties a loaded WordDoc to the layout view and turns user actions into document changes. loadFile
 * runs a WordDocLoader, or takes a cached document, and shows it by resetting the selection and
 * laying it out. Format changes record each run's earlier values; typing and deletion run
 * EditCommands. Both go onto a shared undo deque, are reflowed and reported to the motion
 * listener, and mark the document dirty until save succeeds. Loader and saver callbacks are posted
 * to the main thread, and a load result is dropped unless its loader is still mLoader.
 */
package com.lanrobex.office.word.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.WordConfig;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.office.word.util.OliveFSCache;
import com.lanrobex.office.word.view.command.DeleteCommand;
import com.lanrobex.office.word.view.command.EditCommand;
import com.lanrobex.office.word.view.command.InsertTextCommand;
import com.lanrobex.office.word.view.command.ReflowParams;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * The Word view: loads a .doc, .docx or text file on a loader thread, shows its runs (bold, italic,
 * underline, strike, size, colour) and paragraph alignment, keeps the selection, formats ranges,
 * types and deletes text (edit commands, through WordViewInputConnection) with undo and redo, and
 * saves through WordDocSaver.
 */
public class WordViewImpl extends WordViewImplBase implements WordView {

	// span property ids of the document model
	private static final int ITALIC = 104;
	private static final int BOLD = 105;
	private static final int UNDERLINE = 106;
	private static final int SIZE = 107;
	private static final int COLOR = 108;
	private static final int STRIKE = 114;
	/** Half-points of text with no size. */
	private static final int DEFAULT_SIZE = 20;

	/**
	 * Loader and saver callbacks come from their own threads, so every listener call is posted
	 * through this handler.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final GestureDetector mGestures;
	private final DoubleTapStrategy mDoubleTap = new SelectSurroundingTextDoubleTapImpl();
	/** An EditCommand, or the earlier formats of a format change (its range in mUndoRanges). */
	private final Deque<Object> mUndo = new ArrayDeque<>();
	private final Deque<Object> mRedo = new ArrayDeque<>();
	/**
	 * Holds exactly one range for each SpanProperties[] entry in mUndo, in the same order, so pops
	 * from both stay paired; EditCommand entries have no range.
	 */
	private final Deque<int[]> mUndoRanges = new ArrayDeque<>();
	private final Deque<int[]> mRedoRanges = new ArrayDeque<>();
	private WordDocLoader mLoader;
	private WordDoc mWordDoc;
	private boolean mDirty;
	/**
	 * Stored here and in the WordContext singleton, which is shared by every view that reads it.
	 */
	private RevisingStyle mRevisingStyle = RevisingStyle.FinalStat;
	private CopyListener mCopyListener;
	private PageClickListener mPageClickListener;

	public WordViewImpl(Context context, Map<String, String> params) {
		super(context);
		// The value is parsed as a float; setScale clamps it to 0.25–4, so "8" gives a scale of 4.
		if (params != null && params.get("OP_SCALE") != null) {
			setScale(Float.parseFloat(params.get("OP_SCALE")));
		}
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				if (mMotionListener != null) {
					mMotionListener.onTouchDown(e);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// The flag is set only around this scrollTo, so onScrollChanged tells the client
				// notifier that this scroll is a user drag.
				mUserScrolling = true;
				scrollTo(getScrollX() + (int) dx, getScrollY() + (int) dy, false);
				mUserScrolling = false;
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				mDoubleTap.doAction(e, WordViewImpl.this);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mPageClickListener != null) {
					mPageClickListener.onSingleClick();
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	public void setCopyListener(CopyListener listener) {
		mCopyListener = listener;
	}

	public void setMotionListener(MotionListener listener) {
		mMotionListener = listener;
	}

	public void setPageClickListener(PageClickListener listener) {
		mPageClickListener = listener;
	}

	public void setRevisingStyle(RevisingStyle style) {
		mRevisingStyle = style;
		WordContext.getInstance().mRevisingStyle = style;
	}

	/** Reads the file on a loader thread; the listener hears on the main thread. */
	public void loadFile(final File file, TempFilesPackage tfp, Recognizer.Format format, String password,
			final LoadListener listener) {
		// A cached document keeps mLoader only if that loader produced it; otherwise mLoader is
		// cleared, and save then refuses this document.
		WordDoc cached = OliveFSCache.getInstance().get(file);
		if (cached != null) {
			if (mLoader != null && mLoader.wordDoc() != cached) {
				mLoader = null;
			}
			show(cached);
			listener.onLoadFinished();
			return;
		}
		final WordDocLoader loader;
		try {
			loader = new WordDocLoader(getContext(), file, tfp, format, password, null);
		} catch (RuntimeException e) {
			listener.onLoadError("cannot open " + file, e);
			return;
		}
		mLoader = loader;
		loader.setLoadListener(new WordDocLoader.InternalLoadListener() {
			@Override
			public void onProgressChanged(final int progress) {
				// Integer division scales the loader's progress down by 100 to the percent that
				// LoadListener takes.
				mMainHandler.post(() -> listener.onLoadProgressChanged(progress / 100));
			}

			@Override
			public void onFinished() {
				mMainHandler.post(() -> {
					// A load replaced by a later loadFile, or cancelled by destroy, no longer
					// matches mLoader, so its document is neither cached nor shown.
					if (mLoader == loader) {
						OliveFSCache.getInstance().put(file, loader.wordDoc());
						show(loader.wordDoc());
						listener.onLoadFinished();
					}
				});
			}

			@Override
			public void onError(final String msg, final Throwable e) {
				mMainHandler.post(() -> listener.onLoadError(msg, e));
			}

			@Override
			public void onWrongPassword() {
				mMainHandler.post(listener::onWrongPassword);
			}

			@Override
			public void onCancelled() {
				mMainHandler.post(listener::onLoadCancelled);
			}
		});
		loader.start();
	}

	private void show(WordDoc doc) {
		mWordDoc = doc;
		// The selection is reset before setDocument lays the document out, so it never points past
		// the end of the new text.
		mSelection.set(0, 0);
		setDocument(doc);
	}

	public WordDoc getWordDoc() {
		return mWordDoc;
	}

	public int getSelectionStart() {
		return mSelection.start();
	}

	public int getSelectionEnd() {
		return mSelection.end();
	}

	@Override
	protected void copySelection() {
		String text = getPlainText(mSelection.start(), mSelection.end());
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
		if (mCopyListener != null) {
			mCopyListener.onCopy(text);
		}
	}

	public String getPlainText(int start, int end) {
		if (mWordDoc == null) {
			return "";
		}
		// Both ends are clamped to [0, document end], with end ≥ start; with an end of 50, (40,
		// 99) gives [40, 50) and (60, 10) gives "".
		start = Math.max(0, Math.min(start, mWordDoc.end()));
		end = Math.max(start, Math.min(end, mWordDoc.end()));
		return mWordDoc.mainTextDocument().getText(start, end - start).toString();
	}

	public void goToBookmark(String name) {
		// -1 stands for "no document" here, and any negative position leaves the selection as it
		// is.
		int pos = mWordDoc == null ? -1 : mWordDoc.getBookmarkPosition(name);
		if (pos >= 0) {
			select(pos, pos);
		}
	}

	/** Sets the formats of the set on [start, end); undo puts the runs' earlier formats back. */
	public void formatFontStyle(int start, int end, FontFormatSet formats) {
		SpanProperties props = new SpanProperties();
		if (formats.contains(FontFormatSet.FormatName.FONT_SIZE)) {
			// Sizes come in points and are stored as half-points, so 12 is stored as 24;
			// getFontFormats halves it again.
			props.setProperty(SIZE, IntProperty.create(formats.getInt(FontFormatSet.FormatName.FONT_SIZE) * 2));
		}
		if (formats.contains(FontFormatSet.FormatName.TEXT_COLOR)) {
			// The alpha byte is dropped, so 0xFF3366CC is stored as 0x3366CC.
			props.setProperty(COLOR, new ColorProperty(formats.getInt(FontFormatSet.FormatName.TEXT_COLOR) & 0xffffff));
		}
		if (formats.contains(FontFormatSet.FormatName.BOLD)) {
			props.setProperty(BOLD, BooleanProperty.create(formats.getBool(FontFormatSet.FormatName.BOLD)));
		}
		if (formats.contains(FontFormatSet.FormatName.ITALIC)) {
			props.setProperty(ITALIC, BooleanProperty.create(formats.getBool(FontFormatSet.FormatName.ITALIC)));
		}
		if (formats.contains(FontFormatSet.FormatName.UNDERLINE_TYPE)) {
			props.setProperty(UNDERLINE, IntProperty.create(formats.getInt(FontFormatSet.FormatName.UNDERLINE_TYPE)));
		}
		if (formats.contains(FontFormatSet.FormatName.STRIKETHROUGH)) {
			// Strikethrough is stored as an int, 1 or 0; getFontFormats reads any value above 0 as
			// on.
			props.setProperty(STRIKE, IntProperty.create(formats.getBool(FontFormatSet.FormatName.STRIKETHROUGH) ? 1 : 0));
		}
		// A new format change clears both redo deques together, so the redo entries and redo
		// ranges stay paired.
		mRedo.clear();
		mRedoRanges.clear();
		apply(start, end, new SpanProperties[] { props }, mUndo, mUndoRanges);
	}

	/**
	 * Sets props on [start, end) (one for the whole range, or one a run as undo recorded them) and
	 * records the runs' earlier values of those properties for the way back.
	 */
	private void apply(int start, int end, SpanProperties[] props, Deque<Object> back, Deque<int[]> backRanges) {
		TextDocument text = mWordDoc.mainTextDocument();
		List<SpanProperties> before = new ArrayList<>();
		int len;
		// Walks the range run by run; len is cut at end and is at least 1, so the loop always
		// advances, even when the reported run length is 0.
		for (int pos = start, run = 0; pos < end; pos += len, run++) {
			len = Math.max(1, Math.min(text.howLongIsElementAt(pos, ElementPropertiesType.spanProperties), end - pos));
			// With one entry, it applies to every run. With undo's array, entry i goes to the i-th
			// run found now, and any extra runs reuse the last entry.
			SpanProperties set = props[Math.min(run, props.length - 1)];
			ElementProperties current = text.getPropertiesAt(pos, ElementPropertiesType.spanProperties);
			SpanProperties old = new SpanProperties();
			for (int id : set.getPropertyIds()) {
				Property p = current == null ? null : current.getProperty(id);
				// Where a run lacks a property, its default is recorded, so undo sets an explicit
				// default rather than leaving the new value in place.
				old.setProperty(id, p != null ? p : defaultValue(id));
			}
			before.add(old);
			if (props.length == 1) {
				continue;
			}
			text.setCharacterProperties(pos, len, set);
		}
		// A single set is applied once over the whole range, only after every run's old values
		// have been read.
		if (props.length == 1) {
			text.setCharacterProperties(start, end - start, props[0]);
		}
		// back is mUndo for a forward change and mRedo when undoing, so each call records the way
		// back to the state it replaced.
		back.push(before.toArray(new SpanProperties[0]));
		backRanges.push(new int[] { start, end });
		mDirty = true;
		reflow(start, end - start);
		if (mMotionListener != null) {
			mMotionListener.onEditCommandExecuted(start, end);
		}
	}

	/**
	 * Defaults that match the ones getFontFormats assumes: off, DEFAULT_SIZE half-points, and
	 * automatic colour. Every other id gets 0.
	 */
	private static Property defaultValue(int id) {
		switch (id) {
		case BOLD:
		case ITALIC:
			return BooleanProperty.FALSE;
		case SIZE:
			return IntProperty.create(DEFAULT_SIZE);
		case COLOR:
			return ColorProperty.AUTOCOLOR;
		default:
			return IntProperty.create(0);
		}
	}

	/** The formats that [start, end) has throughout; one that changes in the range is left out. */
	public FontFormatSet getFontFormats(int start, int end) {
		if (mWordDoc == null) {
			return null;
		}
		TextDocument text = mWordDoc.mainTextDocument();
		FontFormatSet formats = new FontFormatSet();
		Integer size = null, color = null, underline = null;
		Boolean bold = null, italic = null, strike = null;
		boolean first = true;
		int len;
		// For a caret (start == end), the bound start + 1 reads the run under the caret. A start
		// at or past the text length reads nothing, so the set comes back empty.
		for (int pos = start; pos < Math.max(end, start + 1) && pos < text.getTextLength(); pos += len) {
			len = Math.max(1, text.howLongIsElementAt(pos, ElementPropertiesType.spanProperties));
			ElementProperties p = text.getPropertiesAt(pos, ElementPropertiesType.spanProperties);
			if (p == null) {
				p = new SpanProperties();
			}
			Property c = p.getProperty(COLOR);
			// Automatic or missing colour reads as 0.
			int rgb = c instanceof ColorProperty && !((ColorProperty) c).isAuto() ? ((ColorProperty) c).getRGB() : 0;
			size = same(first, size, p.getIntProperty(SIZE, DEFAULT_SIZE) / 2);
			color = same(first, color, rgb);
			underline = same(first, underline, p.getIntProperty(UNDERLINE, 0));
			bold = same(first, bold, p.getBooleanProperty(BOLD, false));
			italic = same(first, italic, p.getBooleanProperty(ITALIC, false));
			strike = same(first, strike, p.getIntProperty(STRIKE, 0) > 0);
			first = false;
		}
		if (size != null) formats.putInt(FontFormatSet.FormatName.FONT_SIZE, size);
		if (color != null) formats.putInt(FontFormatSet.FormatName.TEXT_COLOR, color);
		if (underline != null) formats.putInt(FontFormatSet.FormatName.UNDERLINE_TYPE, underline);
		if (bold != null) formats.putBool(FontFormatSet.FormatName.BOLD, bold);
		if (italic != null) formats.putBool(FontFormatSet.FormatName.ITALIC, italic);
		if (strike != null) formats.putBool(FontFormatSet.FormatName.STRIKETHROUGH, strike);
		return formats;
	}

	private static <T> T same(boolean first, T sofar, T value) {
		// The first run seeds each value, and a mismatch turns it into null, which then stays
		// null; bold true then false gives null, so BOLD is left out.
		return first || value.equals(sofar) ? value : null;
	}

	public boolean isDocumentDirty() {
		return mDirty;
	}

	public boolean canUndo() {
		return !mUndo.isEmpty();
	}

	public boolean canRedo() {
		return !mRedo.isEmpty();
	}

	public void undo() {
		if (canUndo()) {
			Object top = mUndo.pop();
			// An EditCommand is undone on the document and moves to redo. A SpanProperties[] is
			// re-applied over its paired range, and apply records the values it replaces on redo.
			if (top instanceof EditCommand) {
				((EditCommand) top).undo(mWordDoc);
				mRedo.push(top);
				edited((EditCommand) top);
			} else {
				int[] range = mUndoRanges.pop();
				apply(range[0], range[1], (SpanProperties[]) top, mRedo, mRedoRanges);
			}
		}
	}

	public void redo() {
		if (canRedo()) {
			Object top = mRedo.pop();
			if (top instanceof EditCommand) {
				((EditCommand) top).execute(mWordDoc);
				mUndo.push(top);
				edited((EditCommand) top);
			} else {
				int[] range = mRedoRanges.pop();
				apply(range[0], range[1], (SpanProperties[]) top, mUndo, mUndoRanges);
			}
		}
	}

	@Override
	public void insertPlainText(String text) {
		// Deleting the selection moves the cursor to its start through edited, so the new text
		// goes where the selection was.
		if (!mSelection.isEmpty()) {
			delete(mSelection.start(), mSelection.end());
		}
		run(new InsertTextCommand(mSelection.start(), text));
	}

	@Override
	public void delete(int start, int end) {
		// Only start is clamped here; the command's validate decides whether the range is allowed.
		run(new DeleteCommand(Math.max(0, start), end));
	}

	/** Runs the command if the layout admits it; undo takes it back. */
	private boolean run(EditCommand command) {
		// Without a document or a measured layout, or if the layout rejects the command, nothing
		// changes and nothing goes onto undo.
		if (mWordDoc == null || mainLayout == null || !command.validate(mWordDoc, mainLayout)) {
			return false;
		}
		command.execute(mWordDoc);
		mUndo.push(command);
		mRedo.clear();
		mRedoRanges.clear();
		edited(command);
		return true;
	}

	/** Lays out the text the command changed and puts the cursor after it. */
	private void edited(EditCommand command) {
		ReflowParams params = command.getReflowParams();
		mDirty = true;
		reflow(params.start(), params.oldLength(), params.newLength());
		// If ReflowParams report start 5 and new length 3, the cursor lands at 8 with an empty
		// selection.
		int cursor = params.start() + params.newLength();
		select(cursor, cursor);
		if (mMotionListener != null) {
			mMotionListener.onEditCommandExecuted(params.start(), cursor);
		}
	}

	@Override
	public int getCursorCapsMode(int reqModes) {
		if (mWordDoc == null) {
			return 0;
		}
		int cursor = mSelection.start();
		// The caps mode is judged from all the text before the cursor, at offset cursor.
		return TextUtils.getCapsMode(getPlainText(0, cursor), cursor, reqModes);
	}

	@Override
	public boolean onCheckIsTextEditor() {
		// In read-only mode the view is no text editor, and it hands the input method no
		// connection.
		return !WordConfig.isReadOnly();
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return WordConfig.isReadOnly() ? null : new WordViewInputConnection(this, outAttrs);
	}

	/** Writes the document back to the file it was read from, in its format, through WordDocSaver. */
	public void save(final SaveListener listener) {
		final WordDocLoader loader = mLoader;
		// Saving needs the loader that produced the shown document, since the saver takes its path
		// and format from it.
		if (loader == null || loader.wordDoc() != mWordDoc) {
			listener.onSaveError("no loaded file to save", new IllegalStateException());
			return;
		}
		WordDocSaver saver = new WordDocSaver(getContext(), loader.loadPath(), loader.loadFormat(), loader);
		saver.setSaveListener(new WordDocSaver.InternalSaveListener() {
			@Override
			public void onProgressChanged(final int progress) {
				mMainHandler.post(() -> listener.onSaveProgressChanged(progress / 100));
			}

			@Override
			public void onFinished() {
				mMainHandler.post(() -> {
					// Only a finished save clears the dirty flag, and it does so on the main
					// thread; errors and cancellations leave it set.
					mDirty = false;
					listener.onSaveFinished();
				});
			}

			@Override
			public void onError(final String msg, final Throwable e) {
				mMainHandler.post(() -> listener.onSaveError(msg, e));
			}

			@Override
			public void onCancelled() {
				mMainHandler.post(listener::onSaveCancelled);
			}
		});
		saver.start();
	}

	public void destroy() {
		if (mLoader != null) {
			// mLoader is cleared after cancelling, so a late onFinished fails its mLoader check
			// and shows nothing.
			mLoader.cancel();
			mLoader = null;
		}
		mWordDoc = null;
		setDocument(null);
	}
}
