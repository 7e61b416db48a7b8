package com.lanrobex.sdk;

/**
 * Callback fired whenever the shown document's content changes, whether from loading, undo/redo or
 * user editing.
 */
public interface DocumentChangeListener {
	/**
	 * All changes listed below could trigger this callback:
	 * 
	 * 1. A new document is loaded.
	 * 2. The current document changed.
	 * 3. The document is modified by undo/redo.
	 * 4. Editing action caused by user input.
	 */
	public void onDocumentChanged();
}
