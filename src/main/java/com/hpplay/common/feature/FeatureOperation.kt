/*
 * Lists the operations a feature request can ask for; OPEN is FeatureRequest's default.
 */
package com.hpplay.common.feature

/**
 * 功能请求要执行的操作。
 */
enum class FeatureOperation {
	OPEN,
	START,
	CAST,
	SEARCH,
	CREATE,
	JOIN,
	CAST_PREVIEW,
}
