/*
 * Pairs a url with the LinkToken that goes with it.
 */
package com.hpplay.waterrabbit.bean.wps

data class WithTokenLinkBean(
    var url: String,
    var token: LinkToken,
)
