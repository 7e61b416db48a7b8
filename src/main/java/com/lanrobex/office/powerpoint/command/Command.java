/*
 * Declares a serializable undoable action that subclasses implement with redo, undo and clear.
 */
package com.lanrobex.office.powerpoint.command;

import java.io.Serializable;

public abstract class Command implements Serializable{

	private static final long serialVersionUID = -8370282454005925157L;

	protected Command() {
	}

	public abstract void redo();

	public abstract void undo();

	public abstract void clear();
}
