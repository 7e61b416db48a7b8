/*
 * Checks that SpanPropertiesSaver turns bold and two colour properties into their sprms. Each sprm
 * is looked for as a byte run anywhere in the output, so the order in which the saver writes them
 * does not matter.
 */
package com.lanrobex.office.wio.convert.doc.model;

import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.util.ByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpanPropertiesSaverTest {

	/**
	 * Slides a window of the expected length over the written bytes and compares each slice; an
	 * expected run longer than the data gives false.
	 */
	private static boolean contains(ByteArray array, byte[] expected) {
		byte[] data = Arrays.copyOf(array.getByteBuffer(), array.getLength());
		for (int i = 0; i + expected.length <= data.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(data, i, i + expected.length), expected)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Bold becomes sprmCFBold (0x0835) with 1, and a colour a COLORREF (red in the low byte) of
	 * sprmCCv (0x6870); an automatic colour is 0xFF000000.
	 */
	@Test
	public void runPropertiesBecomeSprms() {
		SpanProperties props = new SpanProperties();
		props.setProperty(105, BooleanProperty.TRUE);
		props.setProperty(108, new ColorProperty(0x112233));
		props.setProperty(113, ColorProperty.AUTOCOLOR);
		ByteArray sprms = new SpanPropertiesSaver(new SparseIntArray()).dumpProps(props, false);
		assertTrue(contains(sprms, new byte[] { 0x35, 0x08, 0x01 }));
		// 0x112233 comes out as 11 22 33 00: the colour's top byte 0x11 goes first as the
		// COLORREF's low byte, and the fourth byte is 0.
		assertTrue(contains(sprms, new byte[] { 0x70, 0x68, 0x11, 0x22, 0x33, 0x00 }));
		// Property 113 is written under sprm 0x6877, and the automatic colour 0xFF000000 is stored
		// little-endian.
		assertTrue(contains(sprms, new byte[] { 0x77, 0x68, 0x00, 0x00, 0x00, (byte) 0xFF }));
	}
}
