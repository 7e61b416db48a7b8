/*
 * Reads a WMF or EMF metafile from a stream and renders it into an Android Bitmap. The constructor
 * checks the first four bytes to choose the format, wraps the stream in the matching record reader
 * and reads the header at once. getBitmap then sizes the bitmap from its arguments or from the
 * header bounds, builds the matching playback device and replays every record read onto it. The
 * userData set by getBitmap governs the bitmap config and cancellation.
 */
package com.lanrobex.mfconverter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.mfconverter.base.Header;
import com.lanrobex.mfconverter.base.IEOF;
import com.lanrobex.mfconverter.base.MFInputStream;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.Record;
import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFPlaybackDevice;
import com.lanrobex.mfconverter.wmf.WMFInputStream;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MFConverterImpl implements MFConverter {

	private static final int BUFFER_SIZE = 8192;

	/**
	 * readRecords polls userData.isCanceled on records 0, 30, 60 and so on rather than on each
	 * one.
	 */
	protected static final int RECORD_COUNT_TO_CHECK_IF_CANCELED = 30;

	public static final boolean EVALUATE_POINTS_BEFOREHAND = false;

	private static final int[] WMF_SIGNATURE = { 0xD7, 0xCD, 0xC6, 0x9A };
	private static final int[] EMF_SIGNATURE = { 1, 0x00, 0x00, 0x00 };

	/**
	 * Filled by readRecords and then drawn in order by drawRecords.
	 */
	protected ArrayList<Record> records = new ArrayList<Record>();

	private Header header = null;

	private boolean isWMF;

	/**
	 * Set only when the stream begins without the placeable header, and passed on to
	 * WMFInputStream.
	 */
	private boolean isWMFShortHeader = false;

	protected MFInputStream inputStream;

	protected PlaybackDevice playback;

	protected MetafileConverterUserDataInterface userData;

	public MFConverterImpl(InputStream inputStream) throws MetaFileCorruptException, IOException {
		if (inputStream == null) {
			throw new IllegalArgumentException();
		}

		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, BUFFER_SIZE);
		// Runs on the buffered stream before the format reader wraps it; the four bytes read there
		// are not pushed back.
		determineIsWMF(bufferedInputStream);
		if (isWMF) {
			this.inputStream = new WMFInputStream(bufferedInputStream);
			((WMFInputStream) this.inputStream).setShortHeader(isWMFShortHeader);
		} else {
			this.inputStream = new EMFInputStream(bufferedInputStream);
		}
		readHeader();
	}

	private void determineIsWMF(InputStream stream) throws MetaFileCorruptException, IOException {
		// read returns -1 at end of stream, which matches no signature and ends in
		// MetaFileCorruptException.
		long b1 = stream.read();
		long b2 = stream.read();
		long b3 = stream.read();
		long b4 = stream.read();

		// EMF is tested first, and the WMF signatures are checked only when it fails.
		if (b1 == EMF_SIGNATURE[0] && b2 == EMF_SIGNATURE[1] && b3 == EMF_SIGNATURE[2] && b4 == EMF_SIGNATURE[3]) {
			isWMF = false;
		} else {
			if (b1 == WMF_SIGNATURE[0] && b2 == WMF_SIGNATURE[1] && b3 == WMF_SIGNATURE[2] && b4 == WMF_SIGNATURE[3]) {
				isWMF = true;
			} else {
				// WMF without the placeable header
				if (b1 == 0x01L && b2 == 0x0000L && b3 == 0x0009L && b4 == 0x0000L) {
					isWMF = true;
					isWMFShortHeader = true;
				} else {
					throw new MetaFileCorruptException("File not EMF or WMF!");
				}
			}
		}
	}

	public void readHeader() throws IOException {
		header = inputStream.readHeader();
	}

	private void drawRecord(final Record record) {
		System.currentTimeMillis();
		record.draw(playback);
		System.currentTimeMillis();
	}

	private Bitmap.Config getBitmapConfig() {
		// Without user data the bitmap defaults to ARGB_4444.
		if (userData == null)
			return Bitmap.Config.ARGB_4444;
		else
			return userData.getRGBConfig();
	}

	private Record readRecord() throws IOException {
		return inputStream.readRecord();
	}

	private void readRecords() throws IOException {
		Record record = readRecord();
		int counter = 0;
		do {
			// The record is stored before the checks, so the EOF record and the record at which
			// cancellation is seen are kept and later drawn.
			records.add(record);

			if (record instanceof IEOF) {
				break;
			}
			if (counter % RECORD_COUNT_TO_CHECK_IF_CANCELED == 0 && userData != null && userData.isCanceled()) {
				// Returning on cancel keeps the records read so far, and drawRecords still draws
				// them.
				return;
			}
			counter++;

			record = readRecord();
		} while (record != null);
	}

	protected Bitmap createBitmap(int width, int height) {
		// A non-positive width or height replaces both with the header bounds size.
		if (width <= 0 || height <= 0) {
			DebugConfig.d(String.format("w: %1$d h: %2$d", getSize().width(), getSize().height()));
			width = getSize().width();
			height = getSize().height();

			return Bitmap.createBitmap(width, height, getBitmapConfig());
		} else {
			return Bitmap.createBitmap(width, height, getBitmapConfig());
		}
	}

	public void drawRecords() throws IOException {
		try {
			readRecords();

			// All records are read before any is drawn.
			for (Record record : records) {
				drawRecord(record);
			}
		} catch (IOException ex) {
			// unable to read next record - record is corrupt
			DebugConfig.e(ex.getMessage());
			throw ex;
		}
	}

	@Override
	public Bitmap getBitmap(int width, int height, MetafileConverterUserDataInterface userDataObj) {
		try {
			// userData must be set first, because createBitmap uses it for the pixel config and
			// initPlayback hands it to the device.
			this.userData = userDataObj;

			Bitmap bmp = createBitmap(width, height);
			paint(bmp);
			return bmp;
		} catch (IOException ex) {
			// Read failures reach callers as IllegalArgumentException with the IOException as
			// cause.
			throw new IllegalArgumentException("Cannot read from stream", ex);
		}
	}

	@Override
	public Rect getSize() {
		return header.getBounds();
	}

	protected void initPlayback(Bitmap bmp) {
		playback = isWMF ? new WMFPlaybackDevice(inputStream, userData) : new EMFPlaybackDevice(inputStream, userData);
		// A header with non-positive width flags the device as missing bounds; the bounds are
		// passed in either case.
		if (header.getBounds().width() <= 0) {
			playback.setHeaderBoundsMissing(true);
			playback.setBounds(header.getBounds());
		} else {
			playback.setBounds(header.getBounds());
		}
		playback.setInchSize(header.getInchSize());
		playback.initialize(bmp);
	}

	public void paint(final Bitmap bmp) throws IOException {
		System.currentTimeMillis();
		// playback must exist before drawRecords, since each record draws onto it.
		initPlayback(bmp);

		drawRecords();

		System.currentTimeMillis();
	}

}
