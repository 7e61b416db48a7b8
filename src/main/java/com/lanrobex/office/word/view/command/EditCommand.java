package com.lanrobex.office.word.view.command;

import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

/**
 * An edit of the document that can be undone: validate checks it against the layout (and fits its
 * range), execute applies it and undo takes it back, each setting the ReflowParams of the text it
 * changed. Its state is a line of text in the command log (CommandWriter, CommandReader), from
 * which recoveryValidate and recoveryExecute replay it.
 */
public abstract class EditCommand {

	private ReflowParams mReflowParams;

	/** 0, or why validate refused the command. */
	private int mErrorMessage;

	public abstract boolean validate(WordDoc document, WordLayout layout);

	public boolean recoveryValidate(WordDoc document, WordLayout layout) {
		return validate(document, layout);
	}

	public abstract void execute(WordDoc document);

	public void recoveryExecute(WordDoc document) {
		execute(document);
	}

	public abstract void undo(WordDoc document);

	protected abstract String saveState();

	protected abstract void restoreState(String state);

	/** Whether the selection is set again after the command, since the text changed. */
	public boolean needsReselect() {
		return true;
	}

	protected void setReflowParams(ReflowParams params) {
		mReflowParams = params;
	}

	/** The text the last execute or undo changed, for the layout's reflow. */
	public ReflowParams getReflowParams() {
		return mReflowParams;
	}

	protected void setErrorMessage(int errorMessage) {
		mErrorMessage = errorMessage;
	}

	public int getErrorMessage() {
		return mErrorMessage;
	}
}
