package com.lanrobex.office.undoredo;

import java.util.ArrayList;
import java.util.List;

/**
 * The undo steps of one edit, recorded between WordDocument.beginUndoCommand and endUndoCommand;
 * undo runs them last first, so the document is as it was before the edit.
 */
public class CombinedUndoCommand {

	private final List<Runnable> mSteps = new ArrayList<Runnable>();

	public void add(Runnable step) {
		mSteps.add(step);
	}

	public void undo() {
		for (int i = mSteps.size() - 1; i >= 0; i--) {
			mSteps.get(i).run();
		}
	}
}
