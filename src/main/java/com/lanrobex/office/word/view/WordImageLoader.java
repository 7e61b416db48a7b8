package com.lanrobex.office.word.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.LruCache;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.PatternSource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the sizes and the bitmaps of a document's pictures, keeping the decoded ones in a cache.
 */
public class WordImageLoader {
	/** Screen resolution of a picture that names none. */
	private static final int DEFAULT_DPI = 96;

	private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
	private final Set<Long> mDecoding = new HashSet<Long>();
	private final LruCache<Long, Bitmap> mAsyncCache = new LruCache<Long, Bitmap>(16 * 1024 * 1024) {
		@Override
		protected int sizeOf(Long key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final LruCache<Integer, Bitmap> mCache = new LruCache<Integer, Bitmap>(16 * 1024 * 1024) {
		@Override
		protected int sizeOf(Integer key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/**
	 * Puts the picture's size in pixels into rect (empty when it can't be read); opt, when given,
	 * receives the bounds that were read.
	 */
	public static void getImageSize(ImageSource image, Rect rect, BitmapFactory.Options opt) {
		if (opt == null) {
			opt = new BitmapFactory.Options();
		}
		opt.inJustDecodeBounds = true;
		rect.setEmpty();
		if (image == null) {
			return;
		}
		try (InputStream in = image.getStream()) {
			BitmapFactory.decodeStream(in, null, opt);
			if (opt.outWidth > 0 && opt.outHeight > 0) {
				rect.set(0, 0, opt.outWidth, opt.outHeight);
			}
		} catch (IOException e) {
			// the size stays empty
		}
	}

	public void getImageSize(ImageSource image, Rect rect) {
		getImageSize(image, rect, null);
	}

	public BitmapFactory.Options measureBitmap(ImageSource image) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		getImageSize(image, new Rect(), opt);
		return opt;
	}

	/** The picture of id decoded with opt (or whole), from the cache when it was decoded before. */
	public Bitmap loadBitmap(int id, ImageSource image, Rect size, BitmapFactory.Options opt) throws IOException {
		Bitmap bitmap = mCache.get(id);
		if (bitmap != null) {
			return bitmap;
		}
		if (opt != null) {
			opt.inJustDecodeBounds = false;
		}
		try (InputStream in = image.getStream()) {
			bitmap = BitmapFactory.decodeStream(in, null, opt);
		}
		if (bitmap != null) {
			mCache.put(id, bitmap);
			if (size != null && size.isEmpty()) {
				size.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
		}
		return bitmap;
	}

	/**
	 * The picture of id in the section, once decoded; the first call starts decoding it in the
	 * background and answers null, later calls answer it from the cache.
	 */
	public Bitmap loadBitmapAsync(int sectionId, int id, final ImageSource image, final Rect size) {
		final long key = ((long) sectionId << 32) | (id & 0xffffffffL);
		Bitmap bitmap = mAsyncCache.get(key);
		if (bitmap != null) {
			return bitmap;
		}
		synchronized (mDecoding) {
			if (!mDecoding.add(key)) {
				return null;
			}
		}
		mDecoder.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap decoded = null;
				try (InputStream in = image.getStream()) {
					decoded = BitmapFactory.decodeStream(in);
				} catch (IOException | OutOfMemoryError e) {
					// the picture stays undecoded
				}
				if (decoded != null) {
					mAsyncCache.put(key, decoded);
				}
				synchronized (mDecoding) {
					mDecoding.remove(key);
				}
			}
		});
		return null;
	}

	/** The 8x8 tile of the preset pattern in the foreground and background colours. */
	public Bitmap loadPattern(PresetPattern pattern, int fgColor, int bgColor) {
		Bitmap tile = BitmapFactory.decodeStream(new PatternSource(pattern).getStream());
		int[] pixels = new int[64];
		tile.getPixels(pixels, 0, 8, 0, 0, 8, 8);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = pixels[i] == Color.BLACK ? fgColor : bgColor;
		}
		return Bitmap.createBitmap(pixels, 8, 8, Bitmap.Config.ARGB_8888);
	}

	/**
	 * The picture's horizontal and vertical resolution in dots per inch, from a JPEG's JFIF
	 * header; 96 where the picture names none.
	 */
	public int[] getJPGResolution(ImageSource image) {
		int[] res = { DEFAULT_DPI, DEFAULT_DPI };
		if (image == null || !"image/jpeg".equals(image.getMimeType())) {
			return res;
		}
		try (DataInputStream in = new DataInputStream(image.getStream())) {
			// SOI, then the APP0 segment: length, "JFIF\0", version, units, x and y density
			if (in.readUnsignedShort() != 0xFFD8 || in.readUnsignedShort() != 0xFFE0) {
				return res;
			}
			in.readUnsignedShort();
			byte[] id = new byte[5];
			in.readFully(id);
			if (!"JFIF".equals(new String(id, 0, 4, "US-ASCII"))) {
				return res;
			}
			in.readUnsignedShort();
			int units = in.readUnsignedByte();
			int x = in.readUnsignedShort();
			int y = in.readUnsignedShort();
			if (units == 0 || x == 0 || y == 0) {
				return res;
			}
			// units 1: dots per inch, 2: dots per centimetre
			res[0] = units == 2 ? Math.round(x * 2.54f) : x;
			res[1] = units == 2 ? Math.round(y * 2.54f) : y;
		} catch (IOException e) {
			// the default resolution stays
		}
		return res;
	}
}
