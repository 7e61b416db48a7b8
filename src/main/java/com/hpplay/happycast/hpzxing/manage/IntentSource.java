package com.hpplay.happycast.hpzxing.manage;

/**
 * Where a scan request came from; NONE when the origin is unknown.
 */
public enum IntentSource {
	NATIVE_APP_INTENT, // Scan initiated from within the app
	PRODUCT_SEARCH_LINK, // Scan initiated from Product search bookmarklet
	ZXING_LINK, // Scan initiated from $http://zxing.appspot.com/scan/*
	NONE // Unknown
}
