/*
 * Plays an ADB device on a loopback socket in a second thread and drives the client's handshake
 * against it. The device rejects the first signature by sending another token, takes the public
 * key the client then offers, and checks the first signature with that key before accepting. It
 * answers one OPEN with output followed by a close, while the main thread reads the stream until
 * it closes. Failures on the device thread are stored and rethrown after join.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.commonsdk.biz.proguard.packet.PacketBuilder;
import com.bytedance.sdk.commonsdk.biz.proguard.packet.PacketOutputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;

import org.junit.Test;

/**
 * The ADB client the TV installer pushes APKs with, against a device that first refuses the
 * signature, takes the offered key, checks the signature with it and runs one shell command.
 */
public class AdbConnectionTest {
    /**
     * Command words compared against the first header field that readHeader returns.
     */
    private static final int A_CNXN = 0x4E584E43;
    private static final int A_AUTH = 0x48545541;
    private static final int A_OPEN = 0x4E45504F;
    private static final int A_OKAY = 0x59414B4F;
    private static final int A_WRTE = 0x45545257;
    private static final int A_CLSE = 0x45534C43;

    /**
     * Reads one 24-byte header and the payload it announces. The first four little-endian ints are
     * command, arg0, arg1 and payload length; the last two header words are skipped. The payload
     * is left in payload[0], so callers pass a one-slot array and reuse it.
     */
    private static int[] readHeader(DataInputStream in, byte[][] payload) throws IOException {
        byte[] head = new byte[24];
        in.readFully(head);
        ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        int[] h = {b.getInt(), b.getInt(), b.getInt(), b.getInt()};
        payload[0] = new byte[h[3]];
        in.readFully(payload[0]);
        return h;
    }

    /**
     * Frames replies with the client's own PacketBuilder, so they use the same encoding the client
     * parses.
     */
    private static void send(OutputStream out, int cmd, int arg0, int arg1, byte[] data) throws IOException {
        out.write(PacketBuilder.buildPacket(cmd, arg0, arg1, data));
        out.flush();
    }

    /** Rebuilds the RSA key from adbd's little-endian word layout. */
    private static PublicKey parseAdbKey(byte[] payload) throws Exception {
        String text = new String(payload, StandardCharsets.UTF_8);
        // Only the text before the first space is decoded as the key.
        byte[] raw = Base64.getDecoder().decode(text.substring(0, text.indexOf(' ')));
        ByteBuffer b = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
        int words = b.getInt();
        int n0inv = b.getInt();
        byte[] modulus = new byte[words * 4];
        // Words are stored least significant first. Writing word i big-endian at byte offset i*4
        // reverses them into the big-endian array that BigInteger expects. With 64 words (a
        // 2048-bit key), the first word read fills bytes 252 to 255.
        for (int i = words - 1; i >= 0; i--) {
            int w = b.getInt();
            modulus[i * 4] = (byte) (w >>> 24);
            modulus[i * 4 + 1] = (byte) (w >>> 16);
            modulus[i * 4 + 2] = (byte) (w >>> 8);
            modulus[i * 4 + 3] = (byte) w;
        }
        BigInteger n = new BigInteger(1, modulus);
        // Skips the 8-byte prefix, the modulus and a second block of the same size to reach the
        // exponent. For 64 words that is offset 520.
        b.position(8 + words * 8);
        int exponent = b.getInt();
        // n0inv must be the negated inverse of the modulus's lowest word modulo 2^32, so their
        // 32-bit product wraps to -1.
        assertEquals(-1, n0inv * n.intValue());
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(n, BigInteger.valueOf(exponent)));
    }

    @Test
    public void authenticatesWithTheOfferedKeyAndReadsShellOutput() throws Exception {
        // A fixed 20-byte token, so the device can later find it at the end of the decrypted
        // signature.
        final byte[] token = new byte[20];
        Arrays.fill(token, (byte) 7);
        // Assertions thrown on the device thread would not fail the test by themselves, so the
        // Throwable is kept here.
        final AtomicReference<Throwable> deviceError = new AtomicReference<>();
        final AtomicReference<String> openedDestination = new AtomicReference<>();
        // the device closes the stream only once the output was taken: a closed stream drops what is queued
        final CountDownLatch outputTaken = new CountDownLatch(1);
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread device = new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                byte[][] p = new byte[1][];
                assertEquals(A_CNXN, readHeader(in, p)[0]);
                // AUTH with arg0 1 offers a token; the client must answer with arg0 2, a
                // signature.
                send(out, A_AUTH, 1, 0, token);
                int[] h = readHeader(in, p);
                assertEquals(A_AUTH, h[0]);
                assertEquals(2, h[1]);
                byte[] signature = p[0];
                // Sending a second token rejects that signature, so the client has to offer its
                // public key next (arg0 3).
                send(out, A_AUTH, 1, 0, token);
                h = readHeader(in, p);
                assertEquals(3, h[1]);
                // With no padding removal, decrypting the signature with the offered key yields
                // the whole padded block: the token is its last 20 bytes, and byte 1 is the PKCS#1
                // v1.5 signature block type 1.
                Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
                rsa.init(Cipher.DECRYPT_MODE, parseAdbKey(p[0]));
                byte[] block = rsa.doFinal(signature);
                assertArrayEquals(token, Arrays.copyOfRange(block, block.length - 20, block.length));
                assertEquals(1, block[1]);
                // Accepts the connection with a version word, a 4096-byte maximum payload and a
                // NUL-terminated banner.
                send(out, A_CNXN, 0x01000000, 4096, "device::\0".getBytes(StandardCharsets.UTF_8));
                h = readHeader(in, p);
                assertEquals(A_OPEN, h[0]);
                // The destination is NUL-terminated, so its last byte is dropped before it is
                // stored.
                openedDestination.set(new String(p[0], 0, p[0].length - 1, StandardCharsets.UTF_8));
                int local = h[1];
                // 77 is the device's id for the stream; OKAY pairs it with the client's local id
                // before any data is written.
                send(out, A_OKAY, 77, local, null);
                send(out, A_WRTE, 77, local, "Success\n".getBytes(StandardCharsets.UTF_8));
                h = readHeader(in, p);
                assertEquals(A_OKAY, h[0]);
                // CLSE must not be sent until the main thread has taken the output.
                outputTaken.await(10, TimeUnit.SECONDS);
                send(out, A_CLSE, 77, local, null);
                InputStream rest = s.getInputStream();
                // Reads until the client closes its side, so the device never closes the socket
                // first.
                while (rest.read() >= 0) {
                    // until the client closes
                }
            } catch (Throwable t) {
                deviceError.set(t);
            }
        });
        device.start();

        AdbCrypto crypto = AdbCrypto.generate(bytes -> Base64.getEncoder().encodeToString(bytes));
        Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
        // A read timeout turns a stalled exchange into a failure instead of a hang.
        socket.setSoTimeout(10_000);
        AdbConnection connection = AdbConnection.create(socket, crypto);
        connection.connect();
        PacketOutputStream stream = connection.open("shell:pm install -r -t /data/local/tmp/a.apk");
        StringBuilder output = new StringBuilder();
        try {
            // Each take returns one written chunk. The first countdown lets the device send CLSE,
            // after which isClosed turns true or take throws.
            while (!stream.isClosed()) {
                output.append(new String(stream.take(), StandardCharsets.UTF_8));
                outputTaken.countDown();
            }
        } catch (IOException closed) {
            // the device closed the stream
        }
        // Closing the connection ends the device's read loop, so join can return.
        connection.close();
        device.join(10_000);
        server.close();

        if (deviceError.get() != null) {
            throw new AssertionError("device side", deviceError.get());
        }
        assertEquals("shell:pm install -r -t /data/local/tmp/a.apk", openedDestination.get());
        assertTrue(output.toString(), output.toString().contains("Success"));
    }
}
