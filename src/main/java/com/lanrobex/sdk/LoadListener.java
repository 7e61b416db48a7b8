package com.lanrobex.sdk;

/**
 * Reports the progress and result of a loadFile call.
 */
public interface LoadListener {
	public void onDocumentLoaded();

	/**
	 * The percentage of the load that is done.
	 */
	public void onProgressChanged(int percentage);

	/**
	 * Called when loading fail.
	 * 
	 * @param message
	 *            Error message, you can display this message to the user.
	 * @param t
	 *            The exception, may be <code>null</code>.
	 */
	public void onError(String message, Throwable t);
	
	/**
	 * Called when the document is encrypted and the password was wrong.
	 */
	public void onWrongPassword(String message, Throwable t);
}
