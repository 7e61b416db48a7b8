/*
 * Callbacks a DocumentSession sends as it starts, reports progress, becomes ready or fails, and
 * ends.
 */
package com.lanrobex.office.powerpoint;

public interface DocumentSessionStatusListener {

	public void onSessionStarted();

	public void onDocumentProgressChanged(int percent);

	public void onDocumentReady();

	public void onDocumentException(Exception exception);

	public void onSessionEnded();

}
