package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * A date and time as eight 16-bit fields: year, month (1 to 12), day of the week (0 Sunday), day,
 * hour, minute, second and milliseconds (16 bytes).
 */
public class DateTimeStruct {

	private short m_year;
	private short m_month;
	private short m_dayOfWeek;
	private short m_day;
	private short m_hour;
	private short m_minute;
	private short m_second;
	private short m_milliseconds;

	public DateTimeStruct() {
	}

	public DateTimeStruct(byte[] data) {
		m_year = LittleEndian.getShort(data, 0);
		m_month = LittleEndian.getShort(data, 2);
		m_dayOfWeek = LittleEndian.getShort(data, 4);
		m_day = LittleEndian.getShort(data, 6);
		m_hour = LittleEndian.getShort(data, 8);
		m_minute = LittleEndian.getShort(data, 10);
		m_second = LittleEndian.getShort(data, 12);
		m_milliseconds = LittleEndian.getShort(data, 14);
	}

	/**
	 * The date and time in the default time zone.
	 */
	public Calendar toCalendar() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(m_year, m_month - 1, m_day, m_hour, m_minute, m_second);
		c.set(Calendar.MILLISECOND, m_milliseconds);
		return c;
	}

	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_year, out);
		LittleEndian.putShort(m_month, out);
		LittleEndian.putShort(m_dayOfWeek, out);
		LittleEndian.putShort(m_day, out);
		LittleEndian.putShort(m_hour, out);
		LittleEndian.putShort(m_minute, out);
		LittleEndian.putShort(m_second, out);
		LittleEndian.putShort(m_milliseconds, out);
	}
}
