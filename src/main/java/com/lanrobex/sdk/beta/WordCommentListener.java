/*
 * Callback handing the host a list of string arrays when a comment is clicked.
 */
package com.lanrobex.sdk.beta;

import java.util.List;

public interface WordCommentListener {
	public void onCommentClick(List<String[]> comments);
}
