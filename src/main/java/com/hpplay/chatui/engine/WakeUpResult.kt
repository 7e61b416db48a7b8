/*
 * Four wake-up outcomes, AlreadyRunning, Success, NoMethod or Failed, carrying no extra data.
 */
package com.hpplay.chatui.engine

enum class WakeUpResult { AlreadyRunning, Success, NoMethod, Failed }
