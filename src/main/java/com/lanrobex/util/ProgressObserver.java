package com.lanrobex.util;

/**
 * The engine-wide name of the progress mapper that the spreadsheet reader defines; the two are one
 * class.
 */
public abstract class ProgressObserver extends com.lanrobex.sdk.view.excel.util.ProgressObserver {
}
