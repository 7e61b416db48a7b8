/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the result of a messaging call. */
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMErrorCode;

public class ZIMError {
    public ZIMErrorCode code = ZIMErrorCode.SUCCESS;
    public String message = "";

    public ZIMError() {
    }

    public ZIMError(ZIMErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code.name() + "(" + code.value() + ") " + message;
    }
}
