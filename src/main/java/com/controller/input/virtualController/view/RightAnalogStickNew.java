/*
 * Right analog stick that writes into the controller's shared input context and sends that context
 * after each change. A double click sets bit 0x80 of inputMap and a revoke clears that bit again,
 * leaving other bits unchanged. Movement values are scaled to the signed 16-bit range and stored
 * as the right stick axes.
 */
package com.controller.input.virtualController.view;

import android.content.Context;

public class RightAnalogStickNew extends AnalogStickNew {
    public RightAnalogStickNew(VirtualControllerNew controller, Context context, String bgSNid, String thumbBgNId, int id) {
        super(controller, context, 13, bgSNid, thumbBgNId, id);
        addAnalogStickListener(new AnalogStickListener() {

            @Override
            public void onDoubleClick() {
                controller.getControllerInputContext().inputMap |= 0x80;
                controller.sendControllerInputContext();
            }


            @Override
            public void onRevoke() {
                controller.getControllerInputContext().inputMap &= ~0x80;
                controller.sendControllerInputContext();
            }


            @Override
            public void onMovement(float x, float y) {
                VirtualControllerNew.ControllerInputContext context = controller.getControllerInputContext();
                // Positive values scale by 32767 and others by 32768, so the full short range is
                // reachable: 1.0 gives 32767, -1.0 gives -32768, and 0.5 gives 16383 after
                // truncation.
                context.rightStickX = (short) (x > 0 ? x * Short.MAX_VALUE : x * (Short.MAX_VALUE + 1));
                context.rightStickY = (short) (y > 0 ? y * Short.MAX_VALUE : y * (Short.MAX_VALUE + 1));
                controller.sendControllerInputContext();
            }

            @Override
            public void onClick() {

            }
        });
    }

}
