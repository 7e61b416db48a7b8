/*
 * A DigitalButtonNew built with the fixed value 3 as its second constructor argument, with no
 * added behaviour.
 */
package com.controller.input.virtualController.view;

import android.content.Context;

public class RightTriggerNew extends DigitalButtonNew {
    public RightTriggerNew(VirtualControllerNew controller, int id, Context context, int fontSize) {
        super(controller, 3, id, context, fontSize);
    }
}
