package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateTimeTypeTest {

	/** Comment and revision dates: a zone offset moves the instant, a bare date is midnight UTC. */
	@Test
	public void w3cDateTimesParseToTheirInstant() {
		assertEquals(1330837567000L, DateTimeType.parseDateTime("2012-03-04T05:06:07Z").getTime());
		assertEquals(1330837567500L - 8 * 3600000L,
				DateTimeType.parseDateTime("2012-03-04T05:06:07.5+08:00").getTime());
		assertEquals(1330819200000L, DateTimeType.parseDateTime("2012-03-04").getTime());
		assertNull(DateTimeType.parseDateTime("4 March 2012"));
	}
}
