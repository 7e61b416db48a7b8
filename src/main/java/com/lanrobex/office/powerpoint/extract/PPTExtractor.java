/*
 * Base class for extractors that turn a presentation into resource entities and report progress to
 * an optional listener. extractContent calls onExtractStart and runs the subclass's extract. It
 * maps a cancel to onExtractCanceled and any other exception to onExtractException, and always
 * ends with dispose followed by onExtractFinish. Cancellation is cooperative: cancel sets a flag
 * that subclasses observe by calling checkCancel as they work.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.olereader.OleReader;

import java.io.IOException;

import olivejavax.oliveannotation.Nonnull;

/**
 * 用来提取PPT文件中的在程序中更容易操作的实体
 * 
 */
public abstract class PPTExtractor {
	public static final int EXTRACT_MAX_PROGRESS = 10000;

	protected ExtractStatusListener statusListener;
	/**
	 * Volatile so that a cancel from another thread is seen by checkCancel on the extracting
	 * thread.
	 */
	private volatile boolean isCanceled = false;

	protected PPTExtractor() {

	}

	/**
	 * @param listener
	 *            用来侦听提取的状态
	 */
	public void setExtractStatusListener(@Nonnull ExtractStatusListener listener) {
		statusListener = listener;
	}

	public ExtractStatusListener getExtractStatusListener() {
		return statusListener;
	}

	/**
	 * 提取document，并通过监听器回调提取状态
	 * 
	 * @param context
	 *            运行环境
	 * @param entities
	 *            需要提取的实体
	 * 
	 */
	public void extractContent(@Nonnull final PPTContext context,
			@Nonnull final ResourceEntityContainer entities) {
		try {
			if (statusListener != null) {
				statusListener.onExtractStart();
			}
			extract(entities, context.getTempFileManager());
		} catch (final ExtractCanceledException e) {
			// An ExtractCanceledException thrown without cancel() having been called is reported
			// as an error, wrapped in IllegalStateException.
			if (isCanceled) {
				if (statusListener != null) {
					statusListener.onExtractCanceled();
				}
			} else {
				if (statusListener != null) {
					try {
						statusListener.onExtractException(new IllegalStateException(
								e));
					} catch (Exception e1) {
						// Listener exceptions are only logged, so extractContent itself never
						// throws.
						DebugConfig.w(null, e1);
					}
				}
			}
		} catch (Exception e) {
			if (statusListener != null) {
				try {
					statusListener.onExtractException(e);
				} catch (Exception e1) {
					DebugConfig.e(null, e1);
				}
			}
		} finally {
			// dispose runs before onExtractFinish, and its exceptions are only logged so that the
			// finish callback still fires.
			try {
				dispose();
			} catch (Exception e) {
				DebugConfig.e("Extract dispose", e);
			}
			if (statusListener != null) {
				try {
					statusListener.onExtractFinish();
				} catch (Exception e) {
					DebugConfig.e("Extract finish but some problems..", e);
				}
			}
		}
	}

	/**
	 * Cancel the extraction.
	 */
	public void cancel() {
		isCanceled = true;
	}

	/**
	 * Throws ExtractCanceledException if the extraction is canceled by user.
	 */
	public void checkCancel() throws ExtractCanceledException {
		if (isCanceled) {
			throw new ExtractCanceledException();
		}
	}

	protected abstract void extract(ResourceEntityContainer entities,
			TempFileManager tempFileManager) throws Exception;

	public abstract DocumentFormat getType();

	public abstract void setSource(OleReader source) throws IOException;

	public abstract boolean isRequirePassword();

	public abstract boolean setPassword(String password) throws IOException;

	public abstract DocumentConvertor createConvertor();

	protected void dispose() {
	}
}
