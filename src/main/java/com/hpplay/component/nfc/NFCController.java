/*
 * Creates an INFCHandle for a type code: 1 gives a new NDEFHandler on each call, and any other
 * value gives null.
 */
package com.hpplay.component.nfc;

import com.hpplay.component.common.nfc.INFCController;
import com.hpplay.component.common.nfc.INFCHandle;

public class NFCController implements INFCController {

    @Override
    public INFCHandle CreateHandler(int type) {
        if (type == 1) {
            return new NDEFHandler();
        }
        return null;
    }
}
