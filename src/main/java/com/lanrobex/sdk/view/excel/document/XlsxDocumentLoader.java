/*
 * Loads an .xlsx workbook on a thread. If a password was given, it is checked and the file is
 * decrypted to a temp copy. XlsxParser then reads that copy, or the original, into an
 * HSSFWorkbook. Failures end run() early through listener, while success or interruption goes to
 * loadSuccessListener.
 */
package com.lanrobex.sdk.view.excel.document;

import com.lanrobex.office.crypto.ooxml.OOXMLSimpleDecrypter;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.loader.ExcelLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.excel.xlsx.reader.XlsxParser;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;

public class  XlsxDocumentLoader extends ExcelDocumentLoader {

	
	public XlsxDocumentLoader(String srcFilePath, String password,
			LoadListener listener, ExcelLoader.IOnLoadSuccessListener loadSuccessListener,TempFilesPackage tempFiles) {
		super(srcFilePath, password, listener, loadSuccessListener, tempFiles);
		this.srcFilePath = srcFilePath;
	}
	
	@Override
	public void setProgress(int progerss){
		listener.onProgressChanged(progerss);
	}
	
	@Override
	public void run() {
		try {
			if(null != password)
			{
				// A wrong password reports onWrongPassword with no exception and stops; decryption
				// errors land in the catch below.
				if(OOXMLSimpleDecrypter.verifyPassword(srcFilePath, password))
				{
					decryptedFile = new File(tempFiles.getTempDir().getAbsolutePath()+"/"+"_decrypted_temp.xlsx");
					// decrypt the file
					OOXMLSimpleDecrypter.decrypt(new File(srcFilePath), decryptedFile, password);
					// Redirecting filePath makes the parser read the decrypted copy, while
					// srcFilePath keeps the encrypted original.
					filePath = decryptedFile.getAbsolutePath();
				}
				else
				{
					listener.onWrongPassword("XlsxDocumentLoader Decrypted failed! Not Supported.ERRCode=XLSX-330", null);
					return;
				}
			}
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			listener.onError("XlsxDocumentLoader Decrypted failed!", e);
			return;
		}
		XlsxParser xlsxParser = null;
		try  {
			xlsxParser = new XlsxParser();
			xlsxParser.setLoader(this);
			xlsxParser.setLoaderListener(listener);
	        if (!xlsxParser.init(filePath,tempFiles))
	        {
	        	// A false result from init carries no exception of its own, so a fresh Throwable
	        	// is passed.
	        	Throwable e = new Throwable();
	            listener.onError("XlsxDocumentLoader init xlsx file failed!", e);
	            return;
	        }
	        xlsxParser.parse();
		}catch (Throwable th) 
		{
			// Errors as well as exceptions from parsing end up here, so a failed parse is reported
			// through listener and run() returns.
			System.gc();
			listener.onError("XlsxDocumentLoader parse xlsx file failed!",th);
			return;
		}
		
		// Only reached when parsing completed without an exception.
		if (xlsxParser != null) {
			HSSFWorkbook wb = xlsxParser.getWorkbook();
			if (Thread.currentThread().isInterrupted()) { // 线程已经被 destory
				loadSuccessListener.onLoadFail();
				return;
			}
			loadSuccessListener.onLoadSuccess(wb);
			System.gc();
		}
	}
	
	
	private File decryptedFile;
	protected String srcFilePath;
}
