package com.lanrobex.office.OOXML;

/**
 * Follows OOXMLParser through a part: told the bytes read so far of the part's size, and asked at
 * each tag whether to stop (it throws to cancel).
 */
public interface IProgressBarInterface {

	void notifyObserver(long position, long size);

	void cancelIfNeeded() throws OOXMLException;
}
