/*
 * Reads the persist objects of a binary PPT and registers each as an entity in m_entities.
 * extractPPT first reads the object of the reader's document persist id and requires a
 * DocumentContainer. It then walks the master, slide and notes lists in that order, reading the
 * object that each SlidePersistAtom names and reporting progress after each list.
 * readPersistObject keeps every record it parses in a static map shared by all instances, so a
 * repeated persist id is parsed once. setEntities and setExtractor must be called before
 * extractPPT, and clear() empties the map between extractions.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.parser;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.powerpoint.extract.OLEReaderWrapper;
import com.lanrobex.office.powerpoint.extract.PPTExtractor;
import com.lanrobex.office.powerpoint.extract.PersistObjectStream;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlidePersistAtom;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a binary PPT's persist objects into the entities: the document container at
 * "/DocumentContainer", then the masters, slides and notes that its slide lists name, each at
 * its folder ("/masters", "/slides", "/notes") under its persist id.
 */
public class PowerPoint {
	public static final ResourcePath DOCUMENT_PATH = new ResourcePath("/", "DocumentContainer");
	public static final String MASTERS_FOLDER = "/masters";
	public static final String SLIDES_FOLDER = "/slides";
	public static final String NOTES_FOLDER = "/notes";

	/** The persist objects read by the running extraction, by persist id. */
	private static final Map<Integer, Record> s_persistRecords = new HashMap<Integer, Record>();

	/**
	 * Receives one PersistResourceEntity for the document and one for each persist object named by
	 * a slide list.
	 */
	private ResourceEntityContainer m_entities;
	private PPTExtractor m_extractor;
	private TempFileManager m_tempFileManager;

	public void setEntities(ResourceEntityContainer entities) {
		m_entities = entities;
	}

	public void setExtractor(PPTExtractor extractor) {
		m_extractor = extractor;
	}

	public void setTempFileManager(TempFileManager tempFileManager) {
		m_tempFileManager = tempFileManager;
	}

	public void extractPPT(OLEReaderWrapper reader) throws Exception {
		// The document persist id comes from the reader, so a file whose id leads to another
		// record type or to nothing parseable fails at the next check.
		Record document = readPersistObject(reader, reader.getDocumentPersistId());
		// instanceof is also false for a null record, so a null record is reported as corruption
		// here too.
		if (!(document instanceof DocumentContainer)) {
			throw new FileCorruptedException("No document container");
		}
		DocumentContainer container = (DocumentContainer) document;
		m_entities.add(new PersistResourceEntity(DOCUMENT_PATH, container));

		// The positions of this array match those of folders below, so each list's objects go to
		// its own folder; a list the container lacks is null and is skipped.
		SlideListWithTextContainer[] lists = { container.getMasterListWithTextContainer(),
				container.getSlideListWithTextContainer(), container.getNotesListWithTextContainer() };
		String[] folders = { MASTERS_FOLDER, SLIDES_FOLDER, NOTES_FOLDER };
		for (int i = 0; i < lists.length; i++) {
			if (lists[i] == null) {
				continue;
			}
			for (Record child : lists[i].getChildRecords()) {
				if (child instanceof SlidePersistAtom) {
					// Checked before each persist object is read, so a cancel takes effect between
					// objects.
					m_extractor.checkCancel();
					int persistId = ((SlidePersistAtom) child).getPersistIdRef();
					// The entity's name is the persist id as text: an atom referring to persist id
					// 5 in the slide list yields the path ("/slides", "5").
					m_entities.add(new PersistResourceEntity(new ResourcePath(folders[i],
							String.valueOf(persistId)), readPersistObject(reader, persistId)));
				}
			}
			if (m_extractor.getExtractStatusListener() != null) {
				// The multiplication comes before the division, so the integer steps stay even:
				// with three lists and a maximum of 100 they would be 33, 66 and 100. A list
				// skipped as null reports no step.
				m_extractor.getExtractStatusListener().onExtractProgressChanged(
						(i + 1) * PPTExtractor.EXTRACT_MAX_PROGRESS / lists.length);
			}
		}
	}

	/**
	 * The record of the persist object, decrypted when the document is encrypted.
	 */
	private Record readPersistObject(OLEReaderWrapper reader, int persistId) throws IOException {
		// Entries stay until clear() runs, so the record read for an id in one extraction is
		// returned for the same id in a later one unless clear() is called first.
		Record record = s_persistRecords.get(persistId);
		if (record != null) {
			return record;
		}
		PersistObjectStream stream = new PersistObjectStream(reader, persistId);
		// The crypto info is set before the first read, so every byte read goes through the
		// document's encryption settings.
		stream.setCryptoInfo(reader.getCryptionInfo());
		// The buffer holds the whole object; its size is cast to int.
		byte[] data = new byte[(int) stream.size()];
		int done = 0;
		// A read may return fewer bytes than asked, so the loop continues until the buffer is
		// full. A return of zero or less before that means the stream ended early; it is thrown as
		// corruption so the loop cannot spin forever.
		while (done < data.length) {
			int n = stream.read(data, done, data.length - done);
			if (n <= 0) {
				throw new FileCorruptedException();
			}
			done += n;
		}
		// The whole buffer is parsed as one record starting at offset 0.
		record = Record.createRecordForType(data, 0, data.length);
		s_persistRecords.put(persistId, record);
		return record;
	}

	/**
	 * Forgets the persist objects of the last extraction.
	 */
	public static void clear() {
		// This clears the map shared by every instance, so it affects any extraction that is still
		// running.
		s_persistRecords.clear();
	}
}
