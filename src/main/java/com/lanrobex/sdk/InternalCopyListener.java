/*
 * Callback receiving the copied selection as a non-null string.
 */
package com.lanrobex.sdk;

import olivejavax.oliveannotation.Nonnull;

public interface InternalCopyListener {
	void onCopy(@Nonnull String selection);
}
