/*
 * Models a sound collection record: a container whose first child must be a SoundCollectionAtom
 * and whose later children may include SoundContainer records. It is either built empty with a
 * fresh atom, or parsed from a byte slice whose children are split out by Record.findChildRecords
 * and then sorted into typed fields by findInterestingChildren. Serialization writes the child
 * list, not the typed fields.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class SoundCollectionContainer extends RecordContainer{

    public static final int TYPE = 2020;

    public static final int SOUNDCOLLECTIONCONTAINER = 5;
    private SoundCollectionAtom m_soundCollectionAtom;
    private SoundContainer[] m_soundContainers;

    public SoundCollectionContainer(){
        // The instance field carries SOUNDCOLLECTIONCONTAINER (5); 0x000f is the options value
        // every container in these files sets, while the atom classes set 0x0000.
        setOptions((short) 0x000f);
        setInstance((short) SOUNDCOLLECTIONCONTAINER);
        setType((short) TYPE);
        m_soundCollectionAtom = new SoundCollectionAtom();
        appendChildRecord(m_soundCollectionAtom);
        m_soundContainers = new SoundContainer[]{};
    }

    public SoundCollectionContainer(byte[] source, int start, int len) {
        readHeader(source,start);
        // Children start after the 8-byte header, so the searched span shrinks by the same 8
        // bytes; for len 40 the search covers start+8 through start+39.
        m_children = Record.findChildRecords(source,start + 8,len - 8);
        findInterestingChildren();
    }

    private void findInterestingChildren(){
        // With no children both typed fields stay null, unlike the default constructor, which
        // leaves an empty array.
        if(m_children.length > 0 ) {
            if(!(m_children[0] instanceof SoundCollectionAtom)){
                throw new IllegalStateException(
                        "First child record wasn't a SoundCollectionAtom, was of type " +
                                m_children[0].getType());
            }
            m_soundCollectionAtom = (SoundCollectionAtom) m_children[0];
            ArrayList<SoundContainer> soundContainersList = new ArrayList<SoundContainer>();
            // Index 0 is the atom, so the scan starts at 1; children of any other type are skipped
            // and do not appear in the array.
            for (int i = 1; i < m_children.length; i++) {
                if(m_children[i] instanceof SoundContainer){
                    soundContainersList.add((SoundContainer) m_children[i]);
                }
            }
            m_soundContainers = soundContainersList.toArray(new SoundContainer[soundContainersList.size()]);
        }
    }

    public SoundCollectionAtom getSoundCollectionAtom() {
        return m_soundCollectionAtom;
    }

    public void setSoundCollectionAtom(SoundCollectionAtom m_soundCollectionAtom) {
        this.m_soundCollectionAtom = m_soundCollectionAtom;
    }

    public SoundContainer[] getSoundContainers() {
        return m_soundContainers;
    }

    public void setSoundContainers(SoundContainer[] m_soundContainers) {
        this.m_soundContainers = m_soundContainers;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        // Only m_children is written, so objects passed to the setters reach the output only if
        // they are also in the child list.
        writeOut(this.getOptions(), this.getType(),this.m_children,out);
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }
}
