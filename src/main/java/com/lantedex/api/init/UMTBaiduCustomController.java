/*
 * Returns true for OAID use by default; a subclass can override this answer.
 */
package com.lantedex.api.init;

public class UMTBaiduCustomController {
    /**
     * 是否允许SDK获取OAID，默认允许
     *
     * @return true允许获取，false禁止获取
     */
    public boolean isCanUseOaid() {
        return true;
    }
}
