package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom record of type 4002: the indent levels of the text of a master's placeholder, as runs of 6
 * bytes (a character count and a level).
 */
public class MasterTextPropAtom extends RecordAtom {

	public static final int TYPE = 4002;

	private MasterTextPropRun[] m_runs = new MasterTextPropRun[0];

	public MasterTextPropAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
	}

	public MasterTextPropAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		int count = Math.max(0, Math.min(getLength(), source.length - start - 8)) / 6;
		m_runs = new MasterTextPropRun[count];
		for (int i = 0; i < count; i++) {
			m_runs[i] = new MasterTextPropRun(source, start + 8 + 6 * i);
		}
	}

	public MasterTextPropRun[] getMasterTextPropRuns() {
		return m_runs;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(6 * m_runs.length);
		writeOutHeader(out);
		for (MasterTextPropRun run : m_runs) {
			run.writeOut(out);
		}
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
