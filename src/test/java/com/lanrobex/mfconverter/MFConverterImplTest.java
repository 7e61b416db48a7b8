package com.lanrobex.mfconverter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class MFConverterImplTest {

	private final ByteArrayOutputStream wmf = new ByteArrayOutputStream();

	private void word(int v) {
		wmf.write(v & 0xFF);
		wmf.write((v >> 8) & 0xFF);
	}

	private void dword(int v) {
		word(v);
		word(v >>> 16);
	}

	private void record(int function, int... params) {
		dword(3 + params.length);
		word(function);
		for (int p : params) {
			word(p);
		}
	}

	/**
	 * A placeable WMF whose window is 200x100 logical units: a red brush and a null pen are
	 * created and selected, and a rectangle over the left half is drawn; the picture is rendered
	 * into a 100x50 bitmap, so the window is scaled by half.
	 */
	@Test
	public void playsBrushPenAndRectangleScaledToTheBitmap() throws Exception {
		dword(0x9AC6CDD7);
		word(0); // handle
		word(0); word(0); word(200); word(100); // bounds
		word(96); // units per inch
		dword(0); word(0); // reserved, checksum
		word(1); word(9); word(0x300); dword(0); word(2); dword(0); word(0); // META_HEADER
		record(0x02FC, 0, 0x00FF, 0x0000, 0); // CreateBrushIndirect: solid, RGB(255,0,0)
		record(0x02FA, 5, 0, 0, 0, 0); // CreatePenIndirect: PS_NULL
		record(0x012D, 0); // SelectObject brush
		record(0x012D, 1); // SelectObject pen
		record(0x041B, 100, 100, 0, 0); // Rectangle bottom, right, top, left
		record(0x0000);

		MFConverterImpl converter = new MFConverterImpl(new ByteArrayInputStream(wmf.toByteArray()));
		assertEquals(200, converter.getSize().width());

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bmp = converter.getBitmap(100, 50, new WMFDataImpl(options, 160f));

		assertEquals(Color.RED, bmp.getPixel(20, 25));
		assertEquals(0, Color.alpha(bmp.getPixel(80, 25)));
	}

	/**
	 * A pie over the whole 200x100 window from the radial through its top right corner
	 * counterclockwise to the one through its top left corner: the top quarter of the ellipse is
	 * filled, and a point below the top right radial is not.
	 */
	@Test
	public void drawsPieBetweenTheRadialsThroughItsPoints() throws Exception {
		dword(0x9AC6CDD7);
		word(0); // handle
		word(0); word(0); word(200); word(100); // bounds
		word(96); // units per inch
		dword(0); word(0); // reserved, checksum
		word(1); word(9); word(0x300); dword(0); word(2); dword(0); word(0); // META_HEADER
		record(0x02FC, 0, 0x00FF, 0x0000, 0); // CreateBrushIndirect: solid, RGB(255,0,0)
		record(0x02FA, 5, 0, 0, 0, 0); // CreatePenIndirect: PS_NULL
		record(0x012D, 0); // SelectObject brush
		record(0x012D, 1); // SelectObject pen
		record(0x081A, 0, 0, 0, 200, 100, 200, 0, 0); // Pie: end, start, bottom, right, top, left
		record(0x0000);

		MFConverterImpl converter = new MFConverterImpl(new ByteArrayInputStream(wmf.toByteArray()));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bmp = converter.getBitmap(100, 50, new WMFDataImpl(options, 160f));

		assertEquals(Color.RED, bmp.getPixel(50, 10));
		assertEquals(0, Color.alpha(bmp.getPixel(86, 11)));
	}

	@Test(expected = MetaFileCorruptException.class)
	public void rejectsDataThatIsNoMetafile() throws Exception {
		new MFConverterImpl(new ByteArrayInputStream(new byte[] { 'G', 'I', 'F', '8', '9', 'a' }));
	}
}
