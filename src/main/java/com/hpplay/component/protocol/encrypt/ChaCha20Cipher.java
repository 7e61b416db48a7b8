package com.hpplay.component.protocol.encrypt;

/**
 * Provides the ChaCha20 stream cipher.
 * <p>
 * The cipher is set up with a 32-byte key and either an eight-octet
 * nonce (counter starts at zero) or a twelve-octet nonce (counter
 * supplied by the caller).
 * <p>
 * The transform() method may be called any number of times; the block
 * counter keeps running between calls.
 * <p>
 * It's the user's responsibility to ensure that key/IV combinations are
 * never re-used for different messages.
 */
public class ChaCha20Cipher {

    public static final int KEY_LENGTH = 32;
    public static final int SHORT_NONCE_LENGTH = 8;
    public static final int NONCE_LENGTH = 12;

    private int[] state;

    public ChaCha20Cipher(byte[] key, byte[] iv, int counter)
            throws InvalidKeyLengthException, InvalidNonceLengthException {

        state = new int[16];

        if (key.length != KEY_LENGTH)
            throw new InvalidKeyLengthException();

        // first four words are the constant
        state[0] = 1634760805;
        state[1] = 857760878;
        state[2] = 2036477234;
        state[3] = 1797285236;

        // eight words of key
        state[4] = readLittleEndianInt(key, 0);
        state[5] = readLittleEndianInt(key, 4);
        state[6] = readLittleEndianInt(key, 8);
        state[7] = readLittleEndianInt(key, 12);
        state[8] = readLittleEndianInt(key, 16);
        state[9] = readLittleEndianInt(key, 20);
        state[10] = readLittleEndianInt(key, 24);
        state[11] = readLittleEndianInt(key, 28);

        if (iv.length == SHORT_NONCE_LENGTH) {
            // initialize the counter words to zero
            state[12] = 0;
            state[13] = 0;

            state[14] = readLittleEndianInt(iv, 0);
            state[15] = readLittleEndianInt(iv, 4);
        } else if (iv.length == NONCE_LENGTH) {
            // initialize the counter word with the user-supplied counter
            state[12] = counter;

            state[13] = readLittleEndianInt(iv, 0);
            state[14] = readLittleEndianInt(iv, 4);
            state[15] = readLittleEndianInt(iv, 8);
        } else
            throw new InvalidNonceLengthException();
    }

    protected static int rotateLeft(int x, int y) {
        return (x << y) | (x >>> (32 - y));
    }

    /**
     * applies the ChaCha20 keystream to the first len bytes of the input
     * and writes the result to the output
     * <p>
     * application of the ChaCha stream cipher is symmetric --
     * you may provide either plaintext or ciphertext.
     *
     * @param out output byte array -- make sure you have room
     * @param in  input byte array
     * @param len length of input byte array
     */
    public void transform(byte[] out, byte[] in, int len) {
        int i;
        int[] x = new int[16];
        byte[] keystream = new byte[64];

        int outcount = 0;
        int incount = 0;
        int bytesLeft = len;
        while (bytesLeft > 0) {
            // clone the input state into the work vector
            for (i = 16; i > 0; ) {
                --i;
                x[i] = state[i];
            }

            // twenty round loop (ten inner rounds)
            for (i = 20; i > 0; i -= 2) {
                quarterRound(x, 0, 4, 8, 12);
                quarterRound(x, 1, 5, 9, 13);
                quarterRound(x, 2, 6, 10, 14);
                quarterRound(x, 3, 7, 11, 15);

                quarterRound(x, 0, 5, 10, 15);
                quarterRound(x, 1, 6, 11, 12);
                quarterRound(x, 2, 7, 8, 13);
                quarterRound(x, 3, 4, 9, 14);
            }

            // add x to the input state (creating output state)
            // NOTE we don't overwrite input "state" incase there's
            // another message.
            for (i = 16; i > 0; ) {
                --i;
                x[i] += state[i];
            }

            // flatten output state to little-endian bytes
            for (i = 16; i > 0; ) {
                --i;
                writeLittleEndianInt(x[i], keystream, i * 4);
            }

            ++state[12];
            if (state[12] <= 0)
                ++state[13];

            if (bytesLeft <= 64) {
                for (; ; ) {
                    --bytesLeft;
                    out[outcount + bytesLeft] = (byte) (in[incount + bytesLeft] ^ keystream[bytesLeft]);
                    if (bytesLeft <= 0)
                        return;
                }
            }

            for (i = 64; i > 0; ) {
                --i;
                out[outcount + i] = (byte) (in[incount + i] ^ keystream[i]);
            }
            bytesLeft -= 64;
            incount += 64;
            outcount += 64;
        }
    }

    protected static int readLittleEndianInt(byte[] buf, int i) {
        int x = (buf[i++] & 0xFF);
        x |= (buf[i++] & 0xFF) << 8;
        x |= (buf[i++] & 0xFF) << 16;
        x |= (buf[i++] & 0xFF) << 24;
        return x;
    }

    protected static void writeLittleEndianInt(int w, byte[] buf, int i) {
        buf[i++] = (byte) (w);
        buf[i++] = (byte) (w >>> 8);
        buf[i++] = (byte) (w >>> 16);
        buf[i++] = (byte) (w >>> 24);
    }

    protected static void quarterRound(int[] x, int a, int b, int c, int d) {
        x[a] += x[b];
        x[d] = rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = rotateLeft(x[b] ^ x[c], 7);
    }

    public void processBytes(byte[] out, byte[] in, int len) {
        transform(out, in, len);
    }

    public class InvalidKeyLengthException extends Exception {
        private static final long SERIAL_VERSION_UID = -290509589749955895L;
    }

    public class InvalidNonceLengthException extends Exception {
        private static final long SERIAL_VERSION_UID = 2687731889587117531L;
    }
}
