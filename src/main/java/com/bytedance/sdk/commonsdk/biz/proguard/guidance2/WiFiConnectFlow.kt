/*
 * Maps each incoming cast event to a new connection state and, where something should change on
 * screen, to a card or text command for the UI; a null result leaves the screen as it is, though
 * the state may still have moved. The single state field carries memory between calls, so the same
 * event can give different cards depending on what came before it. For example, NetworkChanged,
 * TimedOut and Ready all put the flow into Scanning, while Failed leads to Finished, and the next
 * ScanCompleted branches on which of these it finds. Several cards set primaryAction or
 * secondaryAction strings such as tv_installed or same_wifi, and these come back later as
 * UserTappedOption actions handled below.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType
import com.rennevel.touping.engine.CodeType
import com.rennevel.touping.engine.TextContext

/**
 * Drives the WiFi check → device discovery → cast connection flow,
 * turning each [CastEvent2] into the next card or text to show.
 */
class WiFiConnectFlow : VideoEventHandler {
    @Volatile
    var state: ConnectionState = ConnectionState.Stopped

    /**
     * Each branch sets state before it builds the command, so by the time a caller acts on the
     * returned card, state already describes that card.
     */
    override fun handle(event: CastEvent2): UiCommand? = when (event) {
        is CastEvent2.NetworkChanged -> when (state) {
            is ConnectionState.Finished, is ConnectionState.TimedOut -> {
                // Finished is kept rather than changed to Scanning, so the next ScanCompleted
                // takes the Finished branch. That path can follow a Failed event (which sets
                // Finished) or a TimedOut state (for example after different_wifi), once the phone
                // reports a new network.
                state = ConnectionState.Finished
                UiCommand.ShowCard(
                    CardType.scanning,
                    CardData(
                        title = CardCopy.scanning().title(),
                        body = CardCopy.scanning().body(TextContext.first),
                        primaryButtonLabel = CardCopy.scanning().primary(),
                        secondaryButtonLabel = CardCopy.scanning().secondary(),
                    ),
                )
            }
            is ConnectionState.DevicesFound, is ConnectionState.NoDevices, is ConnectionState.Scanning,
            is ConnectionState.Stopped -> {
                // Any other state, such as Connecting, Connected or AwaitingCode, falls to the
                // else below: the network change is ignored and nothing is shown.
                state = ConnectionState.Scanning(null)
                UiCommand.ShowCard(
                    CardType.scanning,
                    CardData(
                        title = CardCopy.scanning().title(),
                        body = CardCopy.scanning().body(TextContext.first),
                        primaryButtonLabel = CardCopy.scanning().primary(),
                        secondaryButtonLabel = CardCopy.scanning().secondary(),
                    ),
                )
            }
            else -> null
        }

        is CastEvent2.Reset -> {
            // A failed flow keeps its state and shows nothing here.
            if (state is ConnectionState.Failed) {
                null
            } else {
                // Stopped is the starting state, so a reset puts the flow back at the WiFi guide.
                // The card has an empty secondary label and carries the open_wifi_panel action for
                // its primary button.
                state = ConnectionState.Stopped
                UiCommand.ShowCard(CardType.wifiGuide, CardData(title = "WiFi 还没打开", body = "开 WiFi 才能找附近的电视", primaryButtonLabel = "去打开 WiFi", secondaryButtonLabel = "", primaryAction = "open_wifi_panel"))
            }
        }

        is CastEvent2.ScanCompleted -> {
            // This outer branch covers every state except Scanning, Finished and Idle, such as
            // DevicesFound, Stopped or NoDevices. Here a scan result only refreshes a list that is
            // already on screen, or is recorded silently.
            if (!(state is ConnectionState.Scanning || state is ConnectionState.Finished || state is ConnectionState.Idle)) {
                // A non-empty result while a list is already shown replaces the stored list. For
                // example, DevicesFound with two devices followed by a scan with three gives
                // DevicesFound(three) and the body 共发现 3 台设备. An empty result never replaces a
                // list that is already there.
                if (event.devices.isNotEmpty() && state is ConnectionState.DevicesFound) {
                    state = ConnectionState.DevicesFound(event.devices)
                    UiCommand.ShowCard(
                        CardType.deviceList,
                        CardData(
                            devices = event.devices,
                            title = CardCopy.deviceList().title(),
                            body = "共发现 ${event.devices.size} 台设备",
                            secondaryButtonLabel = CardCopy.deviceList().secondary(),
                            rescanButtonLabel = "再找一次",
                            expandLabel = "查看全部",
                            ssid = event.ssid ?: "",
                        ),
                    )
                } else {
                    // In Stopped, found devices are stored without showing a card, so a later
                    // refresh sees DevicesFound. In every other state handled here, such as
                    // NoDevices, or with an empty result, both the state and the screen stay
                    // unchanged.
                    if (event.devices.isNotEmpty() && state is ConnectionState.Stopped) {
                        state = ConnectionState.DevicesFound(event.devices)
                    }
                    null
                }
            } else {
                // Only Scanning, Finished or Idle can reach here. The else branch below handles
                // Scanning.
                when (state) {
                    is ConnectionState.Finished -> {
                        // Finished comes from Failed, or from NetworkChanged while in Finished or
                        // TimedOut. In that case an empty result skips the WiFi questions and goes
                        // straight to the cast-code install prompt, whose two actions are handled
                        // under UserTappedOption.
                        if (event.devices.isEmpty()) {
                            // A missing ssid is stored as an empty string, so NoDevices never
                            // holds null.
                            state = ConnectionState.NoDevices(event.ssid ?: "")
                            UiCommand.ShowCard(
                                CardType.confirm,
                                CardData(
                                    title = "电视装了乐播，就能用投屏码连",
                                    body = "不用搜索，直接输码就能投，要装一下试试吗？",
                                    primaryButtonLabel = "装一下试试",
                                    secondaryButtonLabel = "已经装了",
                                    primaryAction = "tv_not_installed",
                                    secondaryAction = "tv_installed",
                                ),
                            )
                        } else {
                            // A non-empty result shows the full list. Its secondary label is fixed
                            // text here, unlike the CardCopy label used in the other list
                            // branches.
                            state = ConnectionState.DevicesFound(event.devices)
                            UiCommand.ShowCard(
                                CardType.deviceList,
                                CardData(
                                    devices = event.devices,
                                    title = CardCopy.deviceList().title(),
                                    body = "共发现 ${event.devices.size} 台设备",
                                    secondaryButtonLabel = "还是没有我的电视",
                                    rescanButtonLabel = "再找一次",
                                    expandLabel = "查看全部",
                                    ssid = event.ssid ?: "",
                                ),
                            )
                        }
                    }

                    is ConnectionState.Idle -> {
                        // Idle is set only by the same_wifi option. The user has already said the
                        // TV is on the same WiFi, so an empty rescan offers the cast-code install
                        // prompt instead of asking about the network again.
                        if (event.devices.isNotEmpty()) {
                            state = ConnectionState.DevicesFound(event.devices)
                            UiCommand.ShowCard(
                                CardType.deviceList,
                                CardData(
                                    devices = event.devices,
                                    title = CardCopy.deviceList().title(),
                                    body = "共发现 ${event.devices.size} 台设备",
                                    secondaryButtonLabel = "还是没有我的电视",
                                    rescanButtonLabel = "再找一次",
                                    expandLabel = "查看全部",
                                    ssid = event.ssid ?: "",
                                ),
                            )
                        } else {
                            state = ConnectionState.NoDevices(event.ssid ?: "")
                            UiCommand.ShowCard(
                                CardType.confirm,
                                CardData(
                                    title = "电视装了乐播，就能用投屏码连",
                                    body = "不用搜索，直接输码就能投，要装一下试试吗？",
                                    primaryButtonLabel = "装一下试试",
                                    secondaryButtonLabel = "已经装了",
                                    primaryAction = "tv_not_installed",
                                    secondaryAction = "tv_installed",
                                ),
                            )
                        }
                    }

                    else -> {
                        // This is the Scanning branch, where the first scan result decides the
                        // next card. A missing ssid becomes an empty string, which the blank
                        // checks below treat as the phone having no WiFi.
                        val ssid = event.ssid ?: ""
                        if (event.devices.isEmpty()) {
                            // Networks other than the one the phone is on right now.
                            val otherNetworks = event.networks.filter { !it.isCurrentNetwork }
                            // State is TimedOut when other networks are known and NoDevices(ssid)
                            // otherwise. A NetworkChanged after TimedOut then moves to Finished,
                            // whose empty-result branch skips these network questions.
                            if (otherNetworks.isNotEmpty()) {
                                state = ConnectionState.TimedOut
                            } else {
                                state = ConnectionState.NoDevices(ssid)
                            }
                            if (otherNetworks.isNotEmpty()) {
                                // The body names the current network only when the ssid is
                                // non-blank. For example, ssid Home gives 你现在连的是「Home」.
                                val body = if (!ssid.isBlank()) {
                                    "你现在连的是「$ssid」，电视可能在另一个网里"
                                } else {
                                    "电视可能在另一个 WiFi 上，试试换个网"
                                }
                                // Only the other networks are listed, so the phone's current
                                // network is never offered as a target. The card sets no
                                // primaryAction or secondaryAction.
                                UiCommand.ShowCard(
                                    CardType.wifiList,
                                    CardData(
                                        networks = otherNetworks,
                                        title = "换个网再找找",
                                        body = body,
                                        primaryButtonLabel = "切换",
                                        secondaryButtonLabel = "是同一个WiFi",
                                        networkCurrentLabel = "当前",
                                        networkSuggestLabel = "",
                                        networkSavedLabel = "已保存",
                                        expandLabel = "更多",
                                    ),
                                )
                            } else if (ssid.isBlank()) {
                                // With no other networks and a blank ssid, the card asks the user
                                // to connect to WiFi. It sets no actions, and state was set to
                                // NoDevices("") above.
                                UiCommand.ShowCard(
                                    CardType.wifiGuide,
                                    CardData(
                                        title = "先连一下 WiFi",
                                        body = "投屏需要手机和电视在同一个 WiFi，手机现在好像没联网",
                                        primaryButtonLabel = "去设置连WiFi",
                                        secondaryButtonLabel = "已经连好了",
                                    ),
                                )
                            } else {
                                // With a known ssid and no other networks, the user is asked to
                                // confirm the TV is on the same network. same_wifi leads to Idle
                                // and a rescan, and different_wifi leads to TimedOut.
                                UiCommand.ShowCard(
                                    CardType.confirm,
                                    CardData(
                                        title = "电视和手机在同一个 WiFi 吗？",
                                        body = "手机连的是「$ssid」，电视也连这个网才能搜到",
                                        primaryButtonLabel = "是同一个网",
                                        secondaryButtonLabel = "不在一起",
                                        primaryAction = "same_wifi",
                                        secondaryAction = "different_wifi",
                                    ),
                                )
                            }
                        } else {
                            // Devices found while in Scanning are stored and shown right away. The
                            // body says searching continues, so later non-empty results take the
                            // DevicesFound refresh path above.
                            state = ConnectionState.DevicesFound(event.devices)
                            UiCommand.ShowCard(
                                CardType.deviceList,
                                CardData(
                                    devices = event.devices,
                                    title = CardCopy.deviceList().title(),
                                    body = "已发现 ${event.devices.size} 台 · 继续搜索中…",
                                    secondaryButtonLabel = CardCopy.deviceList().secondary(),
                                    rescanButtonLabel = "再找一次",
                                    expandLabel = "查看全部",
                                    ssid = ssid,
                                ),
                            )
                        }
                    }
                }
            }
        }

        is CastEvent2.Launched -> {
            // TimedOut here only marks the flow. The next NetworkChanged turns it into Finished
            // and shows the scanning card.
            state = ConnectionState.TimedOut
            null
        }

        is CastEvent2.Failed -> {
            // Finished makes the next NetworkChanged keep Finished and redisplay scanning, and the
            // scan after that takes the Finished branch. The card has empty button labels, so it
            // offers no actions.
            state = ConnectionState.Finished
            UiCommand.ShowCard(
                CardType.scanning,
                CardData(
                    title = "切换 Wi-Fi 中…",
                    body = "我帮你打开 Wi-Fi 设置了,选个对的网,连上再回来～",
                    primaryButtonLabel = "",
                    secondaryButtonLabel = "",
                ),
            )
        }

        is CastEvent2.TimedOut -> {
            // A timeout restarts scanning with the retry wording instead of the first-time wording
            // used by NetworkChanged.
            state = ConnectionState.Scanning(null)
            UiCommand.ShowCard(
                CardType.scanning,
                CardData(
                    title = CardCopy.scanning().title(),
                    body = CardCopy.scanning().body(TextContext.retry),
                    primaryButtonLabel = CardCopy.scanning().primary(),
                    secondaryButtonLabel = CardCopy.scanning().secondary(),
                ),
            )
        }

        is CastEvent2.UserSelectedDevice -> {
            // Connecting holds the chosen device until a ConnectSucceeded event replaces it with
            // Connected.
            state = ConnectionState.Connecting(event.device)
            UiCommand.ShowText("正在帮你连接「${event.device.displayName}」…")
        }

        is CastEvent2.Ready -> {
            state = ConnectionState.Scanning(null)
            UiCommand.ShowCard(
                CardType.scanning,
                CardData(
                    title = CardCopy.scanning().title(),
                    body = CardCopy.scanning().body(TextContext.retry),
                    primaryButtonLabel = CardCopy.scanning().primary(),
                    secondaryButtonLabel = CardCopy.scanning().secondary(),
                ),
            )
        }

        is CastEvent2.ConnectSucceeded -> {
            // The card lists exactly one device, the connected one, and uses its display name as
            // the title.
            state = ConnectionState.Connected(event.device)
            UiCommand.ShowCard(CardType.connectedSuccess, CardData(devices = listOf(event.device), title = event.device.displayName, primaryButtonLabel = "开始投屏", secondaryButtonLabel = "连错了，断开"))
        }

        is CastEvent2.UserTappedOption -> when (event.action) {
            "cancel" -> {
                // Cancel returns to Stopped without a card, so the current screen is left for the
                // caller to dismiss.
                state = ConnectionState.Stopped
                null
            }
            "tv_installed" -> {
                // This is the same six-digit cast-code card that CastEvent2.Connecting shows.
                state = ConnectionState.AwaitingCode(type = CodeType.cast)
                UiCommand.ShowCard(
                    CardType.codeInput,
                    CardData(
                        title = CardCopy.codeInput().title(),
                        body = CardCopy.codeInput().body(TextContext.first),
                        primaryButtonLabel = CardCopy.codeInput().primary(),
                        secondaryButtonLabel = CardCopy.codeInput().secondary(),
                        codeType = "cast",
                        codeLength = 6,
                    ),
                )
            }
            "pincode" -> {
                // pincode and tv_not_installed lead to the same brand picker with no brand chosen.
                // UserTappedInstallGuide later fills in the brand.
                state = ConnectionState.InstallGuide(brand = null)
                UiCommand.ShowCard(CardType.brandPicker, CardData(title = "你的电视是什么品牌？", body = "我来帮你一步一步安装乐播"))
            }
            "same_wifi" -> {
                // Idle makes the next ScanCompleted use the Idle branch. That branch shows the
                // list, or the install prompt if nothing is found, instead of asking about WiFi
                // again.
                state = ConnectionState.Idle
                UiCommand.ShowCard(CardType.scanning, CardData(title = CardCopy.scanning().title(), body = "再帮你找一遍…", primaryButtonLabel = "", secondaryButtonLabel = ""))
            }
            "different_wifi" -> {
                // TimedOut means that once the user switches network, the resulting NetworkChanged
                // moves to Finished and starts a rescan.
                state = ConnectionState.TimedOut
                UiCommand.ShowCard(CardType.wifiGuide, CardData(title = "去连电视所在的 WiFi", body = "进手机设置 → WiFi，切到和电视同一个网，回来再试", primaryButtonLabel = "去设置", secondaryButtonLabel = "已经切好了"))
            }
            "tv_not_installed" -> {
                state = ConnectionState.InstallGuide(brand = null)
                UiCommand.ShowCard(CardType.brandPicker, CardData(title = "你的电视是什么品牌？", body = "我来帮你一步一步安装乐播"))
            }
            else -> when {
                // Any action starting with content: shows the last step (4 of 4) of the
                // mirror-casting card and leaves state unchanged. All other unknown actions return
                // null.
                event.action.startsWith("content:") -> {
                    UiCommand.ShowCard(CardType.mirrorCasting, CardData(step = 4, totalSteps = 4))
                }
                else -> null
            }
        }

        is CastEvent2.UserTappedInstallGuide -> {
            // Only the brand is recorded. No card is returned, so the caller decides what to show
            // for that brand.
            state = ConnectionState.InstallGuide(brand = event.brand)
            null
        }

        is CastEvent2.Connecting -> {
            state = ConnectionState.AwaitingCode(type = CodeType.cast)
            UiCommand.ShowCard(
                CardType.codeInput,
                CardData(
                    title = CardCopy.codeInput().title(),
                    body = CardCopy.codeInput().body(TextContext.first),
                    primaryButtonLabel = CardCopy.codeInput().primary(),
                    secondaryButtonLabel = CardCopy.codeInput().secondary(),
                    codeType = "cast",
                    codeLength = 6,
                ),
            )
        }

        is CastEvent2.UserInputCode -> {
            // A cast code starts a connection, while an install code goes back to scanning with
            // the retry wording.
            when (event.type) {
                CodeType.cast -> {
                    // The placeholder carries the entered code in its id, so code 123456 gives id
                    // cast-123456. Its address fields are fixed values, not a discovered device.
                    val placeholder = DlnaDevice(
                        id = "cast-${event.code}",
                        name = "投屏码连接",
                        ip = "0.0.0.0",
                        port = 0,
                        manufacturer = "cast-code",
                    )
                    // The placeholder is held in Connecting like a device picked from the list, so
                    // a later ConnectSucceeded moves to Connected in the same way.
                    state = ConnectionState.Connecting(placeholder)
                    UiCommand.ShowText("正在连接，稍等一下…")
                }
                CodeType.install -> {
                    state = ConnectionState.Scanning(null)
                    UiCommand.ShowCard(
                        CardType.scanning,
                        CardData(
                            title = CardCopy.scanning().title(),
                            body = CardCopy.scanning().body(TextContext.retry),
                            primaryButtonLabel = CardCopy.scanning().primary(),
                            secondaryButtonLabel = CardCopy.scanning().secondary(),
                        ),
                    )
                }
            }
        }

        else -> null
    }
}
