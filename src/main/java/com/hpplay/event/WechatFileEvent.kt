/*
 * Bundles an access token string with a mutable list of shared link records.
 */
package com.hpplay.event

class WechatFileEvent(var accessToken: String, var list: ArrayList<ShareLinkBean>)
