/*
 * Loads a legacy .xls workbook on its own thread. run() opens the file by path, or by the
 * descriptor of an already open file, sets any password, and builds an HSSFWorkbook with the
 * LoadListener passed along. Results go to two sinks: the workbook or a failure goes to
 * loadSuccessListener, and errors or a rejected encrypted file go to listener.
 */
package com.lanrobex.sdk.view.excel.document;

import com.lanrobex.office.compound.exception.EncryptedDocumentException;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.loader.ExcelLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.record.crypto.Biff8EncryptionKey;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.FileInputStream;
import java.io.RandomAccessFile;

public class ExcelDocumentLoader extends Thread {
	protected RandomAccessFile fileToLoad;
	
	protected  String password;
	protected String filePath;
	protected LoadListener listener;
	protected ExcelLoader.IOnLoadSuccessListener loadSuccessListener;
	protected TempFilesPackage tempFiles;
    
	public ExcelDocumentLoader(String filePath, String password, LoadListener listener, ExcelLoader.IOnLoadSuccessListener loadSuccessListener,TempFilesPackage tempFiles) {
		this.filePath = filePath;
		this.password = password;
		this.listener = listener;
		this.loadSuccessListener = loadSuccessListener;
		this.tempFiles = tempFiles;
	}
	/**
	 * This constructor leaves filePath null, so run() reads from fileToLoad instead.
	 */
	public ExcelDocumentLoader(RandomAccessFile fileToLoad, String password, LoadListener listener, ExcelLoader.IOnLoadSuccessListener loadSuccessListener,TempFilesPackage tempFiles) {
		this.fileToLoad = fileToLoad;
		this.password = password;
		this.listener = listener;
		this.loadSuccessListener = loadSuccessListener;
		this.tempFiles = tempFiles;
	}
	
	/**
	 * Forwards progress straight to the listener, so listener must be non-null.
	 */
	public void setProgress(int progerss){
		listener.onProgressChanged(progerss);
	}
	@Override
	public void run() {
		
		try {
	        FileInputStream stream = filePath != null ? new FileInputStream(filePath) : new FileInputStream(fileToLoad.getFD());
			if (password != null) {
				Biff8EncryptionKey.setCurrentUserPassword(password);
			}
			HSSFWorkbook wb = new HSSFWorkbook(stream, tempFiles, listener);
						
			// An interrupt during parsing discards the finished workbook and reports a failure
			// instead.
			if (Thread.currentThread().isInterrupted()) { // 线程已经被 destory
				loadSuccessListener.onLoadFail();
                System.gc();
				return;
			}
			loadSuccessListener.onLoadSuccess(wb);
		} catch (Exception e) {
            e.printStackTrace();
			// Encrypted files that fail to open are reported as a wrong password; every other
			// exception is reported as a general error.
			if (e instanceof EncryptedDocumentException) {
				listener.onWrongPassword("this encrypted file not support!!", e);
			} else {
				listener.onError("ExcelDocumentLoader load xls failed!!", e);
			}
		}
	}
}
