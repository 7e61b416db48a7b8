package com.lanrobex.office.word.rendering;

/**
 * A layout object that can drop what it can lay out again when it is next needed.
 */
public interface MemorySaver {
	void saveMemory();
}
