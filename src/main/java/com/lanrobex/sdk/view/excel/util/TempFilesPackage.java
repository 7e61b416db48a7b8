package com.lanrobex.sdk.view.excel.util;

import java.io.File;

/**
 * The spreadsheet reader's temp package: the engine's one kind, made by TempFilesManager.
 */
public class TempFilesPackage extends com.lanrobex.tempFiles.TempFilesPackage {

	public TempFilesPackage(File tempDir) {
		super(tempDir);
	}
}
