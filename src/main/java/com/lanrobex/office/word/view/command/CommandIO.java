package com.lanrobex.office.word.view.command;

/**
 * The ids under which the command log names the edit commands: the simple name of a command class
 * of this package.
 */
public abstract class CommandIO {

	protected Class<? extends EditCommand> getEditCommandClassById(String id) throws ClassNotFoundException {
		return Class.forName(CommandIO.class.getPackage().getName() + "." + id).asSubclass(EditCommand.class);
	}

	protected String getEditCommandIdByClass(Class<? extends EditCommand> commandClass) {
		return commandClass.getSimpleName();
	}
}
