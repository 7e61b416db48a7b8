package com.bytedance.sdk.commonsdk.biz.proguard.adb;

import com.bytedance.sdk.commonsdk.biz.proguard.packet.BytesDecoder;
import com.bytedance.sdk.commonsdk.biz.proguard.packet.PacketConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The RSA key pair an ADB client authenticates with: signs the device's token and gives the
 * public key in the format adbd stores in adb_keys.
 */
public class AdbCrypto implements PacketConnection.Signer {
    private static final int KEY_BITS = 2048;
    private static final int KEY_WORDS = KEY_BITS / 32;

    /** DER prefix of a SHA-1 DigestInfo; adbd verifies the token as a SHA-1 digest. */
    private static final byte[] SHA1_DIGEST_INFO = {
            0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14
    };

    private final KeyPair keyPair;
    private final BytesDecoder base64;

    private AdbCrypto(KeyPair keyPair, BytesDecoder base64) {
        this.keyPair = keyPair;
        this.base64 = base64;
    }

    /**
     * Creates a new 2048-bit key pair. The decoder turns bytes into base64 text.
     */
    public static AdbCrypto generate(BytesDecoder base64) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(KEY_BITS);
        return new AdbCrypto(generator.generateKeyPair(), base64);
    }

    /**
     * Loads a pair written by {@link #save}: PKCS#8 private key and X.509 public key.
     */
    public static AdbCrypto load(BytesDecoder base64, File privateKey, File publicKey)
            throws IOException, GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        byte[] priv = Files.readAllBytes(privateKey.toPath());
        byte[] pub = Files.readAllBytes(publicKey.toPath());
        KeyPair pair = new KeyPair(factory.generatePublic(new X509EncodedKeySpec(pub)),
                factory.generatePrivate(new PKCS8EncodedKeySpec(priv)));
        return new AdbCrypto(pair, base64);
    }

    public void save(File privateKey, File publicKey) throws IOException {
        try (FileOutputStream out = new FileOutputStream(privateKey)) {
            out.write(keyPair.getPrivate().getEncoded());
        }
        try (FileOutputStream out = new FileOutputStream(publicKey)) {
            out.write(keyPair.getPublic().getEncoded());
        }
    }

    /**
     * PKCS#1 v1.5 signature of the token as a SHA-1 digest.
     */
    @Override
    public byte[] signToken(byte[] token) throws IOException {
        try {
            byte[] data = new byte[SHA1_DIGEST_INFO.length + token.length];
            System.arraycopy(SHA1_DIGEST_INFO, 0, data, 0, SHA1_DIGEST_INFO.length);
            System.arraycopy(token, 0, data, SHA1_DIGEST_INFO.length, token.length);
            // Block type 1: 00 01 FF..FF 00 data
            int size = KEY_BITS / 8;
            byte[] block = new byte[size];
            block[1] = 0x01;
            int pad = size - 3 - data.length;
            for (int i = 0; i < pad; i++) {
                block[2 + i] = (byte) 0xff;
            }
            block[2 + pad] = 0x00;
            System.arraycopy(data, 0, block, 3 + pad, data.length);
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPrivate());
            return cipher.doFinal(block);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * base64 of adbd's RSAPublicKey struct, then " name", NUL-terminated.
     */
    @Override
    public byte[] getPublicKeyPayload() {
        String key = base64.decode(convertPublicKey((RSAPublicKey) keyPair.getPublic()));
        return (key + " lebo@adb\u0000").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * struct { u32 len; u32 n0inv; u32 n[len]; u32 rr[len]; u32 exponent; }, little-endian words.
     */
    static byte[] convertPublicKey(RSAPublicKey pubkey) {
        BigInteger r32 = BigInteger.ZERO.setBit(32);
        BigInteger n = pubkey.getModulus();
        BigInteger r = BigInteger.ZERO.setBit(KEY_WORDS * 32);
        BigInteger rr = r.modPow(BigInteger.valueOf(2), n);
        BigInteger rem = n.remainder(r32);
        BigInteger n0inv = rem.modInverse(r32);

        int[] nWords = new int[KEY_WORDS];
        int[] rrWords = new int[KEY_WORDS];
        BigInteger nn = n;
        BigInteger rrr = rr;
        for (int i = 0; i < KEY_WORDS; i++) {
            BigInteger[] res = rrr.divideAndRemainder(r32);
            rrr = res[0];
            rrWords[i] = res[1].intValue();
            res = nn.divideAndRemainder(r32);
            nn = res[0];
            nWords[i] = res[1].intValue();
        }
        n0inv = n0inv.negate().mod(r32);

        ByteBuffer buf = ByteBuffer.allocate(4 + 4 + KEY_WORDS * 4 * 2 + 4).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(KEY_WORDS);
        buf.putInt(n0inv.intValue());
        for (int w : nWords) {
            buf.putInt(w);
        }
        for (int w : rrWords) {
            buf.putInt(w);
        }
        buf.putInt(pubkey.getPublicExponent().intValue());
        return buf.array();
    }
}
