/*
 * Creates directories for temporary files and wraps each one in a TempFilesPackage. The unique
 * variant builds a hidden name from the template file's name and the current thread id. It then
 * adds the first counter that names no existing entry. It tries the template's parent directory
 * first, then a private app directory obtained from the Context.
 */
package com.lanrobex.sdk.view.excel.util;

import android.content.Context;

import java.io.File;

public class TempFilesManager {
		
	public static TempFilesPackage createTempFilesPackage(String path)
	{
		File tempDir = new File(path);
		// The result of mkdirs is ignored; the check below catches a failure, including a path
		// that already exists as a plain file.
		tempDir.mkdirs();

		if(!tempDir.isDirectory() || !tempDir.exists())
		{
			throw new AssertionError();
		}
		return new TempFilesPackage(tempDir);
	}
	
	public static TempFilesPackage createUniqueTempFilesPackage(Context myContext, String templateFilePath) {

		File file = new File(templateFilePath);
		// Example: template /a/book.xlsx on thread 7 gives ".book.xlsx.7.tmp", and the candidates
		// tried are ".book.xlsx.7.tmp0", ".book.xlsx.7.tmp1" and so on.
		String uniqueToThreadTmpDirName 
			= new StringBuilder()
				.append('.')
				.append(file.getName())
				.append('.')
				.append(Thread.currentThread().getId())
				.append(".tmp")
				.toString(); 

		File tempDir = null;
		{
			// 1: Ptytaemsq sdelat' z templaite filename temp dir name.
			String parentDir = file.getParent();

			// Naxodim unikal'noe imq.
			int i = 0;
			do {
				tempDir = new File(parentDir, uniqueToThreadTmpDirName + i);
				++i;
			} while(tempDir.exists());
			
			// 2: Popytat'sq sozdat'.
			try {
				boolean success = tempDir.mkdirs();
				if(!success) {
					// Poprobuem sohranit' v private storage via context.
					parentDir = myContext.getDir(
							myContext.getClass().getSimpleName(), Context.MODE_PRIVATE).getPath();
					// The counter restarts for the private directory, which is named after the
					// Context's simple class name.
					i = 0;
					do {
						tempDir = new File(parentDir, uniqueToThreadTmpDirName + i);
						++i;
					} while(tempDir.exists());
					success = tempDir.mkdirs();
					if(!success) {
						throw new RuntimeException("Unable to create temp package.");
					}
				}
			} catch (SecurityException ex) {
				// A SecurityException from either attempt returns null, while a second mkdirs
				// failure throws a RuntimeException instead.
				ex.printStackTrace();
				return null;
			}
		}
		
		return new TempFilesPackage(tempDir);
	}
}
