/*
 * Writes the stick's deflection into the controller's shared input context as left-stick axes and
 * sends it. Bit 6 of the context's input map is set on double click and cleared on revoke. Each
 * callback changes the context first and then calls sendControllerInputContext.
 */
package com.controller.input.virtualController.view;

import android.content.Context;
import android.view.View;

/**
 * Left analog stick that reports its position as the controller's left stick.
 */
public class LeftAnalogStickNew extends AnalogStickNew {


    private int curKeyCode = 0;

    private boolean bRelease = true;
    private boolean bSwitchKeyCode = false;

    /**
     * Constructor of joystick.
     *
     * @param mContext for resource loading.
     * @param padBgHoverId Name of the moving pad image.
     * @param padBgNormalId Name of the background  image.
     */
    public LeftAnalogStickNew(VirtualControllerNew controller, Context mContext,
                              String padBgNormalId, String padBgHoverId, int fontSize
    ) {
        super(controller, mContext, 12, padBgNormalId, padBgHoverId, fontSize);

        this.setVisibility(View.VISIBLE);

        this.addAnalogStickListener(new AnalogStickListener() {
            @Override
            public void onMovement(float actionX, float actionY) {
                VirtualControllerNew.ControllerInputContext ic = controller.getControllerInputContext();
                // Positive values are scaled by 32767 and negative ones by 32768, so -1..1 fills
                // the signed 16-bit range: 1.0 gives 32767, -1.0 gives -32768 and 0.5 gives 16383.
                int leftStickX = (actionX > 0) ? (int)(actionX * 32767) : (int)(actionX * 32768);
                int leftStickY = (actionY > 0) ? (int)(actionY * 32767) : (int)(actionY * 32768);
                ic.leftStickX = (short) (leftStickX);
                ic.leftStickY = (short) (leftStickY);
                controller.sendControllerInputContext();
            }
            @Override
            public void onDoubleClick() {
                VirtualControllerNew.ControllerInputContext ic = controller.getControllerInputContext();
                // OR sets bit 6 and leaves the other bits of inputMap unchanged.
                ic.inputMap |= (1 << 6);
                controller.sendControllerInputContext();
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onRevoke() {
                VirtualControllerNew.ControllerInputContext ic = controller.getControllerInputContext();
                // ANDing with the complement clears only bit 6, undoing the double click.
                int n = ~ (1 << 6);
                ic.inputMap &= n;
                controller.sendControllerInputContext();
            }

        });
    }



    private int getKeyCodeByPos(float x, float y) {
        int keyCode = 0;

        if (x > -0.5f && x < 0.5f && y > 0.5f) {
            keyCode = 51; // W
        }

        if (x < -0.5f && y < 0.5f && y > -0.5f) {
            keyCode = 29; // A
        }

        if (x > 0.5f && y < 0.5f && y > -0.5f) {
            keyCode = 32; // D
        }

        if (x > -0.5f && x < 0.5f && y < -0.5f) {
            keyCode = 47; // S
        }

        bSwitchKeyCode = false;
        if (keyCode != curKeyCode) {
            bSwitchKeyCode = true;
        }
        return keyCode;
    }



}
