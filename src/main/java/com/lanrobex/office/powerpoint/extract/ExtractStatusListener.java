package com.lanrobex.office.powerpoint.extract;

/**
 * Told how a document's extraction goes; progress runs up to PPTExtractor.EXTRACT_MAX_PROGRESS.
 */
public interface ExtractStatusListener {

	void onExtractStart();

	void onExtractProgressChanged(int percent);

	void onExtractCanceled();

	void onExtractException(Exception e);

	void onExtractFinish();
}
