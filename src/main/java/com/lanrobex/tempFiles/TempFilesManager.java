package com.lanrobex.tempFiles;

/**
 * The engine-wide name of the spreadsheet reader's temp package factory: its static
 * createTempFilesPackage and createUniqueTempFilesPackage serve both.
 */
public class TempFilesManager extends com.lanrobex.sdk.view.excel.util.TempFilesManager {
}
