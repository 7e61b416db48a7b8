/*
 * Checks the bytes ParagraphPropertiesSaver writes for a paragraph: the style index mapped through
 * the SparseIntArray, then the line spacing sprm with its height and flag word, each compared
 * whole against a fixed array.
 */
package com.lanrobex.office.wio.convert.doc.model;

import static org.junit.Assert.assertArrayEquals;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.util.ByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParagraphPropertiesSaverTest {

	/**
	 * Only the first getLength() bytes of the backing buffer are the written PAPX, so the copy is
	 * cut there before comparing.
	 */
	private static byte[] bytes(ByteArray array) {
		return Arrays.copyOf(array.getByteBuffer(), array.getLength());
	}

	/**
	 * A PAPX starts with the paragraph style's index in the style sheet (0 for a character
	 * style); exact line spacing is a negative height (sprmPDyaLine 0x6412), a multiple is
	 * flagged, as ParagraphPropertiesLoader reads them back.
	 */
	@Test
	public void styleIndexAndLineSpacingAsTheLoaderReadsThem() throws Exception {
		Styles styles = new Styles();
		styles.addStyle(new SpanStyle());
		styles.addStyle(new ParagraphStyle());
		SparseIntArray map = new SparseIntArray();
		map.put(0, 16);
		map.put(1, 17);
		ParagraphPropertiesSaver saver = new ParagraphPropertiesSaver(map, styles, null, null);
		ParagraphProperties props = new ParagraphProperties();
		props.setProperty(0, IntProperty.create(1));
		props.setProperty(205, IntProperty.create(2));
		props.setProperty(206, IntProperty.create(240));
		// Style 1 maps to 17, written as a little-endian short; with 2 under 205 the height 240
		// comes out as 0x10, 0xFF, which is -240 as a short, and the flag word is 0.
		assertArrayEquals(new byte[] { 17, 0, 0x12, 0x64, 0x10, (byte) 0xFF, 0, 0 }, bytes(saver.dumpProps(props, 0, false, false)));
		props.setProperty(0, IntProperty.create(0));
		props.setProperty(205, IntProperty.create(0));
		props.setProperty(206, IntProperty.create(360));
		// Style 0 is the SpanStyle, so 0 is written although the map gives 16; with 0 under 205
		// the height 360 stays positive as 0x68, 0x01 and the flag word is 1.
		assertArrayEquals(new byte[] { 0, 0, 0x12, 0x64, 0x68, 0x01, 1, 0 }, bytes(saver.dumpProps(props, 0, false, false)));
	}
}
