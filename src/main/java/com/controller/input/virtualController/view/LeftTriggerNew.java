package com.controller.input.virtualController.view;

import android.content.Context;

/**
 * Left trigger button.
 */
public class LeftTriggerNew extends DigitalButtonNew {

    /**
     * Constructor of button.
     *
     * @param mContext for resource loading.
     * @param fontSize font size of text on button.
     */
    public LeftTriggerNew(VirtualControllerNew vcn, int layer, Context mContext, int fontSize) {

        // Key code 2 is passed as this trigger's key code to the controller.
        super(vcn, 2, layer, mContext, fontSize);
    }
}
