package com.lanrobex.office.powerpoint.ink.trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

/**
 * The character source of TraceParserTokenManager: reads a Reader through a buffer that keeps the
 * current token's characters, so the token manager can back up and take the token's image, and
 * tracks the line and column of each character (tabs advance to the next multiple of 8).
 */
public class SimpleCharStream {

	private Reader inputStream;
	private char[] buffer;
	private int[] bufLine;
	private int[] bufColumn;
	private int bufsize;
	/** Index of the last character read. */
	public int bufpos = -1;
	private int tokenBegin;
	/** Characters read ahead and backed up over. */
	private int inBuf;
	/** Number of characters held in the buffer. */
	private int maxNextCharInd;
	private int line;
	private int column;
	private boolean prevCharIsCR;
	private boolean prevCharIsLF;
	private int tabSize = 8;

	public SimpleCharStream(Reader stream, int startLine, int startColumn, int bufferSize) {
		ReInit(stream, startLine, startColumn, bufferSize);
	}

	public SimpleCharStream(Reader stream) {
		this(stream, 1, 1, 4096);
	}

	public SimpleCharStream(InputStream stream) {
		this(new InputStreamReader(stream), 1, 1, 4096);
	}

	public SimpleCharStream(String text) {
		this(new StringReader(text));
	}

	public void ReInit(Reader stream, int startLine, int startColumn, int bufferSize) {
		inputStream = stream;
		line = startLine;
		column = startColumn - 1;
		if (buffer == null || bufferSize != buffer.length) {
			bufsize = bufferSize;
			buffer = new char[bufferSize];
			bufLine = new int[bufferSize];
			bufColumn = new int[bufferSize];
		}
		prevCharIsLF = prevCharIsCR = false;
		tokenBegin = inBuf = maxNextCharInd = 0;
		bufpos = -1;
	}

	public void ReInit(Reader stream) {
		ReInit(stream, 1, 1, 4096);
	}

	/**
	 * Makes room for more characters: drops those before the current token, and grows the buffer
	 * when the token fills it.
	 */
	private void fillBuff() throws IOException {
		if (maxNextCharInd == bufsize) {
			if (tokenBegin > 0) {
				int keep = bufsize - tokenBegin;
				System.arraycopy(buffer, tokenBegin, buffer, 0, keep);
				System.arraycopy(bufLine, tokenBegin, bufLine, 0, keep);
				System.arraycopy(bufColumn, tokenBegin, bufColumn, 0, keep);
				maxNextCharInd = keep;
				bufpos -= tokenBegin;
				tokenBegin = 0;
			} else {
				bufsize *= 2;
				char[] nb = new char[bufsize];
				int[] nl = new int[bufsize];
				int[] nc = new int[bufsize];
				System.arraycopy(buffer, 0, nb, 0, maxNextCharInd);
				System.arraycopy(bufLine, 0, nl, 0, maxNextCharInd);
				System.arraycopy(bufColumn, 0, nc, 0, maxNextCharInd);
				buffer = nb;
				bufLine = nl;
				bufColumn = nc;
			}
		}
		int n = inputStream.read(buffer, maxNextCharInd, bufsize - maxNextCharInd);
		if (n == -1) {
			inputStream.close();
			throw new IOException("end of stream");
		}
		maxNextCharInd += n;
	}

	/**
	 * Starts a new token and returns its first character.
	 */
	public char BeginToken() throws IOException {
		tokenBegin = -1;
		char c = readChar();
		tokenBegin = bufpos;
		return c;
	}

	private void updateLineColumn(char c) {
		column++;
		if (prevCharIsLF) {
			prevCharIsLF = false;
			line += (column = 1);
		} else if (prevCharIsCR) {
			prevCharIsCR = false;
			if (c == '\n') {
				prevCharIsLF = true;
			} else {
				line += (column = 1);
			}
		}
		if (c == '\r') {
			prevCharIsCR = true;
		} else if (c == '\n') {
			prevCharIsLF = true;
		} else if (c == '\t') {
			column--;
			column += (tabSize - (column % tabSize));
		}
		bufLine[bufpos] = line;
		bufColumn[bufpos] = column;
	}

	public char readChar() throws IOException {
		if (inBuf > 0) {
			--inBuf;
			return buffer[++bufpos];
		}
		if (bufpos + 1 >= maxNextCharInd) {
			if (tokenBegin == -1) {
				// no token is open: nothing before the read position needs keeping
				tokenBegin = bufpos + 1;
			}
			fillBuff();
		}
		char c = buffer[++bufpos];
		updateLineColumn(c);
		return c;
	}

	/**
	 * Steps back over amount characters; they are read again by the next readChar calls.
	 */
	public void backup(int amount) {
		inBuf += amount;
		bufpos -= amount;
	}

	public String GetImage() {
		return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
	}

	public char[] GetSuffix(int len) {
		char[] ret = new char[len];
		System.arraycopy(buffer, bufpos - len + 1, ret, 0, len);
		return ret;
	}

	public int getBeginLine() {
		return bufLine[tokenBegin];
	}

	public int getBeginColumn() {
		return bufColumn[tokenBegin];
	}

	public int getEndLine() {
		return bufLine[bufpos];
	}

	public int getEndColumn() {
		return bufColumn[bufpos];
	}

	public void setTabSize(int size) {
		tabSize = size;
	}

	public void Done() {
		buffer = null;
		bufLine = null;
		bufColumn = null;
	}
}
