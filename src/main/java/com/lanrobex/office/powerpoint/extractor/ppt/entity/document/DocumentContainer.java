/*
 * Models the top-level document record (type 1000) as an ordered list of child records,
 * m_children, plus fields that point at the children callers use most. The default constructor
 * builds a minimal new document in a fixed order that ends with an EndDocumentAtom. The byte-array
 * constructor splits the body into child records and sorts the known ones into the fields by class
 * and instance. addSlideListWithTextContainer relies on the end atom staying last. writeOut
 * serializes m_children only, so a setter, which changes just its cached field, does not alter the
 * written record on its own.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.SummaryContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgBinaryTagContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.GridSpacing10Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.GuideAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NormalViewSetInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NotesTextViewInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SlideViewInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.ZoomViewInfoAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExObjListContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.DocRoutingSlipAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripCustomTableStyles12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.NamedShowsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.SlideShowDocInfoAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DocumentTextInfoContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 包含一个ppt的所有文档内容。
 */
public class DocumentContainer extends PositionDependentRecordContainer{

	public static final int DOCUMENTCONTAINER = 0;
	public static final int TYPE = 1000;

    /**
     * Each field below is a shortcut to one child in m_children, or null when the document has no
     * such child; when the parsed data holds duplicates, a later child replaces an earlier one.
     */
    private DocumentAtom m_documentAtom;
    private DocumentTextInfoContainer m_documentTextInfoContainer;
    private DrawingGroupContainer m_drawingGroupContainer;
    private SlideListWithTextContainer m_masterListWithTextContainer;
    private DocInfoListContainer m_docInfoListContainer;
    private SlideListWithTextContainer m_slideListWithTextContainer;
    private EndDocumentAtom m_endDocumentAtom;
    private ExObjListContainer m_exObjListContainer;
    private SoundCollectionContainer m_soundCollectionContainer;
    private SlideListWithTextContainer m_notesListWithTextContainer; //专注于 notes slide
    private HeadersFootersContainer m_notesHeadersFootersContainer; //专注于notepage
    private HeadersFootersContainer m_slideHeadersFootersContainer;
    private SlideShowDocInfoAtom m_slideShowDocInfoAtom;
    private NamedShowsContainer m_namedShowsContainer; //slide show custom
    private SummaryContainer m_summaryContainer;
    private DocRoutingSlipAtom m_docRoutingSlipAtom;
    private PrintOptionsAtom m_printOptionsAtom; //专注于正在打印的document
    private RoundTripCustomTableStyles12Atom m_roundTripCustomTableStyles12Atom;

	public DocumentContainer() {
		// With DOCUMENTCONTAINER at 0, 0 << 4 | 0x000F leaves the options word at 0x000F.
		setOptions(((short) (DOCUMENTCONTAINER << 4 | 0x000F)));
		setType((short) (TYPE));
		// The DocumentAtom goes in first, and the parsing constructor requires it in that
		// position.
		m_documentAtom = new DocumentAtom();
		appendChildRecord(m_documentAtom);

		m_documentTextInfoContainer = new DocumentTextInfoContainer();
		// Each addChildAfter anchors on the record just placed, giving the order DocumentAtom,
		// text info, drawing group, master list; the doc info list, slide list and end atom are
		// then appended behind them.
		addChildAfter(m_documentTextInfoContainer, m_documentAtom);

		m_drawingGroupContainer = new DrawingGroupContainer();
		addChildAfter(m_drawingGroupContainer, m_documentTextInfoContainer);

		// instance 1: main master list
		m_masterListWithTextContainer = new SlideListWithTextContainer(1);
		addChildAfter(m_masterListWithTextContainer, m_drawingGroupContainer);

		// The doc info list receives its view settings and tags before it is appended to the
		// document, where it lands after the master list.
		m_docInfoListContainer = new DocInfoListContainer();

		NormalViewSetInfoContainer normalViewInfo = new NormalViewSetInfoContainer();
		normalViewInfo.getNormalViewSetInfoAtom().setLeftPortionFrom(-156200006);
		normalViewInfo.getNormalViewSetInfoAtom().setLeftPortionTo(1000000000);
		normalViewInfo.getNormalViewSetInfoAtom().setTopPortionFrom(-946600019);
		normalViewInfo.getNormalViewSetInfoAtom().setTopPortionTo(1000000000);
		normalViewInfo.getNormalViewSetInfoAtom().setVertBarState((byte) 1);
		normalViewInfo.getNormalViewSetInfoAtom().setHorizBarState((byte) 1);
		m_docInfoListContainer.appendChildRecord(normalViewInfo);

		// Slide view of instance 0: snapping to the grid is on and to shapes off, the zoom runs
		// from 80 to 100 on both axes, and there are two guides, type 0 at 2160 and type 1 at
		// 2880.
		SlideViewInfoContainer slideViewInfo = new SlideViewInfoContainer(0);
		slideViewInfo.getSlideViewInfoAtom().setSnapToGrid((byte) 1);
		slideViewInfo.getSlideViewInfoAtom().setSnapToShape((byte) 0);
		ZoomViewInfoAtom zoomViewInfo = new ZoomViewInfoAtom();
		zoomViewInfo.setXfrom(80);
		zoomViewInfo.setXto(100);
		zoomViewInfo.setYfrom(80);
		zoomViewInfo.setYto(100);
		zoomViewInfo.setOriginX(-1230);
		zoomViewInfo.setOriginY(-78);
		zoomViewInfo.setUseVarScale((byte) 1);
		zoomViewInfo.setDraftMode((byte) 0);
		slideViewInfo.appendChildRecord(zoomViewInfo);
		GuideAtom guideAtom = new GuideAtom();
		guideAtom.setGuideType(0);
		guideAtom.setGuidePos(2160);
		slideViewInfo.addGuideAtoms(guideAtom);
		guideAtom = new GuideAtom();
		guideAtom.setGuideType(1);
		guideAtom.setGuidePos(2880);
		slideViewInfo.addGuideAtoms(guideAtom);
		m_docInfoListContainer.appendChildRecord(slideViewInfo);

		// The notes text view gets a zoom of 100 to 100 at origin 0,0, with variable scaling off
		// and draft mode on.
		NotesTextViewInfoContainer notesTextViewInfo = new NotesTextViewInfoContainer();
		zoomViewInfo = new ZoomViewInfoAtom();
		zoomViewInfo.setXfrom(100);
		zoomViewInfo.setXto(100);
		zoomViewInfo.setYfrom(100);
		zoomViewInfo.setYto(100);
		zoomViewInfo.setOriginX(0);
		zoomViewInfo.setOriginY(0);
		zoomViewInfo.setUseVarScale((byte) 0);
		zoomViewInfo.setDraftMode((byte) 1);
		notesTextViewInfo.appendChildRecord(zoomViewInfo);
		m_docInfoListContainer.appendChildRecord(notesTextViewInfo);


		// The tags container holds one binary tag whose data blob is a grid spacing atom set to
		// 46448 on both axes.
		ProgTagsContainer progTagsContainer = new ProgTagsContainer();
		ProgBinaryTagContainer progBinaryTagContainer = new ProgBinaryTagContainer("___PPT10");
		GridSpacing10Atom gridSpacing = new GridSpacing10Atom();
		gridSpacing.setX(46448);
		gridSpacing.setY(46448);
		progBinaryTagContainer.addDataBlobChild(gridSpacing);
		progTagsContainer.appendChildRecord(progBinaryTagContainer);
		m_docInfoListContainer.appendChildRecord(progTagsContainer);

		appendChildRecord(m_docInfoListContainer);

		// instance 0: slide list
		m_slideListWithTextContainer = new SlideListWithTextContainer(0);
		appendChildRecord(m_slideListWithTextContainer);

		// Appended last so that the type-1002 check in addSlideListWithTextContainer passes.
		m_endDocumentAtom = new EndDocumentAtom();
		appendChildRecord(m_endDocumentAtom);
	}

	public DocumentContainer(byte[] source, int start, int len) {
		// Grab the header
		readHeader(source, start);
		// Grab children
		m_children = Record.findChildRecords(source, start + 8, len
				- 8);
		// Grab first child, and ensure it's correct
		if (m_children[0] instanceof DocumentAtom) {
			m_documentAtom = (DocumentAtom) m_children[0];
		} else {
			throw new IllegalStateException("The first child of a Document must be a DocumentAtom");
		}

		// Find interesting children
		for (int i = 1; i != m_children.length; i++) {
			if (m_children[i] instanceof ExObjListContainer) {
				m_exObjListContainer = (ExObjListContainer) m_children[i];
			} else if(m_children[i] instanceof DocumentTextInfoContainer) {
				m_documentTextInfoContainer = (DocumentTextInfoContainer) m_children[i];
			} else if(m_children[i] instanceof SoundCollectionContainer) {
				m_soundCollectionContainer = (SoundCollectionContainer) m_children[i];
			} else if(m_children[i] instanceof DrawingGroupContainer) {
				m_drawingGroupContainer = (DrawingGroupContainer) m_children[i];
			} else if(m_children[i] instanceof SlideListWithTextContainer) {
				// One class serves three roles. The instance number alone picks the field, and an
				// instance other than 0, 1 or 2 sets none.
				SlideListWithTextContainer list = (SlideListWithTextContainer) m_children[i];
				// instance: 0 = slides, 1 = main masters, 2 = notes
				switch (list.getInstance()) {
				case 0:
					m_slideListWithTextContainer = list;
					break;
				case 1:
					m_masterListWithTextContainer = list;
					break;
				case 2:
					m_notesListWithTextContainer = list;
					break;
				}
			} else if(m_children[i] instanceof HeadersFootersContainer) {
				// Instances other than 3 and 4 set neither headers/footers field.
				HeadersFootersContainer hd = (HeadersFootersContainer) m_children[i];
				// instance: 3 = slide headers/footers, 4 = notes headers/footers
				switch (hd.getInstance()) {
				case 3:
					m_slideHeadersFootersContainer = hd;
					break;
				case 4:
					m_notesHeadersFootersContainer = hd;
					break;
				}
			} else if(m_children[i] instanceof DocInfoListContainer) {
				m_docInfoListContainer = (DocInfoListContainer) m_children[i];
			} else if(m_children[i] instanceof SlideShowDocInfoAtom) {
				m_slideShowDocInfoAtom = (SlideShowDocInfoAtom) m_children[i];
			} else if(m_children[i] instanceof NamedShowsContainer) {
				m_namedShowsContainer = (NamedShowsContainer) m_children[i];
			} else if(m_children[i] instanceof SummaryContainer) {
				m_summaryContainer = (SummaryContainer) m_children[i];
			} else if(m_children[i] instanceof DocRoutingSlipAtom) {
				m_docRoutingSlipAtom = (DocRoutingSlipAtom) m_children[i];
			} else if(m_children[i] instanceof PrintOptionsAtom) {
				m_printOptionsAtom = (PrintOptionsAtom) m_children[i];
			} else if(m_children[i] instanceof RoundTripCustomTableStyles12Atom) {
				m_roundTripCustomTableStyles12Atom = (RoundTripCustomTableStyles12Atom) m_children[i];
			} else if (m_children[i] instanceof EndDocumentAtom) {
				m_endDocumentAtom = (EndDocumentAtom) m_children[i];
			}
		}
	}

	/**
	 * Inserts the list just before the last child, so EndDocument stays at the end, then caches it
	 * by instance as the parser does. Example: [DocumentAtom, ..., slide list 0, EndDocument] plus
	 * a notes list of instance 2 becomes [..., slide list 0, notes list 2, EndDocument], and
	 * getNotesListWithTextContainer then returns the new list.
	 */
	public void addSlideListWithTextContainer(SlideListWithTextContainer list) {
		Record lastChild = m_children[m_children.length - 1];
		// 1002 is the EndDocument record type
		if (lastChild.getType() != 1002) {
			// Thrown before anything changes, so a failed call leaves the children as they were.
			throw new IllegalStateException(
					"The last child record of a Document should be EndDocument, but it was " + lastChild);
		}
		addChildBefore(list, lastChild);
		// An instance outside 0 to 2 is still inserted but is not cached.
		switch (list.getInstance()) {
		case 0:
			m_slideListWithTextContainer = list;
			break;
		case 1:
			m_masterListWithTextContainer = list;
			break;
		case 2:
			m_notesListWithTextContainer = list;
			break;
		}
	}

	/**
	 * Lists whose type is not 4080 are ignored. Only the child list changes: the getters keep
	 * returning whatever list they cached, and clearing that reference takes the matching setter.
	 */
	public void removeSlideListWithTextContainer(SlideListWithTextContainer list) {
		// 4080 is the SlideListWithText record type
		if(list.getType()==4080){
			removeChild(list);
		}
	}

	public DocumentAtom getDocumentAtom() {
		return m_documentAtom;
	}

	/**
	 * Replaces only the cached reference; m_children, and therefore writeOut, keep the old atom.
	 */
	public void setDocumentAtom(DocumentAtom m_documentAtom) {
		this.m_documentAtom = m_documentAtom;
	}

	public ExObjListContainer getExObjListContainer() {
		return m_exObjListContainer;
	}

	public void setExObjListContainer(ExObjListContainer m_exObjListContainer) {
		this.m_exObjListContainer = m_exObjListContainer;
	}

	public DocumentTextInfoContainer getDocumentTextInfoContainer() {
		return m_documentTextInfoContainer;
	}

	public SoundCollectionContainer getSoundCollectionContainer() {
		return m_soundCollectionContainer;
	}

	public void setSoundCollectionContainer(SoundCollectionContainer m_soundCollectionContainer) {
		this.m_soundCollectionContainer = m_soundCollectionContainer;
	}

	public DrawingGroupContainer getDrawingGroupContainer() {
		return m_drawingGroupContainer;
	}

	public void setDrawingGroupContainer(DrawingGroupContainer m_drawingGroupContainer) {
		this.m_drawingGroupContainer = m_drawingGroupContainer;
	}

	public SlideListWithTextContainer getMasterListWithTextContainer() {
		return m_masterListWithTextContainer;
	}

	public void setMasterListWithTextContainer(SlideListWithTextContainer m_masterListWithTextContainer) {
		this.m_masterListWithTextContainer = m_masterListWithTextContainer;
	}

	public DocInfoListContainer getDocInfoListContainer() {
		return m_docInfoListContainer;
	}

	public void setDocInfoListContainer(DocInfoListContainer m_docInfoListContainer) {
		this.m_docInfoListContainer = m_docInfoListContainer;
	}

	public HeadersFootersContainer getSlideHeadersFootersContainer() {
		return m_slideHeadersFootersContainer;
	}

	public void setSlideHeadersFootersContainer(HeadersFootersContainer m_slideHeadersFootersContainer) {
		this.m_slideHeadersFootersContainer = m_slideHeadersFootersContainer;
	}

	public HeadersFootersContainer getNotesHeadersFootersContainer() {
		return m_notesHeadersFootersContainer;
	}

	public void setNotesHeadersFootersContainer(HeadersFootersContainer m_notesHeadersFootersContainer) {
		this.m_notesHeadersFootersContainer = m_notesHeadersFootersContainer;
	}

	public SlideListWithTextContainer getSlideListWithTextContainer() {
		return m_slideListWithTextContainer;
	}

	public void setSlideListWithTextContainer(SlideListWithTextContainer m_slideListWithTextContainer) {
		this.m_slideListWithTextContainer = m_slideListWithTextContainer;
	}

	public SlideListWithTextContainer getNotesListWithTextContainer() {
		return m_notesListWithTextContainer;
	}

	public void setNotesListWithTextContainer(SlideListWithTextContainer m_notesListWithTextContainer) {
		this.m_notesListWithTextContainer = m_notesListWithTextContainer;
	}

	public SlideShowDocInfoAtom getSlideShowDocInfoAtom() {
		return m_slideShowDocInfoAtom;
	}

	public void setSlideShowDocInfoAtom(SlideShowDocInfoAtom m_slideShowDocInfoAtom) {
		this.m_slideShowDocInfoAtom = m_slideShowDocInfoAtom;
	}

	public NamedShowsContainer getNamedShowsContainer() {
		return m_namedShowsContainer;
	}

	public void setNamedShowsContainer(NamedShowsContainer m_namedShowsContainer) {
		this.m_namedShowsContainer = m_namedShowsContainer;
	}

	public SummaryContainer getSummaryContainer() {
		return m_summaryContainer;
	}

	public void setSummaryContainer(SummaryContainer m_summaryContainer) {
		this.m_summaryContainer = m_summaryContainer;
	}

	public DocRoutingSlipAtom getDocRoutingSlipAtom() {
		return m_docRoutingSlipAtom;
	}

	public void setDocRoutingSlipAtom(DocRoutingSlipAtom m_docRoutingSlipAtom) {
		this.m_docRoutingSlipAtom = m_docRoutingSlipAtom;
	}

	public PrintOptionsAtom getPrintOptionsAtom() {
		return m_printOptionsAtom;
	}

	public void setPrintOptionsAtom(PrintOptionsAtom m_printOptionsAtom) {
		this.m_printOptionsAtom = m_printOptionsAtom;
	}

	public RoundTripCustomTableStyles12Atom getRoundTripCustomTableStyles12Atom() {
		return m_roundTripCustomTableStyles12Atom;
	}

	public void setRoundTripCustomTableStyles12Atom(RoundTripCustomTableStyles12Atom m_roundTripCustomTableStyles12Atom) {
		this.m_roundTripCustomTableStyles12Atom = m_roundTripCustomTableStyles12Atom;
	}

	public EndDocumentAtom getEndDocumentAtom() {
		return m_endDocumentAtom;
	}

	public void setEndDocumentAtom(EndDocumentAtom m_endDocumentAtom) {
		this.m_endDocumentAtom = m_endDocumentAtom;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Output comes from m_children, including records with no field, rather than from the
		// cached fields.
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType() {
		// 1000, the same value the default constructor puts in the header.
		return TYPE;
	}
}
