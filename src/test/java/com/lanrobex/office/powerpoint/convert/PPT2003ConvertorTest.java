package com.lanrobex.office.powerpoint.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.test.core.app.ApplicationProvider;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.AndroidDocumentSessionBuilder;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.olewriter.OleWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A binary .ppt opened through the presentation session: the current user's edit leads through
 * the persist directory to the document, its master and its slide, whose text reaches the model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PPT2003ConvertorTest {

	private static byte[] record(int options, int type, byte[]... bodies) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] b : bodies) {
			body.write(b);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LittleEndian.putShort((short) options, out);
		LittleEndian.putShort((short) type, out);
		LittleEndian.putInt(body.size(), out);
		body.writeTo(out);
		return out.toByteArray();
	}

	private static byte[] ints(int... values) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int v : values) {
			LittleEndian.putInt(v, out);
		}
		return out.toByteArray();
	}

	private static byte[] chars(String text) throws IOException {
		return record(0, 4000, text.getBytes(StandardCharsets.UTF_16LE));
	}

	/** A shape container (OfficeArt 0xF004) with its shape atom and client records. */
	private static byte[] shape(int id, byte[]... client) throws IOException {
		byte[][] children = new byte[client.length + 1][];
		children[0] = record(0x0012, 0xF00A, ints(id, 0x0A00));
		System.arraycopy(client, 0, children, 1, client.length);
		return record(0x000F, 0xF004, children);
	}

	private static File deck(boolean withCurrentUser) throws Exception {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int[] offsets = new int[3];

		offsets[0] = stream.size();
		// document: its atom (10 by 7.5 inches in master units, first slide number 4), the master
		// list and the slide list, whose slide holds its title text
		ByteArrayOutputStream atom = new ByteArrayOutputStream();
		atom.write(ints(5760, 4320, 4320, 5760, 1, 2, 0, 0));
		LittleEndian.putShort((short) 4, atom);
		LittleEndian.putShort((short) 0, atom);
		atom.write(new byte[4]);
		stream.write(record(0x000F, 1000, record(0x0001, 1001, atom.toByteArray()),
				record(0x001F, 4080, record(0, 1011, ints(2, 0, 0, 0x80000000, 0))),
				record(0x000F, 4080, record(0, 1011, ints(3, 0, 1, 256, 0)), record(0, 3999, ints(0)),
						chars("Title from the outline")),
				record(0, 1002)));

		offsets[1] = stream.size();
		stream.write(record(0x000F, 1016, record(0x0002, 1007, ints(0, 0, 0, 0, 0, 0))));

		offsets[2] = stream.size();
		ByteArrayOutputStream anchor = new ByteArrayOutputStream();
		for (int edge : new int[] { 576, 288, 5472, 1152 }) {
			LittleEndian.putShort((short) edge, anchor);
		}
		// one paragraph run over the body's text and its mark, then "Hello" bold at 24 points and
		// the rest in plain character runs
		ByteArrayOutputStream style = new ByteArrayOutputStream();
		style.write(ints(16));
		LittleEndian.putShort((short) 0, style);
		style.write(ints(0, 5, 0x20001));
		LittleEndian.putShort((short) 1, style);
		LittleEndian.putShort((short) 24, style);
		style.write(ints(11, 0));
		// placement id 13, a slide's title
		byte[] placeholder = record(0, 3011, ints(0), new byte[] { 13, 0, 0, 0 });
		byte[] drawing = record(0x000F, 0xF002, record(0x0010, 0xF008, ints(2, 1026)),
				record(0x000F, 0xF003, shape(1024),
						shape(1025, record(0, 0xF010, anchor.toByteArray()), record(0x000F, 0xF011, placeholder),
								record(0x000F, 0xF00D, record(0, 3998, ints(0)))),
						shape(1026, record(0x000F, 0xF00D, record(0, 3999, ints(1)),
								chars("Hello\rbig\u000Bworld"), record(0, 4001, style.toByteArray())))));
		stream.write(record(0x000F, 1006, record(0x0002, 1007, ints(0, 0, 0, 0x80000000, 0, 0)),
				record(0x000F, 1036, drawing)));

		int directory = stream.size();
		stream.write(record(0, 6002, ints(1 | (3 << 20), offsets[0], offsets[1], offsets[2])));
		int userEdit = stream.size();
		ByteArrayOutputStream edit = new ByteArrayOutputStream();
		edit.write(ints(256, 0x03000000, 0, directory, 1, 3));
		edit.write(new byte[4]);
		stream.write(record(0, 4085, edit.toByteArray()));

		File file = File.createTempFile("deck", ".ppt");
		OleWriter writer = new OleWriter(file);
		new OLEOutputStream2(writer.createStream("PowerPoint Document")).write(stream.toByteArray());
		if (withCurrentUser) {
			ByteArrayOutputStream user = new ByteArrayOutputStream();
			user.write(ints(20, 0xE391C05F, userEdit));
			LittleEndian.putShort((short) 0, user);
			LittleEndian.putShort((short) 0x03F4, user);
			user.write(new byte[] { 3, 0, 0, 0 });
			user.write(ints(8));
			new OLEOutputStream2(writer.createStream("Current User")).write(record(0, 4086, user.toByteArray()));
		}
		writer.close();
		return file;
	}

	@Test
	public void slideOfThePptReachesTheModelWithItsText() throws Exception {
		final CountDownLatch ready = new CountDownLatch(1);
		final Exception[] failure = new Exception[1];
		DocumentSession session = new AndroidDocumentSessionBuilder(deck(true),
				ApplicationProvider.getApplicationContext())
				.setSessionStatusListener(new DocumentSessionStatusListener() {
					public void onSessionStarted() {}
					public void onDocumentProgressChanged(int percent) {}
					public void onDocumentReady() { ready.countDown(); }
					public void onDocumentException(Exception exception) {
						failure[0] = exception;
						ready.countDown();
					}
					public void onSessionEnded() {}
				}).build();
		assertFalse(session.isRequirePassword());
		session.startSession();
		assertTrue(ready.await(60, TimeUnit.SECONDS));
		assertNull(failure[0]);

		PPTContext context = session.getPPTContext();
		assertEquals(9144000, context.getPresentationProperties().getSlideWidth());
		assertEquals(4, context.getPresentationProperties().getFirstSlideNumber());
		assertEquals(1, context.getSlideCount());
		Slide slide = context.getSlide(0);
		// the slide's master is the one its SlideAtom names
		assertNotNull(slide.getParent().getParent());

		RootShape root = slide.getRootShape();
		assertEquals(2, root.getChildCount());
		// the title's text stands in the slide list, named by the shape's outline reference
		TextShape title = (TextShape) root.getChildAt(0);
		assertEquals(PlaceHolderStyle.Type.Title, title.getPlaceHolderInfo().getType());
		assertEquals("Title from the outline\r", title.getText(0, title.getTextLength()).toString());
		TextShape body = (TextShape) root.getChildAt(1);
		assertFalse(body.isPlaceHolder());
		assertEquals("Hello\rbig\u000Bworld\r", body.getText(0, body.getTextLength()).toString());
		// its character runs reach the spans: bold and size (in hundredths of a point)
		SpanProperties hello = body.getSpanTree().getElementAtPosition(0);
		assertTrue(((BooleanProperty) hello.getProperty(105)).getBooleanValue());
		assertEquals(2400, ((WidthProperty) hello.getProperty(104)).getValue());
		assertFalse(((BooleanProperty) body.getSpanTree().getElementAtPosition(6).getProperty(105)).getBooleanValue());
		session.endSession();
	}

	@Test
	public void pptWithoutCurrentUserIsRefused() throws Exception {
		try {
			new AndroidDocumentSessionBuilder(deck(false), ApplicationProvider.getApplicationContext()).build();
			fail("a .ppt without its current user opened");
		} catch (IOException expected) {
		}
	}
}
