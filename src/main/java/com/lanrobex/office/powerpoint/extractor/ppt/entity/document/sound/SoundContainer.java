/*
 * Models one sound entry: a container holding up to four CString atoms told apart by their
 * instance value, plus an optional SoundDataBlob. The parsing constructor splits the child records
 * out of the byte slice and assigns each recognized child to its field in one pass, while
 * unrecognized children stay only in the child list. writeOut emits that child list, so it, not
 * the fields, decides what is serialized.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SoundDataBlob;

import java.io.IOException;
import java.io.OutputStream;

public class SoundContainer extends RecordContainer {

    public static final int TYPE = 2022;
    public static final int SOUNDCONTAINER = 0;
    /**
     * Instance values that route CString children to their fields in the parsing constructor.
     */
    public static final int SOUNDNAME = 0;
    public static final int SOUNDEXTENSION = 1;
    public static final int SOUNDID = 2;
    public static final int BUILTINID = 3;
    private CString m_soundNameAtom;
    private CString m_soundExtensionAtom;
    private CString m_soundIdAtom;
    private CString m_builtinIdAtom;
    private SoundDataBlob m_soundData;

    public SoundContainer(){
        // Sets no instance and creates no children, so every field stays null until a setter is
        // called.
        setOptions((short) 0x000f);
        setType((short) TYPE);
    }

    public SoundContainer(byte[] source, int start, int len){
        readHeader(source,start);
        m_children = Record.findChildRecords(source,start + 8,len - 8);

        // A later CString with the same instance, or a later SoundDataBlob, replaces the earlier
        // one in the field, though both stay in m_children.
        for (int i = 0; i != m_children.length; i++) {
            if (m_children[i] instanceof CString) {
                CString mc = (CString)m_children[i];
                // Instances outside 0 to 3 match no case and change no field; a CString with
                // instance 4, for example, is kept only in m_children.
                switch (mc.getInstance()) {
                    case SOUNDNAME:
                        m_soundNameAtom = mc;
                        break;
                    case SOUNDEXTENSION:
                        m_soundExtensionAtom = mc;
                        break;
                    case SOUNDID:
                        m_soundIdAtom = mc;
                        break;
                    case BUILTINID:
                        m_builtinIdAtom = mc;
                        break;

                }
            } else if (m_children[i] instanceof SoundDataBlob) {
                m_soundData = (SoundDataBlob) m_children[i];
            }
        }
    }

    public CString getSoundNameAtom() {
        return m_soundNameAtom;
    }

    public void setSoundNameAtom(CString m_soundNameAtom) {
        this.m_soundNameAtom = m_soundNameAtom;
    }

    public CString getSoundExtensionAtom() {
        return m_soundExtensionAtom;
    }

    public void setSoundExtensionAtom(CString m_soundExtensionAtom) {
        this.m_soundExtensionAtom = m_soundExtensionAtom;
    }

    public CString getSoundIdAtom() {
        return m_soundIdAtom;
    }

    public void setSoundIdAtom(CString m_soundIdAtom) {
        this.m_soundIdAtom = m_soundIdAtom;
    }

    public CString getBuiltinIdAtom() {
        return m_builtinIdAtom;
    }

    public void setBuiltinIdAtom(CString m_builtinIdAtom) {
        this.m_builtinIdAtom = m_builtinIdAtom;
    }

    public SoundDataBlob getSoundData() {
        return m_soundData;
    }

    public void setSoundData(SoundDataBlob m_soundData) {
        this.m_soundData = m_soundData;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        // Serializes m_children, so records given to the setters are written only if they are also
        // children.
        writeOut(this.getOptions(), this.getType(),this.m_children,out);
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }
}
