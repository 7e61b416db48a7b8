package com.lanrobex.mfconverter.base;

/**
 * Marks the record that ends a metafile; reading stops there.
 */
public interface IEOF {
}
