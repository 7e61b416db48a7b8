/*
 * Client side of a pairing handshake and the encrypted channel built on it. parseAtvInfo reads the
 * device ID from the info reply and calls loadPairedDevice. It returns 1 when stored keys were
 * loaded and 0 when they were not. Pair-setup runs in this order: build M1, parse the salt and
 * server key, send the SRP proof made from the PIN, check the server proof and sign, send the
 * encrypted M5, then verify the accessory's signature in M6 and save its key. Pair-verify needs
 * that stored accessory key; its shared secret feeds the derive methods, whose writeKey and
 * readKey drive the block and frame ciphers. Every step reads instance fields that earlier steps
 * set, so the methods must run in handshake order on one instance.
 */
package com.hpplay.component.protocol.encrypt;

import android.util.Log;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.AirplayRequestBuilder;
import com.hpplay.component.protocol.ByteArrayUtils;
import com.hpplay.component.protocol.HttpRequestBuilder;
import com.hpplay.component.protocol.plist.PlistArray;
import com.hpplay.component.protocol.plist.PlistDict;
import com.hpplay.component.protocol.plist.PlistReader;
import com.hpplay.component.protocol.plist.PlistValue;
import com.hpplay.component.protocol.plist.PlistWriter;
import com.hpplay.source.protocol.encrypt.ApEncrypt;

import java.io.IOException;

public class AirplayEncrypt {

    private static final String LOG_TAG = "AirplayEncrypt";

    public static final int NO_VALUE = -1;
    public static final int ZERO_VALUE = 0;
    /**
     * Identifier this client sends under TAG_IDENTIFIER and mixes into each signature it makes,
     * both in pair-setup M5 and in pair-verify M3. Every pairing made by this class presents the
     * same value.
     */
    public static final String PAIRING_ID = "C9635ED0964902E0";
    public static final int ONE_VALUE = 1;

// TLV tags
    public static final byte TAG_METHOD = 0x00;
    public static final byte TAG_IDENTIFIER = 0x01;
    public static final byte TAG_SALT = 0x02;
    public static final byte TAG_PUBLIC_KEY = 0x03;
    public static final byte TAG_PROOF = 0x04;
    public static final byte TAG_ENCRYPTED_DATA = 0x05;
    public static final byte TAG_STATE = 0x06;
    public static final byte TAG_ERROR = 0x07;
    public static final byte TAG_RETRY_DELAY = 0x08;
    public static final byte TAG_CERTIFICATE = 0x09;
    public static final byte TAG_SIGNATURE = 0x0A;
    public static final byte TAG_PERMISSIONS = 0x0B;
    public static final byte TAG_FRAGMENT_DATA = 0x0C;
    public static final byte TAG_FRAGMENT_LAST = 0x0D;
    public static final byte TAG_FLAGS = 0x13;
    public static final int BYTE_MASK = 0xFF;


    /**
     * Values placed under TAG_STATE. Pair-setup requests here carry M1, M3 and M5, and pair-verify
     * requests carry M1 and M3.
     */
    public static final byte STATE_M1 = 0x01;
    public static final byte STATE_M2 = 0x02;
    public static final byte STATE_M3 = 0x03;
    public static final byte STATE_M4 = 0x04;
    public static final byte STATE_M5 = 0x05;
    public static final byte STATE_M6 = 0x06;


    /**
     * Only KIND_ZERO is used in this class, as the TAG_METHOD value of pair-setup M1.
     */
    public static final byte KIND_ZERO = 0x00;
    public static final byte KIND_ONE = 0x01;
    public static final byte KIND_TWO = 0x02;
    public static final byte KIND_THREE = 0x03;
    public static final byte KIND_FOUR = 0x04;
    public static final byte KIND_FIVE = 0x05;


    /**
     * Each salt and info pair below is passed to hkdfExtract as the salt and to hkdfExpand as the
     * info. Keys derived from the same secret therefore differ by purpose.
     */
    public static final String PAIR_SETUP_SIGN_SALT = "Pair-Setup-Controller-Sign-Salt";
    public static final String PAIR_SETUP_SIGN_INFO = "Pair-Setup-Controller-Sign-Info";


    public static final String PAIR_SETUP_ENCRYPT_SALT = "Pair-Setup-Encrypt-Salt";
    public static final String PAIR_SETUP_ENCRYPT_INFO = "Pair-Setup-Encrypt-Info";


    public static final String PAIR_SETUP_ACCESSORY_SIGN_SALT = "Pair-Setup-Accessory-Sign-Salt";
    public static final String PAIR_SETUP_ACCESSORY_SIGN_INFO = "Pair-Setup-Accessory-Sign-Info";


    public static final String PAIR_VERIFY_ENCRYPT_SALT = "Pair-Verify-Encrypt-Salt";
    public static final String PAIR_VERIFY_ENCRYPT_INFO = "Pair-Verify-Encrypt-Info";


    public static final String CONTROL_SALT = "Control-Salt";
    public static final String CONTROL_WRITE_KEY_INFO = "Control-Write-Encryption-Key";
    public static final String CONTROL_READ_KEY_INFO = "Control-Read-Encryption-Key";


    public static final String DATASTREAM_SALT = "DataStream-Salt";
    public static final String DATASTREAM_OUTPUT_KEY_INFO = "DataStream-Output-Encryption-Key";
    //output, writeKey

    public static final String CONTROL_READ_KEY_INFO_ALT = "Control-Read-Encryption-Key";

    public static final String EVENTS_SALT = "Events-Salt";
    public static final String EVENTS_WRITE_KEY_INFO = "Events-Write-Encryption-Key";
    public static final String EVENTS_READ_KEY_INFO = "Events-Read-Encryption-Key";

    /**
     * Same value as the 1024-byte block limit written inline in encryptWithReadKey and
     * encryptWithWriteKey.
     */
    public static final int MAX_FRAGMENT_SIZE = 1024;

    /**
     * This client's long-term Ed25519 key pair. parsePairSetupM2Response creates it, it is saved
     * under deviceId plus the suffixes below, and loadPairedDevice reloads it. It signs both M5
     * and the pair-verify M3 data. The private half is 64 bytes, the size ed25519CreateKeypair
     * fills here.
     */
    private byte[] selfPublicKey = new byte[32];
    private byte[] selfPrivateKey = new byte[64];

    /**
     * SRP salt and server public key from the first pair-setup reply. buildSrpPinRequest needs
     * both, so parsePairSetupM1Response must succeed before it runs.
     */
    byte[] salt;
    byte[] serverPublicKey;

    private byte[] serverProof;

    /**
     * Each stored blob is keyed as deviceId followed by one of these suffixes, so one device ID
     * always maps to the same three entries.
     */
    private static final String SELF_PUBLIC_KEY_SUFFIX = "slef_pbk";
    private static final String SELF_PRIVATE_KEY_SUFFIX = "slef_prk";
    private static final String SERVER_KEY_SUFFIX = "serv";


    /**
     * The accessory's long-term Ed25519 public key, which comes either from pair-setup M6 or from
     * storage. parsePairVerifyM1Response checks the accessory's signature against it, so it must
     * be set before that call.
     */
    private byte[] pairedServerKey;
    /**
     * 64 bytes, the size every hkdfExtract call here fills and every hkdfExpand call reads.
     */
    private byte[] hkdfOutput = new byte[64];
    /**
     * Ed25519 signature over outputKey, PAIRING_ID and selfPublicKey. parsePairSetupM2Response
     * writes it and buildPairSetupM3Request sends it inside M5.
     */
    private byte[] signature = new byte[64];
    private byte[] accessorySignature;
    /**
     * 32-byte key that seals M5. It is derived from the SRP session key with the
     * Pair-Setup-Encrypt strings.
     */
    private byte[] encryptKey = new byte[32];
    /**
     * Request number. Each pairing and PIN request builder increments it before handing it to the
     * request builder, so the first such request carries 1. The info request leaves it unchanged.
     */
    private int sequence = 0;


    /**
     * Curve25519 key pair for pair-verify. buildPairVerifyM1Request passes both halves to
     * curve25519Donna and sends the public half in M1. The private half later yields sharedSecret
     * through genSharedKey.
     */
    private byte[] ephemeralPublic = new byte[32];
    private byte[] ephemeralPrivate = new byte[32];


    /**
     * Secret behind the session keys. In transient pairing it is the SRP session key; otherwise it
     * is the pair-verify Curve25519 result. deriveControlKeys reads this field, while
     * deriveEventsKeys and deriveDataStreamKeys take a secret as a parameter instead.
     */
    private byte[] sharedSecret;

    private byte[] srpPublicKey;
    private byte[] srpProof;
    /**
     * This client's signature over ephemeralPublic, PAIRING_ID and the accessory's ephemeral key.
     * It is made in parsePairVerifyM1Response and sent encrypted in pair-verify M3.
     */
    private byte[] signedVerifyKey;

    /**
     * 32-byte key that seals pair-verify M3. It is set at the end of parsePairVerifyM1Response.
     */
    private byte[] verifyKey;

    /**
     * Session keys. Each derive method replaces both arrays, so they always reflect the last
     * derive call.
     */
    private byte[] writeKey;
    private byte[] readKey;

    /**
     * Message counters that fill the last 8 bytes of the 12-byte nonce. Encrypt methods advance
     * writeCounter once per block or frame, and decrypt methods advance readCounter once per call.
     * Messages must therefore be handled in the order they were sent. No method here resets the
     * counters, including the derive methods.
     */
    private long writeCounter = 0;
    private long readCounter = 0;
    /**
     * Chosen through setTransientPairing. It adds a flags TLV to M1 and makes
     * parsePairSetupM2Response keep the SRP session key as sharedSecret instead of creating a key
     * pair.
     */
    private boolean transientPairing = false;

    /**
     * Set by parseAtvInfo and used as the prefix of every storage key. Keys saved or cleared
     * before parseAtvInfo runs go under this initial value.
     */
    public String deviceId = "unKnow";

    /**
     * ChaCha20-Poly1305 state from chachaPolyInit. Each method that uses it reinitializes it from
     * a key first, so no state carries over between messages.
     */
    private int[] cipherState;
    /**
     * All primitives go through this one object. The SRP calls srpUserNew, srpVerifySession and
     * getSessionKey run on it in sequence across separate methods.
     */
    private ApEncrypt crypto = new ApEncrypt();


    public byte[] emptyFrames(byte[][] multiframes) {
        return null;
    }

    /**
     * Returns true only when all three stored blobs for this device ID exist. Only in that case
     * does it replace the in-memory key pair and pairedServerKey; on false every field is left
     * unchanged.
     */
    public boolean loadPairedDevice(String deviceId) {
        byte[] serverPublicKey = ByteArrayUtils.readBytes(deviceId + SERVER_KEY_SUFFIX);
        byte[] selfPublicKey = ByteArrayUtils.readBytes(deviceId + SELF_PUBLIC_KEY_SUFFIX);
        byte[] selfPrivateKey = ByteArrayUtils.readBytes(deviceId + SELF_PRIVATE_KEY_SUFFIX);
        if (selfPublicKey == null || serverPublicKey == null || selfPrivateKey == null) {
            return false;
        }
        this.selfPublicKey = selfPublicKey;
        this.selfPrivateKey = selfPrivateKey;
        this.pairedServerKey = serverPublicKey;
        CLog.i(LOG_TAG, "device is Paired  : " + deviceId);
        return true;
    }


    /**
     * Builds the first pair-setup request. Its TLV body holds state M1 and method KIND_ZERO, plus
     * the flags TLV when transient pairing is on, and is appended to a header sized for that body.
     */
    public byte[] buildPairSetupM1Request() {
         sequence++;
        byte[] airplayMessage;
        TlvMessage tlvMessage = new TlvMessage();
        tlvMessage.add(TAG_STATE, new byte[]{STATE_M1});
        tlvMessage.add(TAG_METHOD, new byte[]{KIND_ZERO});

        if (transientPairing) {
            tlvMessage.add(TAG_FLAGS, new byte[]{0x10});
        }

        // The body is encoded before the header is built because the header carries the body
        // length.
        byte[] body = tlvMessage.encode();
        AirplayRequestBuilder airPlay = new AirplayRequestBuilder();
        airPlay.pairSetupRequest(sequence, body.length);
        airplayMessage = ByteArrayUtils.concat(airPlay.toBytes(true), body);

        return airplayMessage;
    }


    /**
     * Builds the request with state M5. It TLV-encodes PAIRING_ID, selfPublicKey and signature,
     * seals them with encryptKey and wraps the result in an outer TLV. It depends on the
     * non-transient path of parsePairSetupM2Response having filled signature and encryptKey.
     */
    public byte[] buildPairSetupM3Request() {
        ++sequence;
        TlvMessage tlvMessage = new TlvMessage();
        tlvMessage.add(TAG_IDENTIFIER, PAIRING_ID.getBytes());
        tlvMessage.add(TAG_PUBLIC_KEY, selfPublicKey);
        tlvMessage.add(TAG_SIGNATURE, signature);

        cipherState = crypto.chachaPolyInit(encryptKey, 256);
        byte[] encrypted_tvl = tlvMessage.encode();

        byte[] ciphertext = new byte[encrypted_tvl.length];
        byte[] chacha_tag = new byte[16];
        // The 12-byte nonce is 4 zero bytes followed by the 8 ASCII bytes of the message label.
        // This gives each handshake message its own nonce without using a counter.
        byte[] nonce = ByteArrayUtils.concat(new byte[4], "PS-Msg05".getBytes());

        // No associated data is used here. The final argument is 1 on every sending path in this
        // class and 0 on every receiving path, and the 16-byte tag is written into chacha_tag.
        crypto.chachaPolyCrypt(cipherState, nonce, null, 0, encrypted_tvl, encrypted_tvl.length, ciphertext, chacha_tag, 16, 1);

        // The payload is the ciphertext followed by the tag. The parsers here split replies the
        // same way, taking the last 16 bytes as the tag.
        byte[] encrypted_alldata = ByteArrayUtils.concat(ciphertext, chacha_tag);
        TlvMessage stateMessage = new TlvMessage();
        stateMessage.add(TAG_STATE, new byte[]{STATE_M5});
        stateMessage.add(TAG_ENCRYPTED_DATA, encrypted_alldata);

        byte[] all_encrypted_data = stateMessage.encode();

        AirplayRequestBuilder builder = new AirplayRequestBuilder();
        builder.pairSetupRequest(sequence, all_encrypted_data.length);


        return ByteArrayUtils.concat(builder.toBytes(true), all_encrypted_data);
    }

    /**
     * Builds the info request, whose plist body asks for the txtAirPlay qualifier. Unlike the
     * pairing requests it leaves sequence unchanged, and it returns null when writing the plist
     * fails.
     */
    public byte[] buildTxtAirPlayRequest() {

        AirplayRequestBuilder builder = new AirplayRequestBuilder();
        PlistArray plistArray = new PlistArray(1);
        plistArray.setValue(0,"txtAirPlay");
        PlistDict plistDict = new  PlistDict();
        plistDict.put("qualifier",plistArray);

        try {
            byte[] body = PlistWriter.write(plistDict);
            builder.infoRequest(body.length);
            return ByteArrayUtils.concat(builder.toText(true).getBytes(), body);
        } catch (IOException e) {
            CLog.w(LOG_TAG, e);
            return null;
        }
    }

    public byte[] emptyPayload(byte[] clone) {
        return null;
    }

    /**
     * Builds pair-verify M3. It TLV-encodes PAIRING_ID and signedVerifyKey, seals them under
     * verifyKey with the PV-Msg03 nonce and wraps them with state M3. parsePairVerifyM1Response
     * must succeed first, because it sets both signedVerifyKey and verifyKey.
     */
    public byte[] buildPairVerifyM3Request() {

        //M3
        sequence++;

        TlvMessage tlvwrite = new TlvMessage();
        tlvwrite.add(TAG_IDENTIFIER, PAIRING_ID.getBytes());
        tlvwrite.add(TAG_SIGNATURE, signedVerifyKey);

        byte[] nonce = ByteArrayUtils.concat(new byte[4], "PV-Msg03".getBytes());
        byte[] encrypted_tvl = tlvwrite.encode();
        byte[] ciphertext = new byte[encrypted_tvl.length];
        byte[] chacha_tag = new byte[16];
        cipherState = crypto.chachaPolyInit(verifyKey, 256);

        crypto.chachaPolyCrypt(cipherState, nonce, null, 0, encrypted_tvl, encrypted_tvl.length, ciphertext, chacha_tag, 16, 1);
        byte[] encrypted_alldata = ByteArrayUtils.concat(ciphertext, chacha_tag);

        byte[] stageVerify = new byte[]{STATE_M3};
        TlvMessage stateMessage = new TlvMessage();
        stateMessage.add(TAG_STATE, stageVerify);
        stateMessage.add(TAG_ENCRYPTED_DATA, encrypted_alldata);
        byte[] all_encrypted_data = stateMessage.encode();

        AirplayRequestBuilder builder = new AirplayRequestBuilder();
        builder.pairVerifyRequest(sequence, all_encrypted_data.length);

        return ByteArrayUtils.concat(builder.toBytes(true), all_encrypted_data);

    }

    /**
     * Returns -1 for a null reply and for any exception while parsing or reading the dictionary.
     * It returns 1 when stored keys load for the reported deviceID, and 0 otherwise. deviceId is
     * assigned before the lookup, so it stays set on a 0 result.
     */
    public int parseAtvInfo(byte[] response) {
        if (response == null) {
            return -1;
        }
        response = ByteArrayUtils.getBody(response);
        try {

            PlistValue plistValue = PlistReader.parse(response);
            CLog.i(LOG_TAG, "atv : " + plistValue.toText());
            deviceId = (String) plistValue.toDictionary().get("deviceID");
            boolean deviceHasPaired = loadPairedDevice(deviceId);
            if (deviceHasPaired) {
                CLog.i(LOG_TAG, "device is Paired  : " + deviceId);
                return ONE_VALUE;
            } else {
                CLog.i(LOG_TAG, "device ID  : " + deviceId);
                return ZERO_VALUE;
            }

        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
            return -1;
        }

    }

    /**
     * Takes the salt and the server's SRP public key from the first pair-setup reply. It returns
     * false when the reply carries an error TLV and leaves both fields unchanged in that case.
     */
    public boolean parsePairSetupM1Response(byte[] rspData) {
        Log.i("AirplayEncrypt", "========parseSetupResponse==== " + new String(rspData));
        byte[] response = ByteArrayUtils.getBody(rspData);

        TlvMessage tlvRead = TlvMessage.decode(response, 0, response.length, 0);
        if (hasErrorTlv(tlvRead)) {
            Log.i("AirplayEncrypt", "========parseSetupResponse adjust error==== ");
            return false;
        }

        salt = tlvRead.getValue(TAG_SALT);
        serverPublicKey = tlvRead.getValue(TAG_PUBLIC_KEY);
        Log.i("AirplayEncrypt", "=======slatBuffer==== " + salt.length + "  servPkBuffer " + serverPublicKey.length);

        return true;
    }


    /**
     * Handles the reply to buildSrpPinRequest. It checks the server proof through
     * srpVerifySession, where 0 means success, and then takes the session key. In transient mode
     * that key becomes sharedSecret and nothing else is derived. Otherwise it creates and saves a
     * key pair, derives the controller sign key, signs with it, and derives encryptKey for M5.
     */
    public boolean parsePairSetupM2Response(byte[] rspData) {

        byte[] response = ByteArrayUtils.getBody(rspData);

        if (response.length == 0) {
            Log.i("AirplayEncrypt", "========parseVerifyM1Response result is failed ==== ");
            return false;
        }

        TlvMessage tlv8 = TlvMessage.decode(response, 0, response.length, 2);
        if (hasErrorTlv(tlv8)) {
            Log.i("AirplayEncrypt", "========parseSetupM1Response adjust error==== ");
            return false;
        }
        serverProof = tlv8.getValue(TAG_PROOF);
        int verificationResult = crypto.srpVerifySession(serverProof);

        if (verificationResult != 0) {
            Log.i("AirplayEncrypt", "=========mServerProof verify error ====" + verificationResult);
            return false;
        }

        byte[] sessionKey = crypto.getSessionKey();
        if (transientPairing) {
            sharedSecret = sessionKey;
        } else {
            Log.i("AirplayEncrypt", "=========mServerProof verify ====" + verificationResult);

            // These random bytes are the seed handed to ed25519CreateKeypair.
            byte[] stringBuffer = ByteArrayUtils.randomBytes();


            Log.i("AirplayEncrypt", "getRandomString : " + stringBuffer.length);

            int i = crypto.ed25519CreateKeypair(selfPublicKey, selfPrivateKey, stringBuffer);
            if (i != 0) {
                Log.i("AirplayEncrypt", "========gen failed ====");
                return false;
            }

            // The key pair is saved as soon as it exists, before M6 has confirmed the pairing.
            ByteArrayUtils.saveBytes(deviceId + SELF_PUBLIC_KEY_SUFFIX, selfPublicKey);
            ByteArrayUtils.saveBytes(deviceId + SELF_PRIVATE_KEY_SUFFIX, selfPrivateKey);

            if (crypto.hkdfExtract(PAIR_SETUP_SIGN_SALT.getBytes(), PAIR_SETUP_SIGN_SALT.getBytes().length, sessionKey, sessionKey.length, hkdfOutput) != 0) {
                Log.i("AirplayEncrypt", "======== parseSetupM1Response hkdfExtract failed ====");
                return false;
            }

            byte[] outputKey = new byte[32];
            if (crypto.hkdfExpand(hkdfOutput, 64, PAIR_SETUP_SIGN_INFO.getBytes(), PAIR_SETUP_SIGN_INFO.getBytes().length, outputKey, 32) != 0) {
                Log.i("AirplayEncrypt", "========parseSetupM1Response hkdfExpand failed ====");
                return false;

            }

            // The signed data is outputKey (32 bytes), then PAIRING_ID (16 ASCII bytes), then
            // selfPublicKey (32 bytes), 80 bytes in all.
            stringBuffer = ByteArrayUtils.concat(ByteArrayUtils.concat(outputKey, PAIRING_ID.getBytes()), selfPublicKey);


            crypto.ed25519Sign(signature, stringBuffer, stringBuffer.length, selfPublicKey, selfPrivateKey);
            byte[] signKey = new byte[64];
            if (crypto.hkdfExtract(PAIR_SETUP_ENCRYPT_SALT.getBytes(), PAIR_SETUP_ENCRYPT_SALT.getBytes().length, sessionKey, sessionKey.length, signKey) != 0) {

                Log.i("AirplayEncrypt", "========parseSetupM1Response hkdfExtract failed ====");
            }
            if (crypto.hkdfExpand(signKey, 64, PAIR_SETUP_ENCRYPT_INFO.getBytes(), PAIR_SETUP_ENCRYPT_INFO.getBytes().length, encryptKey, encryptKey.length) != 0) {

                Log.i("AirplayEncrypt", "========parseSetupM1Response hkdfExpand failed ====");
                return false;
            }
        }
        return true;

    }

    /**
     * True when the decoded message holds any TAG_ERROR entry. The error value itself is not
     * inspected.
     */
    private boolean hasErrorTlv(TlvMessage tlvRead) {
        byte[] errorInfo = tlvRead.getValue(TAG_ERROR);
        if (errorInfo != null) {
            boolean result = true;

            Log.i("AirplayEncrypt", "========adjust error==== ");
            return result;
        }
        return false;
    }

    /**
     * Handles pair-setup M6. It re-derives the Pair-Setup-Encrypt key from the SRP session key,
     * decrypts the inner TLV with the PS-Msg06 nonce and verifies the accessory's Ed25519
     * signature. Only after the signature verifies is the accessory key stored in pairedServerKey
     * and saved under deviceId, which lets a later pair-verify rely on it.
     */
    public boolean parsePairSetupM4Response(byte[] rspData) {
        byte[] response = ByteArrayUtils.getBody(rspData);

        if (response.length == 0) {
            Log.i("AirplayEncrypt", "========ProtocolUtils result is failed ==== ");
            return false;
        }
        TlvMessage tlvread = TlvMessage.decode(response, 0, response.length, 2);

        byte[] stateKey = tlvread.getValue(TAG_ENCRYPTED_DATA);
        if (hasErrorTlv(tlvread) || stateKey == null) {
            return false;
        }
        // For a 100-byte encrypted value, bytes 0 to 83 are the ciphertext and bytes 84 to 99 are
        // the tag.
        byte[] encrypted_tvl = ByteArrayUtils.subBytes(stateKey, 0, stateKey.length - 16);
        byte[] chacha_tag = ByteArrayUtils.subBytes(stateKey, stateKey.length - 16, 16);

        // This local shadows the sharedSecret field, so the field keeps its previous value.
        byte[] sharedSecret = crypto.getSessionKey();
        if (sharedSecret == null) {
            Log.i("AirplayEncrypt", "=======sessionKey is null=");
            return false;
        }
        byte[] verifyKey = new byte[64];
        if (crypto.hkdfExtract(PAIR_SETUP_ENCRYPT_SALT.getBytes(), PAIR_SETUP_ENCRYPT_SALT.getBytes().length, sharedSecret, sharedSecret.length, verifyKey) != 0) {
            Log.i("AirplayEncrypt", "========parseSetupAndVerifyM2Response hkdfExtract failed ====");
            return false;
        }

        byte[] keyData = new byte[32];
        if (crypto.hkdfExpand(verifyKey, 64, PAIR_SETUP_ENCRYPT_INFO.getBytes(), PAIR_SETUP_ENCRYPT_INFO.getBytes().length, keyData, 32) != 0) {
            Log.i("AirplayEncrypt", "========parseSetupAndVerifyM2Response hkdfExpand failed ====");
            return false;
        }
        cipherState = crypto.chachaPolyInit(keyData, 256);
        byte[] nonce = ByteArrayUtils.concat(new byte[4], "PS-Msg06".getBytes());
        byte[] plaindata = new byte[encrypted_tvl.length];
        crypto.chachaPolyCrypt(cipherState, nonce, null, 0, encrypted_tvl, encrypted_tvl.length, plaindata, chacha_tag, 16, 0);
        tlvread = TlvMessage.decode(plaindata, 0, plaindata.length, 2);
        byte[] identifier = tlvread.getValue(TAG_IDENTIFIER);
        byte[] accessoryKey = tlvread.getValue(TAG_PUBLIC_KEY);
        accessorySignature = tlvread.getValue(TAG_SIGNATURE);
        if (identifier == null || accessoryKey == null || accessorySignature == null) {
            Log.i("AirplayEncrypt", "=======signature not verified! ====");
            return false;
        }

        byte[] newKeyBytes = new byte[64];
        if (crypto.hkdfExtract(PAIR_SETUP_ACCESSORY_SIGN_SALT.getBytes(), PAIR_SETUP_ACCESSORY_SIGN_SALT.getBytes().length, sharedSecret, sharedSecret.length, newKeyBytes) != 0) {
            Log.i("AirplayEncrypt", "========parseSetupAndVerifyM2Response hkdfExtract failed ====");
        }
        byte[] signData = new byte[32];
        if (crypto.hkdfExpand(newKeyBytes, 64, PAIR_SETUP_ACCESSORY_SIGN_INFO.getBytes(), PAIR_SETUP_ACCESSORY_SIGN_INFO.getBytes().length, signData, 32) != 0) {
            Log.i("AirplayEncrypt", "========parseSetupAndVerifyM2Response hkdfExpand failed ====");
        }
        // The signed data is the 32-byte accessory sign key, then the identifier, then the
        // accessory's public key, and the accessory's own key checks it.
        byte[] temp_signature = ByteArrayUtils.concat(ByteArrayUtils.concat(signData, identifier), accessoryKey);
        int verificationResult = crypto.ed25519Verify(accessorySignature, temp_signature, temp_signature.length, accessoryKey);
        Log.i("AirplayEncrypt", "=======ed25519Verify====" + verificationResult);
        if (verificationResult != 0) {
            Log.i("AirplayEncrypt", "=======signature not verified! ====");
            return false;
        }
        pairedServerKey = accessoryKey;
        ByteArrayUtils.saveBytes(deviceId + SERVER_KEY_SUFFIX, pairedServerKey);
        return true;
    }

    public String getFixedToken() {
        return "3939";
    }

    public byte[] getWriteKey() {
        return writeKey;
    }


    /**
     * Derives a 32-byte writeKey and readKey from sharedSecret. It runs one Control-Salt extract
     * and two expands that differ only in info. sharedSecret must already be set by transient
     * pair-setup or by pair-verify. Both arrays are replaced before any step can fail, so after a
     * false return they no longer hold the earlier keys.
     */
    public boolean deriveControlKeys() {
        writeKey = new byte[32];
        readKey = new byte[32];
        byte[] keyBytes = new byte[64];
        if (crypto.hkdfExtract(CONTROL_SALT.getBytes(), CONTROL_SALT.getBytes().length, sharedSecret, sharedSecret.length, keyBytes) != 0) {
            Log.i("AirplayEncrypt", "========setCiphers  2 hkdfExtract failed ====");
            return false;
        }

        if (crypto.hkdfExpand(keyBytes, 64, CONTROL_WRITE_KEY_INFO.getBytes(), CONTROL_WRITE_KEY_INFO.getBytes().length, writeKey, writeKey.length) != 0) {
            Log.i("AirplayEncrypt", "========setCiphers  2 hkdfExpand failed ====");
            return false;
        }

        if (crypto.hkdfExpand(keyBytes, 64, CONTROL_READ_KEY_INFO.getBytes(), CONTROL_READ_KEY_INFO.getBytes().length, readKey, readKey.length) != 0) {
            Log.i("AirplayEncrypt", "========setCiphers  2 hkdfExpand failed ====");
            return false;
        }
        return true;
    }

    /**
     * Must be set before buildPairSetupM1Request, which reads it to add the flags TLV, and before
     * parsePairSetupM2Response, which chooses its path from it.
     */
    public void setTransientPairing(boolean transientPairing) {
        this.transientPairing = transientPairing;
    }


    /**
     * Starts pair-verify by sending state 1 and ephemeralPublic. The sharedKey buffer passed to
     * curve25519Donna is local and not kept; the secret used afterwards comes from genSharedKey
     * when the reply is parsed.
     */
    public byte[] buildPairVerifyM1Request() {
        //M1
        sequence++;
        byte[] sharedKey = new byte[32];
        crypto.curve25519Donna(ephemeralPublic, ephemeralPrivate, sharedKey);

        TlvMessage tlvwrite = new TlvMessage();
        tlvwrite.add(TAG_STATE, new byte[]{1});
        tlvwrite.add(TAG_PUBLIC_KEY, ephemeralPublic);
        byte[] all_encrypted_data = tlvwrite.encode();
        AirplayRequestBuilder builder = new AirplayRequestBuilder();
        builder.pairVerifyRequest(sequence, all_encrypted_data.length);

        return ByteArrayUtils.concat(builder.toBytes(true), all_encrypted_data);
    }

    /**
     * Handles the pair-verify reply. It computes sharedSecret from ephemeralPrivate and the
     * accessory's ephemeral key, derives the Pair-Verify-Encrypt key and decrypts the inner TLV
     * with the PV-Msg02 nonce. It then checks the accessory's signature against pairedServerKey.
     * If that check passes, it signs for M3 with the stored key pair and sets verifyKey.
     */
    public boolean parsePairVerifyM1Response(byte[] rspData) {
        byte[] response = ByteArrayUtils.getBody(rspData);

        if (response.length == 0) {
            Log.i("AirplayEncrypt", "========parseVerifyM1Response result is failed ==== ");
            return false;
        }
        TlvMessage m2_tlvRead = TlvMessage.decode(response, 0, response.length, 2);
        byte[] serverPublicKey = m2_tlvRead.getValue(TAG_PUBLIC_KEY);
        byte[] state = m2_tlvRead.getValue(TAG_ENCRYPTED_DATA);
        if (hasErrorTlv(m2_tlvRead) || state == null) {
            return false;
        }
        byte[] encrypted_tvl = ByteArrayUtils.subBytes(state, 0, state.length - 16);
        byte[] chacha_tag = ByteArrayUtils.subBytes(state, state.length - 16, 16);
        sharedSecret = new byte[32];
        int i = crypto.genSharedKey(sharedSecret, ephemeralPrivate, serverPublicKey);

        if (i != 0)
            Log.i("AirplayEncrypt", "=======gen sharedKey error===");
        byte[] signKey = new byte[64];
        if (crypto.hkdfExtract(PAIR_VERIFY_ENCRYPT_SALT.getBytes(), PAIR_VERIFY_ENCRYPT_SALT.getBytes().length, sharedSecret, sharedSecret.length, signKey) != 0) {
            Log.i("AirplayEncrypt", "========parseVerifyM1Response hkdfExtract failed ====");
        }
        byte[] keyData = new byte[32];
        if (crypto.hkdfExpand(signKey, 64, PAIR_VERIFY_ENCRYPT_INFO.getBytes(), PAIR_VERIFY_ENCRYPT_INFO.getBytes().length, keyData, 32) != 0) {
            Log.i("AirplayEncrypt", "========parseVerifyM1Response hkdfExpand failed ====");
            return false;
        }
        cipherState = crypto.chachaPolyInit(keyData, 256);


        byte[] netBufferNonce = ByteArrayUtils.concat(new byte[4], "PV-Msg02".getBytes());
        byte[] aatpText = new byte[encrypted_tvl.length];
        crypto.chachaPolyCrypt(cipherState, netBufferNonce, null, 0, encrypted_tvl, encrypted_tvl.length, aatpText, chacha_tag, 16, 0);
        TlvMessage m2_tvlread = TlvMessage.decode(aatpText, 0, aatpText.length, 2);
        byte[] m2_identifierBuffer = m2_tvlread.getValue(TAG_IDENTIFIER);
        byte[] accessorySign1 = m2_tvlread.getValue(TAG_SIGNATURE);

        // The accessory signs its ephemeral key, then its identifier, then this client's ephemeral
        // key. The M3 data built below puts the two keys in the opposite order.
        byte[] m2_sign_Buffer = ByteArrayUtils.concat(ByteArrayUtils.concat(serverPublicKey, m2_identifierBuffer), ephemeralPublic);

        i = crypto.ed25519Verify(accessorySign1, m2_sign_Buffer, m2_sign_Buffer.length, pairedServerKey);


        if (i != 0) {
            Log.i("AirplayEncrypt", "========parseVerifyM1Response verify failed====");
            return false;
        }
        byte[] m3_sign_Buffer = ByteArrayUtils.concat(ByteArrayUtils.concat(ephemeralPublic, PAIRING_ID.getBytes()), serverPublicKey);
        signedVerifyKey = new byte[64];
        crypto.ed25519Sign(signedVerifyKey, m3_sign_Buffer, m3_sign_Buffer.length, selfPublicKey, selfPrivateKey);

        byte[] newKeyBytes = new byte[64];
        if (crypto.hkdfExtract(PAIR_VERIFY_ENCRYPT_SALT.getBytes(), PAIR_VERIFY_ENCRYPT_SALT.getBytes().length, sharedSecret, sharedSecret.length, newKeyBytes) != 0) {
            Log.i("AirplayEncrypt", "========parseVerifyM1Response  2 hkdfExtract failed ====");
            return false;
        }

        verifyKey = new byte[32];
        if (crypto.hkdfExpand(signKey, 64, PAIR_VERIFY_ENCRYPT_INFO.getBytes(), PAIR_VERIFY_ENCRYPT_INFO.getBytes().length, verifyKey, verifyKey.length) != 0) {
            Log.i("AirplayEncrypt", "========parseVerifyM1Response  2 hkdfExpand failed ====");
            return false;
        }

        return true;
    }


    /**
     * Builds pair-setup M3. The PIN, salt and server key start the SRP session on crypto, and the
     * resulting public key and proof are sent in the TLV. sequence is incremented after the TLV is
     * filled, which has no effect on the body because the TLV does not include it.
     */
    public byte[] buildSrpPinRequest(String pin) {

        Log.i("AirplayEncrypt", "========pin code==== ");
        crypto.srpUserNew(pin, salt, serverPublicKey);
        srpPublicKey = crypto.getSrpPk();
        srpProof = crypto.getSrpProof();
        TlvMessage tlvData = new TlvMessage();
        byte[] theSequence = new byte[1];
        theSequence[0] = STATE_M3;
        tlvData.add(TAG_STATE, theSequence);
        tlvData.add(TAG_PUBLIC_KEY, srpPublicKey);
        tlvData.add(TAG_PROOF, srpProof);

        sequence++;
        byte[] all_encrypted_data = tlvData.encode();
        AirplayRequestBuilder builder = new AirplayRequestBuilder();
        builder.pairSetupRequest(sequence, all_encrypted_data.length);

        return ByteArrayUtils.concat(builder.toBytes(true), all_encrypted_data);

    }

    /**
     * Builds a header-only request through pairPinStartRequest, with no body. It takes the next
     * sequence number like the other pairing requests.
     */
    public byte[] buildEmptyRequest() {
        sequence++;
        AirplayRequestBuilder builder = new AirplayRequestBuilder();
        builder.pairPinStartRequest(sequence);
        return builder.toBytes(true);
    }


    public int getSequence() {
        return sequence;
    }

    public byte[] getReadKey() {
        return readKey;
    }


    //decrypt
    public byte[] decryptWithReadKey(byte[] encryptedData) {
        // Parses one block in the layout the encrypt methods produce: a 2-byte length L, then L
        // bytes of ciphertext, then a 16-byte tag. It decrypts under readKey. Only the first block
        // is read; for an input of 2 + 300 + 16 bytes, L is 300 and the tag starts at offset 302.
        byte[] lengthBuffer = new byte[2];
        System.arraycopy(encryptedData, 0, lengthBuffer, 0, lengthBuffer.length);

        int length = ByteArrayUtils.bytesToNumber(lengthBuffer, 2).intValue();

        byte[] subBuffer = new byte[length];

        System.arraycopy(encryptedData, 2, subBuffer, 0, subBuffer.length);
        byte[] tag = ByteArrayUtils.subBytes(encryptedData, lengthBuffer.length + subBuffer.length, 16);
        cipherState = crypto.chachaPolyInit(readKey, 256);


        // The nonce is 4 zero bytes plus the 8-byte counter, so a counter value must not repeat
        // under one key.
        byte[] nounce = ByteArrayUtils.concat(new byte[4], ByteArrayUtils.numberToBytes(readCounter, 8));
        byte[] textData = new byte[subBuffer.length];
        // The associated data is the block length rebuilt as 2 bytes, matching the length prefix
        // the encrypt methods authenticate.
        crypto.chachaPolyCrypt(cipherState, nounce, ByteArrayUtils.numberToBytes((long) subBuffer.length, 2), lengthBuffer.length, subBuffer, subBuffer.length, textData, tag, tag.length, 0);
        readCounter++;
        return textData;
    }

    /**
     * Parses the same block layout as decryptWithReadKey, but decrypts under writeKey. The nonce
     * is taken from readCounter, which this method also advances.
     */
    public byte[] decryptWithWriteKey(byte[] decryptedData) {

        byte[] lengthBuffer = new byte[2];
        System.arraycopy(decryptedData, 0, lengthBuffer, 0, lengthBuffer.length);

        int length = ByteArrayUtils.bytesToNumber(lengthBuffer, 2).intValue();

        byte[] subBuffer = new byte[length];
        System.arraycopy(decryptedData, 2, subBuffer, 0, subBuffer.length);
        byte[] tag = ByteArrayUtils.subBytes(decryptedData, lengthBuffer.length + subBuffer.length, 16);

        cipherState = crypto.chachaPolyInit(writeKey, 256);

        byte[] nounce = ByteArrayUtils.concat(new byte[4], ByteArrayUtils.numberToBytes(readCounter, 8));
        byte[] textData = new byte[subBuffer.length];
        crypto.chachaPolyCrypt(cipherState, nounce, ByteArrayUtils.numberToBytes((long) subBuffer.length, 2), lengthBuffer.length, subBuffer, subBuffer.length, textData, tag, tag.length, 0);
        readCounter++;

        return textData;
    }

    /**
     * Splits the input into blocks of at most 1024 bytes. Each block is emitted as its 2-byte
     * length, ciphertext and 16-byte tag, with the length also used as associated data. The key is
     * readKey, while the nonce comes from writeCounter. For 2500 bytes the blocks are 1024, 1024
     * and 452, giving 2554 output bytes and raising writeCounter by 3. Empty input returns an
     * empty array.
     */
    public byte[] encryptWithReadKey(byte[] decryptedData) {
        int dataLength = decryptedData.length;
        int offset = 0;
        byte[] cipher_allData = new byte[0];
        while (offset < dataLength) {
            int blockLength = Math.min(dataLength - offset, 1024);
            byte[] block = new byte[blockLength];
            System.arraycopy(decryptedData, offset, block, 0, blockLength);

            byte[] nonce = ByteArrayUtils.concat((new byte[4]), ByteArrayUtils.numberToBytes(writeCounter, 8));
            byte[] blockLengthBuffer = ByteArrayUtils.numberToBytes((long) blockLength, 2);
            byte[] encrypted_data = new byte[block.length];
            byte[] chacha_tag = new byte[16];
            cipherState = crypto.chachaPolyInit(readKey, 256);
            crypto.chachaPolyCrypt(cipherState, nonce, blockLengthBuffer, blockLengthBuffer.length, block, block.length, encrypted_data, chacha_tag, 16, 1);
            cipher_allData = ByteArrayUtils.concat(cipher_allData, ByteArrayUtils.concat(blockLengthBuffer, ByteArrayUtils.concat(encrypted_data, chacha_tag)));
            offset += blockLength;
            writeCounter++;
        }
        return cipher_allData;
    }

    String encodeBytes(byte[] data) {
        return ByteArrayUtils.bytesToString(data);
    }


    /**
     * Sets the fixed header values and the given content length on a new request and returns the
     * text that build(true) produces.
     */
    String buildHttpRequest(HttpRequestBuilder builder, int contentLength) {
        return builder.newRequest().setUserAgent("MirrorApp5,0/500.0").setSessionId("0xff99ffex0022").setContentType("application/octet-stream")
                .setContentLength("" + contentLength).build(true);
    }


    //encrypt
    public byte[] encryptWithWriteKey(byte[] decryptedData) {
        // Splits the input into blocks of at most 1024 bytes under writeKey and writeCounter. Each
        // block becomes its 2-byte length, ciphertext and 16-byte tag, and the length is
        // authenticated as associated data so it cannot be altered unnoticed. A 1024-byte input
        // gives one 1042-byte block. A 1025-byte input gives 1042 + 19 = 1061 bytes.
        int dataLength = decryptedData.length;
        int offset = 0;
        byte[] cipher_allData = new byte[0];
        while (offset < dataLength) {
            int blockLength = Math.min(dataLength - offset, 1024);
            byte[] block = new byte[blockLength];
            System.arraycopy(decryptedData, offset, block, 0, blockLength);

            byte[] nonce = ByteArrayUtils.concat((new byte[4]), ByteArrayUtils.numberToBytes(writeCounter, 8));
            byte[] blockLengthBuffer = ByteArrayUtils.numberToBytes((long) blockLength, 2);
            byte[] encrypted_data = new byte[block.length];
            byte[] chacha_tag = new byte[16];
            cipherState = crypto.chachaPolyInit(writeKey, 256);
            crypto.chachaPolyCrypt(cipherState, nonce, blockLengthBuffer, blockLengthBuffer.length, block, block.length, encrypted_data, chacha_tag, 16, 1);
            cipher_allData = ByteArrayUtils.concat(cipher_allData, ByteArrayUtils.concat(blockLengthBuffer, ByteArrayUtils.concat(encrypted_data, chacha_tag)));

            offset += blockLength;
            writeCounter++;
        }
        return cipher_allData;
    }

    
    /**
     * Works like deriveControlKeys but uses the Events strings and a secret passed in by the
     * caller. The parameter shadows the sharedSecret field, and both key arrays are replaced
     * before the first step.
     */
    public boolean deriveEventsKeys(byte[] sharedSecret) {
        writeKey = new byte[32];
        readKey = new byte[32];
        byte[] videoStreamKeyByteArray = new byte[64];
        if (crypto.hkdfExtract(EVENTS_SALT.getBytes(), EVENTS_SALT.getBytes().length, sharedSecret, sharedSecret.length, videoStreamKeyByteArray) != 0) {
            Log.i("AirplayEncrypt", "========genVideoStreamReadWritKey   hkdfExtract failed ====");
            return false;
        }
        if (crypto.hkdfExpand(videoStreamKeyByteArray, 64, EVENTS_WRITE_KEY_INFO.getBytes(), EVENTS_WRITE_KEY_INFO.getBytes().length, writeKey, writeKey.length) != 0) {
            Log.i("AirplayEncrypt", "========genVideoStreamReadWritKey   hkdfExpand failed ====");
            return false;
        }
        if (crypto.hkdfExpand(videoStreamKeyByteArray, 64, EVENTS_READ_KEY_INFO.getBytes(), EVENTS_READ_KEY_INFO.getBytes().length, readKey, readKey.length) != 0) {
            Log.i("AirplayEncrypt", "========genVideoStreamReadWritKey   hkdfExpand failed ====");
            return false;
        }
        return true;
    }


    // [ciphertext, tag, counter(8バイト)]の形式で返す
    public byte[] encryptFrame(byte[] frame, byte[] aad) {
        // The nonce and the trailing counter bytes both use writeCounter before it is incremented,
        // so the nonce can be rebuilt from the last 8 bytes. A 1000-byte frame yields 1000 + 16 +
        // 8 = 1024 bytes. The associated data must be non-null because its length is read.
        byte[] nonce = ByteArrayUtils.concat(new byte[4], ByteArrayUtils.numberToBytes(writeCounter, 8));

        byte[] ciphertext = new byte[frame.length];
        byte[] tag = new byte[16];
        cipherState = crypto.chachaPolyInit(writeKey, 256);
        crypto.chachaPolyCrypt(cipherState, nonce, aad, aad.length, frame, frame.length, ciphertext, tag, tag.length, 1);
        byte[] counterBytes = ByteArrayUtils.numberToBytes(writeCounter, 8);
        byte[] encrypted = ByteArrayUtils.concat(ByteArrayUtils.concat(ciphertext, tag), counterBytes);
        writeCounter++;
        return encrypted;
    }

    /**
     * Seals the frame the same way as encryptFrame but returns only the ciphertext and tag, which
     * is the frame length plus 16. writeCounter still advances, so the nonce has to be tracked
     * separately.
     */
    public byte[] encryptFrameDetached(byte[] frame, byte[] aad) {
        byte[] nonce = ByteArrayUtils.concat(new byte[4], ByteArrayUtils.numberToBytes(writeCounter, 8));
        byte[] ciphertext = new byte[frame.length];
        byte[] tag = new byte[16];
        cipherState = crypto.chachaPolyInit(writeKey, 256);
        crypto.chachaPolyCrypt(cipherState, nonce, aad, aad.length, frame, frame.length, ciphertext, tag, tag.length, 1);
        byte[] encrypted = ByteArrayUtils.concat(ciphertext, tag);
        writeCounter++;
        return encrypted;
    }

    /**
     * The extract salt is DataStream-Salt with macDeviceId appended, so each ID yields different
     * keys from the same secret. writeKey uses the DataStream output info and readKey uses the
     * control read info.
     */
    public boolean deriveDataStreamKeys(byte[] sharedSecret, String macDeviceId) {
        writeKey = new byte[32];
        readKey = new byte[32];

        byte[] videoStreamKeyByteArray = new byte[64];

        String salt = DATASTREAM_SALT + macDeviceId;

        if (crypto.hkdfExtract(salt.getBytes(), salt.getBytes().length, sharedSecret, sharedSecret.length, videoStreamKeyByteArray) != 0) {
            Log.i("AirplayEncrypt", "========genVideoStreamReadWritKey   hkdfExtract failed ====");
            return false;
        }
        if (crypto.hkdfExpand(videoStreamKeyByteArray, 64, DATASTREAM_OUTPUT_KEY_INFO.getBytes(), DATASTREAM_OUTPUT_KEY_INFO.getBytes().length, writeKey, writeKey.length) != 0) {
            Log.i("AirplayEncrypt", "========genVideoStreamReadWritKey   hkdfExpand failed ====");
            return false;
        }

        if (crypto.hkdfExpand(videoStreamKeyByteArray, 64, CONTROL_READ_KEY_INFO_ALT.getBytes(), CONTROL_READ_KEY_INFO_ALT.getBytes().length, readKey, readKey.length) != 0) {
            Log.i("AirplayEncrypt", "========genVideoStreamReadWritKey   hkdfExpand failed ====");
            return false;
        }

        return true;
    }

    /**
     * Produces the same output as encryptFrameDetached: ciphertext plus tag, with the counter
     * appearing only in the nonce.
     */
    public byte[] encryptFrameWithNonce(byte[] frame, byte[] aad) {
        byte[] nonce = ByteArrayUtils.concat(new byte[4], ByteArrayUtils.numberToBytes(writeCounter, 8));

        byte[] ciphertext = new byte[frame.length];
        byte[] tag = new byte[16];
        cipherState = crypto.chachaPolyInit(writeKey, 256);
        crypto.chachaPolyCrypt(cipherState, nonce, aad, aad.length, frame, frame.length, ciphertext, tag, tag.length, 1);
        byte[] encrypted = ByteArrayUtils.concat(ciphertext, tag);
        writeCounter++;
        return encrypted;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public byte[] getSharedSecret() {
        return sharedSecret;
    }

    /**
     * Built from writeKey on the first decryptFrame call and reused after that. The derive methods
     * do not touch it.
     */
    private int[] decryptCipher;

    /**
     * Treats the last 16 bytes of the input as the tag and the rest as ciphertext, and takes the
     * nonce from readCounter. Output of encryptFrameDetached has this shape; for a 116-byte input,
     * 100 bytes are ciphertext.
     */
    public byte[] decryptFrame(byte[] encryptedFrame, byte[] encryptedAAD) {
        byte[] ciphertext = ByteArrayUtils.subBytes(encryptedFrame, 0, encryptedFrame.length - 16);
        byte[] tag = ByteArrayUtils.subBytes(encryptedFrame, encryptedFrame.length - 16, 16);

        if (decryptCipher == null)
            decryptCipher = crypto.chachaPolyInit(writeKey, 256);

        byte[] nounce = ByteArrayUtils.concat(new byte[4], ByteArrayUtils.numberToBytes(readCounter, 8));

        byte[] decryptedFrame = new byte[ciphertext.length];
        crypto.chachaPolyCrypt(decryptCipher, nounce, encryptedAAD, encryptedAAD.length, ciphertext, ciphertext.length, decryptedFrame, tag, tag.length, 0);
        readCounter++;
        return decryptedFrame;
    }

    /**
     * Writes null over the two key-pair entries for the current deviceId. The accessory-key entry
     * and the in-memory key fields are not touched.
     */
    public void clearPairedDevice() {
        ByteArrayUtils.saveBytes(deviceId + SELF_PUBLIC_KEY_SUFFIX, (byte[]) null);
        ByteArrayUtils.saveBytes(deviceId + SELF_PRIVATE_KEY_SUFFIX, (byte[]) null);
    }
}
