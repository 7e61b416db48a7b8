/*
 * Handles a double tap on the word view. When the finger lifts, it maps the touch to a character
 * position. It then either reports any interactive content found there to the motion listener, or
 * selects the text around that position and shows the context menu.
 */
package com.lanrobex.office.word.view;

import android.view.MotionEvent;

import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.util.AnalyticsUtil;

import java.util.EnumSet;

/**
 * 双击时给出上下文菜单.
 * <p>
 */
public class SelectSurroundingTextDoubleTapImpl implements DoubleTapStrategy {

    @Override
    public void doAction(MotionEvent event, WordViewImplBase view) {
        // Only the lift of the finger acts; the other events of the same tap are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AnalyticsUtil.recordUserOperation("view-double-tap");
            view.requestFocus();
            // Adds the scroll offsets to turn view coordinates into layout coordinates; a tap at
            // y=120 with scrollY 800 looks up y=920.
            float x = event.getX() + view.getScrollX();
            float y = event.getY() + view.getScrollY();
            WordDoc document = view.document;
            WordImageLoader imageLoader = view.imageLoader;
            int cp = view.mainLayout.getCPForLocation((int) x, (int) y, document, imageLoader);
            WordView.MotionListener mMotionListener = view.mMotionListener;
            boolean hyperlinkSelected = false;
            // Interactive content is collected only when a listener exists to receive it; without
            // one the tap always falls through to text selection.
            if (mMotionListener != null) {
                EnumSet<WordView.InteractiveContent> s = EnumSet.noneOf(WordView.InteractiveContent.class);
                if (document.isInHyperlink(cp)) {
                    s.add(WordView.InteractiveContent.HYPERLINK);
                }
                if (document.isInComment(cp)) {
                    s.add(WordView.InteractiveContent.COMMENTS);
                }
                if (document.isInFootNote(cp)) {
                    s.add(WordView.InteractiveContent.FOOT_NOTE);
                }
                if (document.isInEndNote(cp)) {
                    s.add(WordView.InteractiveContent.END_NOTE);
                }
                if (document.isInFormatResivion(cp)) {
                    s.add(WordView.InteractiveContent.FORMAT_REVISION);
                }
                // Any match collapses the selection to cp, hands the whole set to the listener and
                // skips text selection; several kinds can be reported at once.
                if (!s.isEmpty()) {
                    hyperlinkSelected = true;
                    view.select(cp, cp);
                    mMotionListener.onInteractiveContentsClicked(cp, s);
                }
            }
            if (!hyperlinkSelected) {
                AnalyticsUtil.recordUserOperation("view-double-tap-select");
                view.selectSurroundingText(cp);
                // The menu is shown only when selectSurroundingText produced a non-empty
                // selection.
                if (!view.mSelection.isEmpty()) {
                    view.showContextMenuOnSelectionChange();
                }
            }
        }
    }

}
