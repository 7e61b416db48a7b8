/*
 * Packs device settings into one byte array and reads them back from a shared buffer. Writers call
 * setDID, setHID, setDCID and setAllMute in that order to append length-prefixed fields, and the
 * switch setters build a bit string that getSwitchData appends as the last byte. parseSwitch
 * strips the two FLAG bytes and keeps the rest, which the getters read by offset from the start
 * (IDs) or the end (switches).
 */
package com.hpplay.waterrabbit.utils

import android.util.Log
import java.nio.ByteBuffer

class SettingsSwitchUtils {

    /**
     * Each put advances the position that getSwitchData copies up to; a put past 128 bytes throws
     * BufferOverflowException.
     */
    private var mByteBuffer = ByteBuffer.allocate(128)

    private var mSwitch: String? = null

    val FLAG: Byte = -1

    private fun convertSwitch(isOpen: Boolean): String {
        return if (isOpen) "1" else "0"
    }

    /**
     * toBinaryString drops leading zeros, so a short string means the bit is 0. Example: byte 5
     * gives "101"; length 1 picks '1' (true), length 2 picks '0', and length 4 is longer than
     * three characters, so it returns false.
     */
    private fun getSwitch(length: Int): Boolean {
        mByteBuffer.rewind()
        val position = mByteBuffer.remaining()

        // The switch bits are stored in the last byte of the buffer
        val switchByte = mByteBuffer[position - 1]

        val switchStr = Integer.toBinaryString(switchByte.toInt())
        if (switchStr.length < length) {
            return false
        }
        return switchStr[switchStr.length - length].toString().toInt() == 1
    }

    val operateSwitch: Boolean
        get() = getSwitch(1)

    val muteSwitch: Boolean
        get() = getSwitch(2)

    val mindSwitch: Boolean
        get() = getSwitch(3)

    val uploadSwitch: Boolean
        get() = getSwitch(4)

    /**
     * Second-to-last byte, where setAllMute's byte lands when it is written just before the switch
     * byte.
     */
    val allMic: Int
        get() {
            mByteBuffer.rewind()
            val position = mByteBuffer.remaining()-1
            return mByteBuffer[position-1].toInt()
        }

    /**
     * Later setters prepend, so operate becomes bit 0 and mute, mind and upload become bits 1 to
     * 3, matching getSwitch(1..4); operate on, mute off, mind on, upload off gives "0101", which
     * is 5.
     */
    fun setOperate(isOpen: Boolean): SettingsSwitchUtils {
        mSwitch = this.convertSwitch(isOpen)
        return this
    }

    fun setMute(isOpen: Boolean): SettingsSwitchUtils {
        mSwitch = this.convertSwitch(isOpen) + this.mSwitch
        return this
    }

    fun setMind(isOpen: Boolean): SettingsSwitchUtils {
        mSwitch = this.convertSwitch(isOpen) + this.mSwitch
        return this
    }

    fun setUpload(isOpen: Boolean): SettingsSwitchUtils {
        mSwitch = this.convertSwitch(isOpen) + this.mSwitch
        return this
    }

    fun setAllMute(byte: Byte):SettingsSwitchUtils{
        mByteBuffer.put(byte)
        return this
    }

    /**
     * Lengths are read back as signed bytes, so they must stay within 0 to 127 and match the
     * array's size.
     */
    fun setDID(length: Int, did: ByteArray?): SettingsSwitchUtils {
        mByteBuffer.put(FLAG)
        mByteBuffer.put(FLAG)
        mByteBuffer.put(length.toByte())
        mByteBuffer.put(did)
        return this
    }

    val dID: String
        get() {
            mByteBuffer.rewind()
            val length = mByteBuffer[0]
            mByteBuffer.position(1)
            val value = ByteArray(length.toInt())
            mByteBuffer.get(value)
            return String(value)
        }

    fun setHID(length: Int, hid: ByteArray?): SettingsSwitchUtils {
        mByteBuffer.put(length.toByte())
        mByteBuffer.put(hid)
        return this
    }

    val hID: String
        get() {
            mByteBuffer.rewind()
            val length = mByteBuffer[0]
            val hidLength = mByteBuffer[length + 1]
            mByteBuffer.position(length + 2)
            val value = ByteArray(hidLength.toInt())
            mByteBuffer.get(value)
            return String(value)
        }

    fun setDCID(length: Int, dcid: ByteArray?): SettingsSwitchUtils {
        mByteBuffer.put(length.toByte())
        mByteBuffer.put(dcid)
        return this
    }

    /**
     * With a 3-byte DID and a 2-byte HID, the HID length sits at index 4, the DCID length at
     * 3+2+2=7, and the DCID data starts at index 8.
     */
    fun getDCID(): String {
        mByteBuffer.rewind()
        val length = mByteBuffer[0]
        val hidLength = mByteBuffer[length + 1]
        val dcidLength = mByteBuffer[length + hidLength + 2]
        mByteBuffer.position(length + hidLength + 3)
        val value = ByteArray(dcidLength.toInt())
        mByteBuffer.get(value)

        return String(value)
    }

    fun getSwitchData(): ByteArray {
        Log.i("SwitchUtils", "================" + mByteBuffer.position() + "  " + mByteBuffer.limit())
        // toByte keeps the low 8 bits; if no switch setter was called, no switch byte is added.
        val switchData = mSwitch?.toInt(2)
        if (switchData != null) {
            val put = switchData.toByte()
            mByteBuffer.put(put)
        }

        val value = ByteArray(mByteBuffer.position())
        mByteBuffer.rewind()
        mByteBuffer.get(value)
        return value
    }

    /**
     * The new buffer is left full; each getter rewinds it before reading.
     */
    fun parseSwitch(value: ByteArray): Boolean {
        return if (value[0] == FLAG && value[1] == FLAG) {
            mByteBuffer = ByteBuffer.allocate(value.size - 2)
            mByteBuffer.put(value, 2, value.size - 2)
            true
        } else {
            false
        }
    }
}
