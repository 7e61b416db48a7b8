/*
 * Groups the view's states and the listener interfaces through which it reports copies, touches,
 * selection and edit changes, scrolling, zoom, and the progress of loading and saving. Copy,
 * motion and client listeners are set once on the view. A LoadListener or SaveListener is given to
 * each load or save call, and the view posts its calls to the main thread.
 */
package com.lanrobex.office.word.view;

import android.view.MotionEvent;

import java.util.EnumSet;

/**
 * The Word view's callbacks and states.
 */
public interface WordView {

	enum RevisingStyle {
		FinalStat, OriginalStat, OriginalShowReviStat
	}

	enum InteractiveContent {
		HYPERLINK, COMMENTS, FOOT_NOTE, END_NOTE, FORMAT_REVISION
	}

	enum WordLayoutPhase {
		Normal, LayoutPlainText, LayoutFloatable, ReLayoutAll
	}

	interface CopyListener {
		void onCopy(String text);
	}

	interface MotionListener {
		void onTouchDown(MotionEvent event);

		void onSelectionChanged(int startOff, int endOff);

		void onInteractiveContentsClicked(int position, EnumSet<InteractiveContent> contents);

		void onEditCommandExecuted(int startOff, int endOff);

		void onVoiceInputResult(String result);
	}

	interface ClientNotifier {
		/**
		 * userDriven is true only while the gesture detector's drag is scrolling the view; select
		 * and relayout scrolls report false.
		 */
		void postViewScrolled(boolean userDriven);

		void postViewScaleBegin();

		void postViewScaleEnd(float scale);
	}

	/** Called on the main thread; progress is in percent. */
	interface LoadListener {
		void onLoadProgressChanged(int progress);

		void onLoadFinished();

		void onLoadError(String msg, Throwable t);

		void onWrongPassword();

		void onLoadCancelled();

		boolean needsRecovery();
	}

	interface SaveListener {
		void onSaveProgressChanged(int progress);

		void onSaveFinished();

		void onSaveError(String msg, Throwable t);

		void onSaveCancelled();
	}
}
