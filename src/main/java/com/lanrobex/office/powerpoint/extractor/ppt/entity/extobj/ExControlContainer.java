package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.MetafileBlob;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class represents the ActiveX Control in a PowerPoint Document.
 */
public class ExControlContainer extends RecordContainer {
    /** Record type */
    public static final int TYPE = 0x0FEE;

    /**
     * Unused by the code shown; it keeps the same value as the other container classes' constants
     * of this kind.
     */
    public static final int EXCONTROLCONTAINER = 0;

    /** The instance for menuNameAtom */
    public static final int MENUNMAE = 1;

    /** The instance for progIdAtom */
    public static final int PROGID = 2;

    /** The instance for clipboardNameAtom */
    public static final int CLIPBOARDNAME = 3;

    private ExControlAtom m_exControlAtom;

    private ExOleObjAtom m_exOleObjAtom;

    private CString m_clipboardNameAtom;

    private CString m_progIdAtom;

    private CString m_menuNameAtom;

    private MetafileBlob m_metafile;

    /**
     * Constructs a new empty ExControlContainer.
     */
    public ExControlContainer() {
        this.setOptions((short) 0xF);
        this.setType((short) TYPE);

        m_exControlAtom = new ExControlAtom();
        this.appendChildRecord(m_exControlAtom);

        m_exOleObjAtom = new ExOleObjAtom();
        // A new control container holds only the control atom followed by the OLE object atom. The
        // string atoms and the metafile start as null.
        this.addChildAfter(m_exOleObjAtom, m_exControlAtom);
    }

    /**
     * Constructs a ExControlContainer from the bytes array.
     *
     * @param b
     *            source bytes array.
     * @param start
     *            the start index of current record
     * @param len
     *            the byte number of current record.
     */
    public ExControlContainer(byte[] b, int start, int len) {
        // The header is read first because it occupies the first 8 bytes; child records are parsed
        // from start + 8 over len - 8 bytes.
        readHeader(b, start);
        m_children = Record.findChildRecords(b, start + 8, len - 8);
        // Children are matched by type in any order, and a later duplicate overwrites an earlier
        // one.
        for (int i = 0; i != m_children.length; i++) {
            if (m_children[i] instanceof ExControlAtom) {
                m_exControlAtom = (ExControlAtom) m_children[i];
            } else if (m_children[i] instanceof ExOleObjAtom) {
                m_exOleObjAtom = (ExOleObjAtom) m_children[i];
            } else if (m_children[i] instanceof CString) {
                CString cs = (CString) m_children[i];
                // A CString's instance number decides which field it fills. Instances other than
                // 1, 2 or 3 are kept in m_children and written out, but get no field.
                switch (cs.getInstance()) {
                    case PROGID:
                        m_progIdAtom = cs;
                        break;
                    case CLIPBOARDNAME:
                        m_clipboardNameAtom = cs;
                        break;
                    case MENUNMAE:
                        m_menuNameAtom = cs;
                        break;
                }
            } else if (m_children[i] instanceof MetafileBlob) {
                m_metafile = (MetafileBlob) m_children[i];
            }
        }
    }

    /**
     * Returns the <tt>ExControlAtom</tt> of this ExControlContainer.
     *
     * @return the <tt>ExControlAtom</tt>
     */
    public ExControlAtom getExControlAtom() {
        return m_exControlAtom;
    }

    /**
     * Sets the <tt>ExControlAtom</tt> of this ExControlContainer.
     *
     * @param atom
     *            the <tt>ExControlAtom</tt>
     */
    public void setExControlAtom(ExControlAtom atom) {
        m_exControlAtom = atom;
    }

    /**
     * Returns the <tt>ExOleObjAtom</tt> of this ExControlContainer.
     *
     * @return the <tt>ExOleObjAtom</tt>
     */
    public ExOleObjAtom getExOleObjAtom() {
        return m_exOleObjAtom;
    }

    /**
     * Sets the <tt>ExOleObjAtom</tt> of this ExControlContainer.
     *
     * @param atom
     *            the <tt>ExOleObjAtom</tt>
     */
    public void setExOleObjAtom(ExOleObjAtom atom) {
        m_exOleObjAtom = atom;
    }

    /**
     * Returns the <tt>CString</tt> of this menuName.
     * <p>Instance 1 - the menu name
     *
     * @return the <tt>CString</tt>
     */
    public CString getMenuNameAtom() {
        return m_menuNameAtom;
    }

    /**
     * Sets the <tt>CString</tt> of this menuName Atom
     *
     * <p> The <tt>CString</tt>'s instance must be Instance 1.
     *
     * @param atom
     *            the CString
     */
    public void setMenuNameAtom(CString atom) {
        // The instance is not checked or set here, and the child list is not updated. A string
        // with a different instance is returned as given but would be sorted elsewhere after a
        // re-read.
        m_menuNameAtom = atom;
    }

    /**
     * Returns the <tt>CString</tt> of this progId
     * <p>Instance 2 - the ProgID information
     *
     * @return the <tt>CString</tt>
     * @see #setProgIdAtom(CString) setProgAtom
     */
    public CString getProgIdAtom() {
        return m_progIdAtom;
    }

    /**
     * Sets the <tt>CString</tt> of this ExControlContainer's progId.<p>
     * The <tt>CString</tt>'s instance must be Instance 2.
     *
     * @param atom
     *            the progId atom
     * @see #getProgIdAtom() getProgAtom
     */
    public void setProgIdAtom(CString atom) {
        m_progIdAtom = atom;
    }

    /**
     * Returns the <tt>CString</tt> of ExControlContainer's ClipboardName
     * <p>instance 3 - the clipboard name
     *
     * @return the <tt>CString</tt>
     * @see #setClipboardNameAtom(CString)
     */
    public CString getClipboardNameAtom() {
        return m_clipboardNameAtom;
    }

    /**
     * Sets the <tt>CString</tt> of this ExControlContainer's ClipboardName
     * <p> The <tt>CString</tt>'s instance must be Instance 3.
     *
     * @param atom
     *            the characters
     * @see #getClipboardNameAtom()
     */
    public void setClipboardNameAtom(CString atom) {
        m_clipboardNameAtom = atom;
    }

    /**
     * Returns the <tt>MetafileBlob</tt> of this ExControlContainer
     *
     * @return the <tt>MetafileBlob</tt>
     */
    public MetafileBlob getMetafile() {
        return m_metafile;
    }

    /**
     * Sets the <tt>MetafileBlob</tt> of this ExControlContainer
     *
     * @param atom
     *            the <tt>MetafileBlob</tt>
     */
    public void setMetafile(MetafileBlob atom) {
        // Only the field changes; writeOut serializes m_children, so the new metafile is not
        // written unless it is also a child.
        m_metafile = atom;
    }

    /**
     * Writes out the header, and any children
     */
    public void writeOut(OutputStream out) throws IOException {
        // The output is built from m_children only, so it reflects the child list and ignores any
        // setter that changed a field alone.
        writeOut(getOptions(), getType(), m_children, out);
    }

    public long getRecordType() {
        return TYPE;
    }
}
