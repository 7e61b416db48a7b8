/*
 * Supplies shared controller behavior built on subclass methods: encryption checks on a stream
 * copy its bytes to a temp file and defer to the File overload, and image export renders pages
 * through printPage. printPageAsImages validates its arguments, empties the target folder, then
 * draws each requested page into one reused white bitmap whose canvas is rotated once up front. A
 * local PaperDivider places 1, 2 or 4 pages on each paper by translating the canvas between save
 * and restore, and a paper is written to a file when its last slot fills or the page list ends.
 */
package com.lanrobex.sdk.beta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanrobex.sdk.DocumentViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class AbstractDocumentViewController implements
		DocumentViewController, DocumentViewBetaController {

	/**
	 * The temp file goes to the default temp directory with a "docq" prefix and the subclass
	 * suffix; the stream is read to its end but not closed here.
	 */
	@Override
	public boolean checkEncrypted(InputStream is, boolean isExcel)
			throws IOException {
		File tempFile = File.createTempFile("docq", getSuffix(isExcel));
		byte[] buf = new byte[1024];
		int len = 0;
		FileOutputStream fos = new FileOutputStream(tempFile);
		try {
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
		} finally {
			fos.close();
		}
		return checkEncrypted(tempFile);
	}
	
	@Override
	public boolean checkEncrypted(InputStream is, boolean isExcel, Context cxt)
			throws IOException {
		String suffix = getSuffix(isExcel);
		final File cacheDir = cxt.getCacheDir();
		final File dir = new File(cacheDir, "cxoffice");
		// mkdir creates only this one subfolder; if it cannot be made, createTempFile below throws
		// IOException.
		if(!dir.exists())
			dir.mkdir();
		File tempFile = File.createTempFile("docq", suffix, dir);
		byte[] buf = new byte[1024];
		int len = 0;
		FileOutputStream fos = new FileOutputStream(tempFile);
		try {
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
		} finally {
			fos.close();
		}
		return checkEncrypted(tempFile);
	}

	// suffix of the temp file the input stream is copied to
	protected abstract String getSuffix(boolean isExcel);

	@Override
	public void printPageAsImages(List<Integer> pageNumbers,
			int pageWidth, int pageHeight, int multiPages, boolean verticalFirst, int rotateDegree,
			File targetFolder, String imageFormat, PrintListener printListener)
			throws IOException {
		final class PaperDivider {
			PaperDivider(int multiPages, boolean verticalFirst, int paperWidth, int paperHeight) {
				mMultiPlages = multiPages;
				mVerticalFirst = verticalFirst;
				mPaperWidth = paperWidth;
				mPaperHeight = paperHeight;
			}
			
			/**
			 * With four slots the paper is full once mCurrPage reaches 3; newPaper resets it to -1
			 * so the next moveToNextPage lands on slot 0.
			 */
			boolean noMorePageDivision() {
				return mCurrPage == mMultiPlages - 1;
			}
			void newPaper() {
				mCurrPage = -1;
			}
			
			/**
			 * Slot sizes for a 1000x800 paper: 2-up side by side gives 500x800, 2-up stacked gives
			 * 1000x400, 4-up gives 500x400.
			 */
			int pageWidth() {
				if (mMultiPlages == 1)
					return mPaperWidth;
				if (mMultiPlages == 2 && mVerticalFirst)
					return mPaperWidth;
				return mPaperWidth / 2;
			}
			
			int pageHeight() {
				if (mMultiPlages == 4)
					return mPaperHeight / 2;
				if (mMultiPlages == 2 && mVerticalFirst)
					return mPaperHeight / 2;
				return mPaperHeight;
			}

			/**
			 * Offsets are relative to the rotated base state; the caller saves before this call
			 * and restores after drawing, so translations never add up across slots.
			 */
			void moveToNextPage(Canvas canvas) {
				++mCurrPage;
				switch (mMultiPlages) {
				case 1:
					break;
				case 2:
					if (mVerticalFirst) {
						canvas.translate(0, mCurrPage == 0 ? 0 : mPaperHeight / 2);
					} else {
						canvas.translate(mCurrPage == 0 ? 0 : mPaperWidth / 2, 0);
					}
					break;
				case 4:
					// offset of the current page within the paper
					int[] columns, rows;
					if (mVerticalFirst) {
						// 0 2
						// 1 3
						columns = new int[] {0, 0, mPaperWidth / 2, mPaperWidth / 2};
						rows = new int[] {0, mPaperHeight / 2, 0, mPaperHeight / 2};
					} else {
						// 0 1
						// 2 3
						columns = new int[] {0, mPaperWidth / 2, 0, mPaperWidth / 2};
						rows = new int[] {0, 0, mPaperHeight / 2, mPaperHeight / 2};
					}
					canvas.translate(columns[mCurrPage], rows[mCurrPage]);
					break;
				}
			}

			int mCurrPage = -1;
			int mMultiPlages;
			boolean mVerticalFirst;
			int mPaperWidth, mPaperHeight;
		};

		if (pageWidth <= 0 || pageHeight <= 0)
			throw new IllegalArgumentException("invalid paper width/height: "
							+ pageWidth + "/" + pageHeight);
		if (multiPages != 1 && multiPages != 2 && multiPages != 4)
			throw new IllegalArgumentException("multiPages must be one of: 1, 2, 4");

		if (rotateDegree != 0 && rotateDegree != 90 && rotateDegree != 180 && rotateDegree != 270)
			throw new IllegalArgumentException("rotateDegree must be one of: 0, 90, 180, 270");
		imageFormat = imageFormat.toLowerCase();
		if (!imageFormat.equals("jpg") && !imageFormat.equals("png") && !imageFormat.equals("bmp"))
			throw new IllegalArgumentException(
					"image format must be one of: jpg, png, bmp");

		// Only direct entries are deleted; papers are then written as 0, 1, 2 and so on with the
		// chosen extension.
		if (!targetFolder.exists())
			targetFolder.mkdirs();

		final File[] files = targetFolder.listFiles();
		if (files != null) {
			for (File f : files)
				f.delete();
		}

		if (printListener != null)
			printListener.onProgressChanged(0);

		// for 90/270 degree rotation the bitmap's width and height are swapped
		int bitmapWidth, bitmapHeight;
		// True for 90 and 270 only: a 1000x800 paper at 90 degrees gives an 800x1000 bitmap.
		if (rotateDegree / 90 % 2 == 1) {
			bitmapWidth = pageHeight;
			bitmapHeight = pageWidth;
		} else {
			bitmapWidth = pageWidth;
			bitmapHeight = pageHeight;
		}
		final Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		// Rotation is applied once, before the loop, and becomes the base state every later
		// save/restore pair returns to.
		rotateCanvas(canvas, pageWidth, pageHeight, rotateDegree);

		final PaperDivider divider = new PaperDivider(multiPages, verticalFirst, pageWidth, pageHeight);
		bitmap.eraseColor(0xffffffff);
		int nCompletedPageCount = 0;
		int nPageCount = pageNumbers.size();

		int paperIndex = 0;
		for (int i = 0; i != nPageCount; ++i) {
			final int each = pageNumbers.get(i);
			canvas.save();
			divider.moveToNextPage(canvas);
			printPage(canvas, each, divider.pageWidth(), divider.pageHeight());
			// back to the rotated base state for the next page
			canvas.restore();
			
			final boolean isLastIteration = i == nPageCount - 1;
			// On the last page a partly filled paper is still written, its unused slots left
			// white.
			if (divider.noMorePageDivision() || isLastIteration) {
				OutputStream out = null;
				try {
					final String filePath = targetFolder
							+ "/" + paperIndex++ + "." + imageFormat;
					boolean success = false;
					out = new FileOutputStream(new File(filePath));

					// Android has no BMP encoder, so a "bmp" paper holds JPEG data.
					success = bitmap.compress(imageFormat.equals("png") ? Bitmap.CompressFormat.PNG
							: Bitmap.CompressFormat.JPEG, 100, out);
					// Closed and nulled before the success check so the catch block does not close
					// it a second time.
					out.close();
					out = null;
					if (!success) {
						throw new IOException("failed to compress image");
					}
				} catch (Throwable t) {
					if (out != null)
						try {
							out.close();
						} catch (Throwable t1) {
						}

					// The compress IOException thrown above lands here too; an IOException cause
					// is rethrown as is, anything else is rewrapped with its text in the message.
					Throwable cause = t.getCause();
					if (cause instanceof IOException)
						throw (IOException) cause;
					throw new IOException("Error saving image file: " + t);
				}
				divider.newPaper();
				bitmap.eraseColor(0xffffffff);
			}
			// Progress counts pages, not papers, so the final value equals the size of
			// pageNumbers.
			++nCompletedPageCount;
			if (printListener != null)
				printListener.onProgressChanged(nCompletedPageCount);
		}

		bitmap.recycle();
		System.gc();
	}

	/**
	 * A paper point (x, y) maps to (height - y, x) at 90 degrees, (width - x, height - y) at 180
	 * and (y, width - x) at 270, keeping the paper inside the bitmap.
	 */
	private void rotateCanvas(Canvas canvas, int width, int height, int rotateDegree) {
		switch (rotateDegree) {
		case 90:
			canvas.translate(height, 0);
			canvas.rotate(90);
			break;
		case 180:
			canvas.translate(width, height);
			canvas.rotate(180);
			break;
		case 270:
			canvas.translate(0, width);
			canvas.rotate(-90);
			break;
		default:
			break;
		}
	}
}
