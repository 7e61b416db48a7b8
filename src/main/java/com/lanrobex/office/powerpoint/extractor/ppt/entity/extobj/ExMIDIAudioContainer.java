package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Groups a media atom with an optional CString that, going by the field name, holds an audio file
 * path.
 */
public class ExMIDIAudioContainer extends RecordContainer {
    /** Record type */
    public static final int TYPE = 0x100D;

    /**
     * Unused by the code shown; it keeps the same value as the other container classes' constants
     * of this kind.
     */
    public static final int EXMIDIAUDIOCONTAINER = 0;

    private ExMediaAtom m_exMediaAtom;

    private CString m_audioFilePathAtom;

    /**
     * Constructs an emtpy <tt>ExMIDIAudioContainer</tt>
     */
    public ExMIDIAudioContainer() {
        this.setOptions((short) 0xF);
        this.setType((short) TYPE);

        m_exMediaAtom = new ExMediaAtom();
        // A new container holds only the media atom, and the path string is null until it is set.
        this.appendChildRecord(m_exMediaAtom);
    }

    /**
     * Constructs a ExMIDIAudioContainer from the bytes array
     *
     * @param source
     *            source bytes array
     * @param start
     *            the star index of the current record
     * @param len
     *            the byte number of current record.
     */
    public ExMIDIAudioContainer(byte[] source, int start, int len) {
        // Grab the header
        readHeader(source, start);

        // Find our children
        m_children = Record.findChildRecords(source, start + 8, len - 8);

        // Now grab our interesting children
        findInterestingChildren();
    }

    /**
     * Every CString child is taken as the path, whatever its instance; with several, the last one
     * wins. The outer length check is redundant with the loop bound.
     */
    public void findInterestingChildren() {
        if (m_children.length > 0) {
            for (int i = 0; i != m_children.length; i++) {
                if (m_children[i] instanceof ExMediaAtom) {
                    m_exMediaAtom = (ExMediaAtom) m_children[i];
                } else if (m_children[i] instanceof CString) {
                    m_audioFilePathAtom = (CString) m_children[i];
                }
            }
        }
    }

    /**
     * Returns the ExMediaAtom of this ExMIDIAudioContainer.
     *
     * @return the <tt>ExMediaAtom</tt>
     */
    public ExMediaAtom getExMediaAtom() {
        return m_exMediaAtom;
    }

    /**
     * Sets the ExMediaAtom for ExMIDIAudioContainer.
     *
     * @param atom
     *            the ExMediaAtom
     */
    public void setExMediaAtom(ExMediaAtom atom) {
        m_exMediaAtom = atom;
    }

    /**
     * Returns the audioFilePathAtom of this ExMIDIAudioContainer.
     *
     * @return the <tt>CString</tt>
     */
    public CString getAudioFilePathAtom() {
        return m_audioFilePathAtom;
    }

    /**
     * Sets the audioFilePathAtom for ExMIDIAudioContainer.
     *
     * @param atom
     *            the CString
     */
    public void setAudioFilePathAtom(CString atom) {
        m_audioFilePathAtom = atom;
    }

    /**
     * Writes out the header, and any children
     */
    public void writeOut(OutputStream out) throws IOException {
        // Only m_children is written, so a path set through the setter alone is never output.
        writeOut(getOptions(), getType(), m_children, out);
    }

    public long getRecordType() {
        return TYPE;
    }
}
