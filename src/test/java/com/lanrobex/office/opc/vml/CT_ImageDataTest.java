/*
 * Checks that an imagedata element whose output fails does not return as if written. The
 * serializer's writer discards every write and throws an IOException on flush. serialize of an
 * imagedata element must then end in a RuntimeException.
 */
package com.lanrobex.office.opc.vml;

import android.app.Application;
import android.util.Xml;

import java.io.IOException;
import java.io.Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlSerializer;

/** An imagedata element whose output fails tells its caller, which would else go on with a cut part. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CT_ImageDataTest {
	@Test(expected = RuntimeException.class)
	public void aWriteThatFailsIsNotTakenAsDone() throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		// Writes go nowhere, and the failure shows up only when the serializer flushes.
		serializer.setOutput(new Writer() {
			public void write(char[] chars, int offset, int length) {
			}

			public void flush() throws IOException {
				throw new IOException("No space left on device");
			}

			public void close() {
			}
		});
		// The document is started before the element, as serialize expects to add to an open
		// document.
		serializer.startDocument("UTF-8", true);
		CT_ImageData image = new CT_ImageData();
		image.src = "media/image1.png";
		// The test passes only if this call throws a RuntimeException; a normal return fails it.
		image.serialize(image, serializer, "imagedata");
	}
}
