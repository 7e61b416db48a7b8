/*
 * Keeps an undo/redo history in a list, with index pointing at the most recently applied command
 * or at −1 when none is applied. Undo moves index back and redo moves it forward. pushCommand only
 * appends when no entries lie past index, so after an undo clearRedoCommands must run before the
 * next push.
 */
package com.lanrobex.office.powerpoint.command;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommandStack implements Serializable {
	private static final long	serialVersionUID	= 1866228365279608467L;
	
	public boolean canRedo() {
		return index < cmds.size() - 1;
	}
	
	public boolean canUndo() {
		return index >= 0;
	}
	
	public void clear() {
		for (Command cmd : cmds) {
			cmd.clear();
		}
		cmds.clear();
		index = -1;
	}
	
	public void clearRedoCommands() {
		// Walks down from the end so that each remove leaves the lower positions still to be
		// visited unchanged.
		for (int i = cmds.size() - 1; i > index; i--) {
			Command cmd = cmds.remove(i);
			cmd.clear();
		}
	}
	
	public Command getTopCommand() {
		if (index >= 0) {
			return cmds.get(index);
		}
		return null;
	}
	
	
	public void pushCommand(Command cmd) {
		if (index + 1 == cmds.size()) {
			cmds.add(cmd);
			index++;
		}
		else {
			throw new IllegalStateException("Please call clearRedoCommands before push command.");
		}
	}
	
	public void redo() {
		if (canRedo()) {
			Command cmd = cmds.get(++index);
			cmd.redo();
		}
	}
	
	public void undo() {
		if (canUndo()) {
			// Post-decrement undoes the command at index and then moves index down, while redo
			// pre-increments, so the two steps mirror each other.
			Command cmd = cmds.get(index--);
			cmd.undo();
		}
	}
	
	private List<Command>  cmds = new ArrayList<Command>();
	private int		index = -1;
}
