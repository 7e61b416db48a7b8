/*
 * Holds an embedded OLE object's storage for one resource path and keeps a temp-file copy, so the
 * parsed object itself can be dropped when memory runs short. setTempFile writes the object's
 * record bytes to a file. getResource returns the weakly held object while it is still alive;
 * otherwise it reads the whole file back and parses it again. Type and offset are plain values
 * that the caller sets.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExternalOleObjectStg;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PersistType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ExOleObjResourceEntity extends ResourceEntity<ExternalOleObjectStg>{
	private static final long serialVersionUID = 7251173381015369868L;
	/**
	 * Weak, so the garbage collector may reclaim the parsed object; the temp file is the copy that
	 * lasts.
	 */
	private WeakReference<ExternalOleObjectStg> m_exOleObjData;
	private File m_tempFile;
	private PersistType m_type;
	private int m_offset;
	
	public ExOleObjResourceEntity(ResourcePath path) {
		super(path);
	}

	@Override
	public ExternalOleObjectStg getResource() {
		// The file is read only when the reference was never set or has been cleared, so
		// setTempFile must come first or m_tempFile is null.
		ExternalOleObjectStg exOlestg = null == m_exOleObjData ? null : m_exOleObjData.get();
		if(null == exOlestg)
		{
			try {
				int length = (int)m_tempFile.length();
				byte[] data = new byte[length];
				FileInputStream fs = new FileInputStream(m_tempFile);
				try {
					fs.read(data);
					exOlestg = new ExternalOleObjectStg(data, 0, length);
					m_exOleObjData = new WeakReference<ExternalOleObjectStg>(exOlestg);
				} finally {
					fs.close();
				}
			} catch (IOException e) {
				// On an I/O failure the caller gets null, and the weak reference keeps its
				// previous value.
				exOlestg = null;
			}
		}
		return exOlestg;
	}

	public void setEntity(ExternalOleObjectStg o) {
		this.m_exOleObjData = new WeakReference<ExternalOleObjectStg>(o);
	}

	public void setTempFile(File f, ExternalOleObjectStg stg)
	{
		try {
			FileOutputStream fs = new FileOutputStream(f);
			try {
				fs.write(stg.getRecordData());
				fs.flush();
			} finally {
				fs.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.m_tempFile = f;
	}
	
	public File getTempFile()
	{
		return this.m_tempFile;
	}

	public PersistType getType() {
		return m_type;
	}

	public void setType(PersistType m_type) {
		this.m_type = m_type;
	}

	public int getOffset() {
		return m_offset;
	}

	public void setOffset(int m_offset) {
		this.m_offset = m_offset;
	}

}
