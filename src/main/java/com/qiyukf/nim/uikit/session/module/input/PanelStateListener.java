/*
 * Keeps InputPanel's actions button in step with the actions panel, passing the inverse of the
 * panel's open state.
 */
package com.qiyukf.nim.uikit.session.module.input;

final class PanelStateListener implements InputPanelController.PanelListener {
    final InputPanel outer;

    PanelStateListener(InputPanel inputPanel) {
        this.outer = inputPanel;
    }

    @Override
    public final void onPanelToggled(boolean z) {
        this.outer.updateActionsButton(!z);
    }
}
