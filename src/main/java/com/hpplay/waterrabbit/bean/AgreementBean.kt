/*
 * Holds one agreement's id, code, name and URL as a data class, with its own text form.
 */
package com.hpplay.waterrabbit.bean

data class AgreementBean(var agreementId: String,
                         var agreementCode: String,
                         var agreementName: String,
                         var agreementUrl: String

) {
    /**
     * Unlike the default data class text, this leaves out agreementId.
     */
    override fun toString(): String {
        return "AgreementBean{" +
                "agreementCode:" + agreementCode +
                ",agreementName:" + agreementName +

                ",agreementUrl:" + agreementUrl +
                "} "
    }

}
