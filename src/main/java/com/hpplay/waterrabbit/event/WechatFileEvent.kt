/*
 * Event holding an access token and a mutable list of ShareLinkBean entries.
 */
package com.hpplay.waterrabbit.event

import com.hpplay.waterrabbit.bean.ShareLinkBean

class WechatFileEvent(var accessToken: String, var list: ArrayList<ShareLinkBean>)
