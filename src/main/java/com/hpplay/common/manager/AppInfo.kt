/*
 * Mutable data holder for an app's package, open type, scheme, app link, name and website text;
 * every field starts null.
 */
package com.hpplay.common.manager

class AppInfo {
    var androidPackage: String? = null

    var openType: String? = null

    var androidScheme: String? = null

    var androidAppLink: String? = null

    var appName: String? = null

    var officialWebsiteAddress: String? = null
}
