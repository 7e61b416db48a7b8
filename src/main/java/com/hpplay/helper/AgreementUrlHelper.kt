/*
 * Resolves the URLs of the app's agreement and personal-information pages. Each property passes a
 * code constant to getAgreementUrlByCode, which reads a stored value under a per-code key through
 * SpUtils and supplies a default from AppUrl or a literal as the fallback. Nothing is cached, so a
 * URL saved after start-up is returned on the next property read.
 */
package com.hpplay.helper

import com.hpplay.common.AppUrl
import com.hpplay.common.util.SpUtils

import kotlin.LazyThreadSafetyMode

open class AgreementUrlHelper {

    companion object {
        /**
         * Shared instance, created on first access under a lock; the class is open with a public
         * constructor, so other instances can still be made.
         */
        val instance: AgreementUrlHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AgreementUrlHelper()
        }

        /**
         * Codes are strings that only select a branch in getAgreementUrlByCode; a code with no
         * branch there yields an empty string.
         */
        const val PRIVACY_AGREEMENT = "1"
        const val USER_AGREEMENT = "2"
        const val YOUNG_AGREEMENT = "3"
        const val MEMBER_AGREEMENT = "4"
        const val MEMBER_CONTINUE_AGREEMENT = "5"
        const val THIRD_INFO_LIST = "6"
        const val PERSONAL_INFO_LIST = "7"
        const val PERSONAL_INFO_EXPORT = "8"
        const val SECURITY_AGREEMENT = "10"
    }

    /**
     * Every URL property is computed on each read rather than stored, so it reflects whatever
     * value is stored at that moment.
     */
    val privacyAgreementUrl: String
    get() {
        return getAgreementUrlByCode(PRIVACY_AGREEMENT)
    }

    val userAgreementUrl: String
        get() {
            return getAgreementUrlByCode(USER_AGREEMENT)
        }

    val youngAgreementUrl: String
        get() {
            return getAgreementUrlByCode(YOUNG_AGREEMENT)
        }

    val memberAgreementUrl: String
        get() {
            return getAgreementUrlByCode(MEMBER_AGREEMENT)
        }

    val memberContinueAgreementUrl: String
        get() {
            return getAgreementUrlByCode(MEMBER_CONTINUE_AGREEMENT)
        }

    val thirdInfoListUrl: String
        get() {
            return getAgreementUrlByCode(THIRD_INFO_LIST)
        }

    val personalInfoListUrl: String
        get() {
            return getAgreementUrlByCode(PERSONAL_INFO_LIST)
        }

    val personalInfoExportUrl: String
        get() {
            return getAgreementUrlByCode(PERSONAL_INFO_EXPORT)
        }

    val securityAgreementUrl: String
        get() {
            return getAgreementUrlByCode(SECURITY_AGREEMENT)
        }

    /**
     * Maps a code to its storage key and fallback, e.g. USER_AGREEMENT reads user_agreement_url
     * and passes AppUrl.PROTOCOL_URL as the default.
     */
    private fun getAgreementUrlByCode(code: String): String {
        return when (code) {
            PRIVACY_AGREEMENT -> {
                SpUtils.getString("privacy_agreement_url", AppUrl.POLICY_URL)
            }

            USER_AGREEMENT -> {
                SpUtils.getString("user_agreement_url", AppUrl.PROTOCOL_URL)
            }

            YOUNG_AGREEMENT -> {
                SpUtils.getString("young_agreement_url", AppUrl.H5_YOUNG_POLICY_URL)
            }

            MEMBER_AGREEMENT -> {
                SpUtils.getString("member_agreement_url", "")
            }

            MEMBER_CONTINUE_AGREEMENT -> {
                SpUtils.getString("member_continue_agreement_url", "")
            }

            THIRD_INFO_LIST -> {
                SpUtils.getString("third_info_list_url", AppUrl.H5_THIRD_INFO_URL)
            }

            PERSONAL_INFO_LIST -> {
                SpUtils.getString(
                    "personal_info_list_url",
                    AppUrl.H5_PERSONAL_INFO_URL
                )
            }

            PERSONAL_INFO_EXPORT -> {
                SpUtils.getString(
                    "personal_info_export_url",
                    AppUrl.H5_PERSONAL_INFO_EXPORT
                )
            }

            SECURITY_AGREEMENT -> {
                SpUtils.getString(
                    "security_agreement_url",
                    "https://activity.example/test-protocol/1726198269974.html"
                )
            }

            else -> ""
        }
    }


}
