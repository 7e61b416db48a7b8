/*
 * Three install outcomes, Success, UnsupportedBrand or Failed, carrying no extra data.
 */
package com.hpplay.chatui.engine

enum class InstallResult { Success, UnsupportedBrand, Failed }
