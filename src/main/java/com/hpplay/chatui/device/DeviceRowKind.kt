/*
 * Enumerates three device row kinds, LAN, CLOUD and OFFLINE, with no attached data.
 */
package com.hpplay.chatui.device

enum class DeviceRowKind { LAN, CLOUD, OFFLINE }
