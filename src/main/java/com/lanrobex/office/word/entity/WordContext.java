package com.lanrobex.office.word.entity;

import com.lanrobex.office.word.view.WordView;

/**
 * The Word view's settings that the layout reads while it measures: how revisions are shown.
 */
public class WordContext {
	private static final WordContext sInstance = new WordContext();

	public WordView.RevisingStyle mRevisingStyle = WordView.RevisingStyle.FinalStat;

	public static WordContext getInstance() {
		return sInstance;
	}
}
