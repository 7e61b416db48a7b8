package com.lanrobex.office.wio.convert.doc.types;

/**
 * The fields of the File Information Block of a .doc file that the readers and writers use: the
 * version (nFib), the flags, the character counts of the stories and the offset/size pairs
 * (fc/lcb) of the structures in the table stream.
 */
public abstract class FIBAbstractType {

	/**
	 * The Word version a file was written for, from its nFib (or nFibNew).
	 */
	public enum WordVersion {
		word97, word2000, word2002, word2003, word2007;

		public static WordVersion fromNFib(int nFib) {
			if (nFib >= 0x0112) {
				return word2007;
			} else if (nFib >= 0x010C) {
				return word2003;
			} else if (nFib >= 0x0101) {
				return word2002;
			} else if (nFib >= 0x00D9) {
				return word2000;
			}
			return word97;
		}
	}

	/** fcClx/lcbClx: the piece table. */
	public static final int CLX = 33;

	protected int wIdent;

	protected int nFib;

	protected int flags;

	protected int ccpText;

	protected int ccpFtn;

	protected int ccpHdd;

	protected int ccpAtn;

	protected int ccpEdn;

	protected int ccpTxbx;

	protected int ccpHdrTxbx;

	protected int[] fcLcb = new int[0];

	protected WordVersion wordVersion = WordVersion.word97;

	public int getWIdent() {
		return wIdent;
	}

	public int getNFib() {
		return nFib;
	}

	public WordVersion getWordVersion() {
		return wordVersion;
	}

	public boolean isEncrypted() {
		return (flags & 0x0100) != 0;
	}

	/**
	 * Whether the table stream is 1Table (else 0Table).
	 */
	public boolean isWhichTblStm() {
		return (flags & 0x0200) != 0;
	}

	public int getCcpText() {
		return ccpText;
	}

	public int getCcpFtn() {
		return ccpFtn;
	}

	public int getCcpHdd() {
		return ccpHdd;
	}

	public int getCcpAtn() {
		return ccpAtn;
	}

	public int getCcpEdn() {
		return ccpEdn;
	}

	public int getCcpTxbx() {
		return ccpTxbx;
	}

	public void setCcpTxtBx(int ccpTxbx) {
		this.ccpTxbx = ccpTxbx;
	}

	public int getCcpHdrTxbx() {
		return ccpHdrTxbx;
	}

	/**
	 * The offset of structure index in the table stream, or 0 past the file's FIB.
	 */
	public int getFc(int index) {
		return 2 * index < fcLcb.length ? fcLcb[2 * index] : 0;
	}

	public int getLcb(int index) {
		return 2 * index + 1 < fcLcb.length ? fcLcb[2 * index + 1] : 0;
	}
}
