package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A Comment10Container record specifies information about a comment: its author, text, author initials and a
 * Comment10Atom.
 *
 */
public class Comment10Container extends RecordContainer {
	/**
	 * The author name of the comment.
	 */
	private CString m_commentAuthorAtom;
	/**
	 * The comment text of the comment.
	 */
	private CString m_commentTextAtom;
	/**
	 * The author initials of the comment.
	 */
	private CString m_commentAuthorInitialsAtom;
	private Comment10Atom m_comment10Atom;

	public Comment10Container() {
		super();
		// 0xF in the options marks a container record.
		setOptions((short) 0xF);
		setType((short) TYPE);
		// A new container holds only the Comment10Atom; the three strings stay null until set.
		m_comment10Atom = new Comment10Atom();
		appendChildRecord(m_comment10Atom);
	}

	public Comment10Container(byte[] recdata, int start, int len) {
		readHeader(recdata, start);
		start += 8;
		// len counts the 8-byte header, so the children span len - 8 bytes.
		m_children = Record.findChildRecords(recdata, start, len - 8);
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof CString) {
				CString cs = (CString) m_children[i];
				// the instance tells which string this is
				switch (cs.getInstance()) {
				// Instance 0 is the author, 1 the text and 2 the initials. Other instances are
				// skipped, and if one occurs twice the later child wins.
				case COMMENTTEXT:
					m_commentTextAtom = cs;
					break;
				case COMMENTAUTHOR:
					m_commentAuthorAtom = cs;
					break;
				case COMMENTAUTHORINITIALS:
					m_commentAuthorInitialsAtom = cs;
					break;
				}
				continue;
			} else if (m_children[i] instanceof Comment10Atom) {
				// When there are several atoms the later one wins; with none the field stays null.
				m_comment10Atom = (Comment10Atom) m_children[i];
				continue;
			}
		}
	}

	/**
	 * 
	 * Method getCommentAuthorAtom returns the value of the field 'm_commentAuthorAtom'.
	 * 
	 * @return the value of the field 'm_commentAuthorAtom'.
	 */
	public CString getCommentAuthorAtom() {
		return m_commentAuthorAtom;
	}

	/**
	 * 
	 * Method setCommentAuthorAtom sets the value of the field 'm_commentAuthorAtom'.
	 * 
	 * @param commentAuthorAtom
	 *            the value to assign to the field 'm_commentAuthorAtom'.
	 */
	public void setCommentAuthorAtom(CString commentAuthorAtom) {
		m_commentAuthorAtom = commentAuthorAtom;
	}

	/**
	 * 
	 * Method getCommentTextAtom returns the value of the field 'm_commentTextAtom'.
	 * 
	 * @return the value of the field 'm_commentTextAtom'.
	 */
	public CString getCommentTextAtom() {
		return m_commentTextAtom;
	}

	/**
	 * 
	 * Method setCommentTextAtom sets the value of the field 'm_commentTextAtom'.
	 * 
	 * @param commentTextAtom
	 *            the value to assign to the field 'm_commentTextAtom'.
	 */
	public void setCommentTextAtom(CString commentTextAtom) {
		m_commentTextAtom = commentTextAtom;
	}

	/**
	 * 
	 * Method getCommentAuthorInitialsAtom returns the value of the field 'm_commentAuthorInitialsAtom'.
	 * 
	 * @return the value of the field 'm_commentAuthorInitialsAtom'.
	 */
	public CString getCommentAuthorInitialsAtom() {
		return m_commentAuthorInitialsAtom;
	}

	/**
	 * 
	 * Method setCommentAuthorInitialsAtom sets the value of the field 'm_commentAuthorInitialsAtom'.
	 * 
	 * @param commentAuthorInitialsAtom
	 *            the value to assign to the field 'm_commentAuthorInitialsAtom'.
	 */
	public void setCommentAuthorInitialsAtom(CString commentAuthorInitialsAtom) {
		m_commentAuthorInitialsAtom = commentAuthorInitialsAtom;
	}

	/**
	 * 
	 * Method getComment10Atom returns the value of the field 'm_comment10Atom'.
	 * 
	 * @return the value of the field 'm_comment10Atom'.
	 */
	public Comment10Atom getComment10Atom() {
		return m_comment10Atom;
	}

	/**
	 * 
	 * Method setComment10Atom sets the value of the field 'm_comment10Atom'.
	 * 
	 * @param comment10Atom
	 *            the value to assign to the field 'm_comment10Atom'.
	 */
	public void setComment10Atom(Comment10Atom comment10Atom) {
		m_comment10Atom = comment10Atom;
	}

	@Override
	public void writeOut(OutputStream o) throws IOException {
		// Only m_children is written. The setters change the fields but do not add, remove or
		// replace children.
		writeOut(getOptions(), getType(), m_children, o);
	}

	public static final int TYPE = 0x2EE0;
	public static final int COMMENT10CONTAINER = 0x0000;
	/**
	 * These instance values tell the three CString children apart.
	 */
	public static final int COMMENTAUTHOR = 0x0000;
	public static final int COMMENTTEXT = 0x0001;
	public static final int COMMENTAUTHORINITIALS = 0x0002;

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
