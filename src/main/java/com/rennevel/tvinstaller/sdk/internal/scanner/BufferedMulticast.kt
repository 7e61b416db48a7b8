/*
 * Wraps one MulticastSocket that sends datagrams to a fixed address and port and polls for replies
 * with a timeout on each call.
 */
package com.rennevel.tvinstaller.sdk.internal.scanner

import java.io.Closeable
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketTimeoutException

/**
 * 组播收发：加入 [address] 组（组播地址时）收 NOTIFY，向它发 M-SEARCH，单播回的应答也从这里收。
 */
internal class BufferedMulticast(address: String, private val port: Int) : Closeable {
    private val group = InetAddress.getByName(address)
    /**
     * A multicast group binds the group's port and joins the group. Any other address binds an
     * ephemeral port, so only replies sent to this socket arrive.
     */
    private val socket = MulticastSocket(if (group.isMulticastAddress) port else 0).apply { if (group.isMulticastAddress) joinGroup(group) }
    private val buffer = ByteArray(8192)

    data class Packet(val data: ByteArray?, val address: InetAddress?)

    fun send(data: ByteArray) = socket.send(DatagramPacket(data, data.size, group, port))

    /** 等 [timeoutMs] 收一包；超时返回空包。 */
    fun receive(timeoutMs: Int): Packet = try {
        socket.soTimeout = timeoutMs
        val p = DatagramPacket(buffer, buffer.size)
        socket.receive(p)
        // The 8192-byte buffer is shared across calls, so the bytes are copied out to the received
        // length before the next receive overwrites them. A datagram longer than the buffer is cut
        // at 8192 bytes.
        Packet(p.data.copyOf(p.length), p.address)
    } catch (e: SocketTimeoutException) {
        Packet(null, null)
    }

    override fun close() = socket.close()
}
