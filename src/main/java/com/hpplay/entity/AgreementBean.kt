/*
 * Holds one agreement's id, code, name and URL. equals and hashCode both use all four fields, so
 * equal beans always hash alike.
 */
package com.hpplay.entity

data class AgreementBean(

    var agreementId: String,
    var agreementCode: String,
    var agreementName: String,
    var agreementUrl: String,


    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgreementBean) return false
        if (agreementId != other.agreementId) return false
        if (agreementCode != other.agreementCode) return false
        if (agreementName != other.agreementName) return false
        if (agreementUrl != other.agreementUrl) return false


        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes in order with the usual 31 multiplier. Any field added to or
        // removed from equals must be changed here too.
        var result = agreementId.hashCode()
        result = 31 * result + agreementCode.hashCode()
        result = 31 * result + agreementName.hashCode()
        result = 31 * result + agreementUrl.hashCode()
        return result
    }

    override fun toString(): String {
        // agreementId is left out, so two beans that differ only by id print the same text.
        return "AgreementBean{" +
                "agreementCode:" + agreementCode + "," +
                "agreementName:" + agreementName + "," +
                "agreementUrl:" + agreementUrl +

                "} "
    }


}
