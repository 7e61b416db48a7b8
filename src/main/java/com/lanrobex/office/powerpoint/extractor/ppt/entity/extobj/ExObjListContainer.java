package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This class represents the list of <tt>OLE</tt> objects in the
 * PowerPointDocument stream.
 * <p> Contains Ex Object list atom - ExObjListAtom, Ex AviMovie Container -
 * ExAviMovieContainer, Ex CD Audio Container - ExCDAudioContainer, Ex MCI Movie
 * Container - ExMCIMovieContainer, Ex MIDI Audio Container -
 * ExMIDIAudioContainer, Ex Control Container - ExControlContainer, Ex WAV Audio
 * Link Container - ExWAVAudioLinkContainer, Ex WAV Audio Embedded Container -
 * ExWAVAudioEmbeddedContainer, Ex Hyperlink Container - ExHyperlinkContainer,
 * etc
 */
public class ExObjListContainer extends RecordContainer {
    /** Record type. */
    public static final int TYPE = 0x0409;

    /**
     * Unused by the code shown; it keeps the same value as the other container classes' constants
     * of this kind.
     */
    public static final int EXOBJLISTCONTAINER = 0;

    private ExObjListAtom m_exObjListAtom;

    /**
     * Constructs a new empty ExObjListContainer.
     */
    public ExObjListContainer() {
        this.setOptions((short) 0xF);
        this.setType((short) TYPE);

        m_exObjListAtom = new ExObjListAtom();
        // The list atom must stay the first child; the getters below begin scanning at index 1 on
        // that assumption.
        this.appendChildRecord(m_exObjListAtom);
    }

    /**
     * Constructs a <tt>ExObjListContainer</tt> from the bytes array.
     */
    public ExObjListContainer(byte[] b, int start, int len) {
        readHeader(b, start);
        m_children = Record.findChildRecords(b, start + 8, len - 8);
        findInterestingChildren();
    }

    /**
     * An empty child list leaves the atom null. Any other first record aborts construction with
     * IllegalStateException, so malformed input fails fast rather than being read partly.
     */
    private void findInterestingChildren() {
        if (m_children.length > 0) {
            if (m_children[0] instanceof ExObjListAtom) {
                m_exObjListAtom = (ExObjListAtom) m_children[0];
            } else {
                throw new IllegalStateException(
                        "First child record wasn't a ExObjListAtom, was of type "
                                + m_children[0].getType());
            }
        }
    }

    /**
     * Returns the ExObjListAtom of this ExObjListContainer.
     *
     * @return the ExObjListAtom
     */
    public ExObjListAtom getExObjListAtom() {
        return m_exObjListAtom;
    }

    /**
     * Sets the ExObjListAtom of this ExObjListContainer.
     *
     * @param atom
     *            ExObjListAtom
     */
    public void setExObjListAtom(ExObjListAtom atom) {
        // Only the field changes; m_children[0] still holds the old atom, which is what writeOut
        // and the parser rely on.
        m_exObjListAtom = atom;
    }

    /**
     * Returns all the <tt>ExAviMovieContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the ExAviMovieContainer
     */
    public ExAviMovieContainer[] getExAviMovieContainers() {
        ArrayList<ExAviMovieContainer> exAviMovies = new ArrayList<ExAviMovieContainer>();
        // Scanning begins at 1 because index 0 holds the list atom. Matching containers are
        // returned in file order, as a fresh array that is empty when none match.
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExAviMovieContainer) {
                exAviMovies.add((ExAviMovieContainer) m_children[i]);
            }
        }
        return exAviMovies.toArray(new ExAviMovieContainer[exAviMovies.size()]);
    }

    /**
     * Returns all the <tt>ExCDAudioContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the ExCDAudioContainers
     */
    public ExCDAudioContainer[] getExCDAudioContainers() {
        ArrayList<ExCDAudioContainer> exCDAudios = new ArrayList<ExCDAudioContainer>();
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExCDAudioContainer) {
                exCDAudios.add((ExCDAudioContainer) m_children[i]);
            }
        }
        return exCDAudios.toArray(new ExCDAudioContainer[exCDAudios.size()]);
    }

    /**
     * Returns all the <tt>ExControlContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the <tt>ExControlContainer</tt>s
     */
    public ExControlContainer[] getExControlContainers() {
        ArrayList<ExControlContainer> exControls = new ArrayList<ExControlContainer>();
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExControlContainer) {
                exControls.add((ExControlContainer) m_children[i]);
            }
        }
        return exControls.toArray(new ExControlContainer[exControls.size()]);
    }

    /**
     * Returns all the <tt>ExHyperlinkContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the <tt>ExHyperlinkContainer</tt>s
     */
    public ExHyperlinkContainer[] getExHyperlinkContainers() {
        ArrayList<ExHyperlinkContainer> exHyerlinks = new ArrayList<ExHyperlinkContainer>();
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExHyperlinkContainer) {
                exHyerlinks.add((ExHyperlinkContainer) m_children[i]);
            }
        }
        return exHyerlinks.toArray(new ExHyperlinkContainer[exHyerlinks.size()]);
    }

    /**
     * Returns all the <tt>ExMCIMovieContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the <tt>ExMCIMovieContainer</tt>s
     */
    public ExMCIMovieContainer[] getExMCIMovieContainers() {
        ArrayList<ExMCIMovieContainer> mciMovies = new ArrayList<ExMCIMovieContainer>();
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExMCIMovieContainer) {
                mciMovies.add((ExMCIMovieContainer) m_children[i]);
            }
        }
        return mciMovies.toArray(new ExMCIMovieContainer[mciMovies.size()]);
    }

    /**
     * Returns all the <tt>ExMIDIAudioContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the <tt>ExMIDIAudioContainer</tt>s
     */
    public ExMIDIAudioContainer[] getExMIDIAudioContainers() {
        ArrayList<ExMIDIAudioContainer> exMIDIAudios = new ArrayList<ExMIDIAudioContainer>();
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExMIDIAudioContainer) {
                exMIDIAudios.add((ExMIDIAudioContainer) m_children[i]);
            }
        }
        // The array is sized to the list so that toArray fills it in place, and a zero-size list
        // yields an empty array rather than null.
        return exMIDIAudios.toArray(new ExMIDIAudioContainer[exMIDIAudios
                .size()]);
    }

    /**
     * Returns all the <tt>ExOleEmbedContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the <tt>ExOleEmbedContainer</tt>s
     */
    public ExOleEmbedContainer[] getExOleEmbedContainers() {
        ArrayList<ExOleEmbedContainer> exOleEmbeds = new ArrayList<ExOleEmbedContainer>();
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExOleEmbedContainer) {
                exOleEmbeds.add((ExOleEmbedContainer) m_children[i]);
            }
        }
        return exOleEmbeds.toArray(new ExOleEmbedContainer[exOleEmbeds.size()]);
    }

    /**
     * Returns all the <tt>ExOleLinkContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the <tt>ExOleLinkContainer</tt>s
     */
    public ExOleLinkContainer[] getExOleLinkContainers() {
        ArrayList<ExOleLinkContainer> exOleLinks = new ArrayList<ExOleLinkContainer>();
        // Matching is by instanceof, so subclasses of the link container would also be returned.
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExOleLinkContainer) {
                exOleLinks.add((ExOleLinkContainer) m_children[i]);
            }
        }

        return exOleLinks.toArray(new ExOleLinkContainer[exOleLinks.size()]);
    }

    /**
     * Returns all the <tt>ExWAVAudioEmbeddedContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the <tt>ExWAVAudioEmbeddedContainer</tt>s
     */
    public ExWAVAudioEmbeddedContainer[] getExWAVAudioEmbeddedContainers() {
        ArrayList<ExWAVAudioEmbeddedContainer> exWAVAudioEmbeded = new ArrayList<ExWAVAudioEmbeddedContainer>();
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExWAVAudioEmbeddedContainer) {
                exWAVAudioEmbeded.add((ExWAVAudioEmbeddedContainer) m_children[i]);
            }
        }
        return exWAVAudioEmbeded.toArray(new ExWAVAudioEmbeddedContainer[exWAVAudioEmbeded
                .size()]);
    }

    /**
     * Returns all the <tt>ExWAVAudioLinkContainer</tt>s of this
     * ExObjListContainer.
     *
     * @return the <tt>ExWAVAudioLinkContainer</tt>s
     */
    public ExWAVAudioLinkContainer[] getExWAVAudioLinkContainers() {
        ArrayList<ExWAVAudioLinkContainer> exWAVAudioLinks = new ArrayList<ExWAVAudioLinkContainer>();
        for (int i = 1; i < m_children.length; i++) {
            if (m_children[i] instanceof ExWAVAudioLinkContainer) {
                exWAVAudioLinks.add((ExWAVAudioLinkContainer) m_children[i]);
            }
        }
        return exWAVAudioLinks.toArray(new ExWAVAudioLinkContainer[exWAVAudioLinks.size()]);
    }

    /**
     * Writes out the header, and any children
     */
    public void writeOut(OutputStream out) throws IOException {
        // The header is written using the stored options and type, followed by every child in its
        // current order, including children of types that have no getter.
        writeOut(getOptions(), getType(), m_children, out);
    }

    public long getRecordType() {
        return TYPE;
    }
}
