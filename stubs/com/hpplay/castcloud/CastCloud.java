/*
 * Stand-in for the cast cloud (not the vendor's code): the relay server that links a phone to receivers outside its
 * network by their uid and passes its cast commands on to them. No server is reached: the relay is in this process.
 * A receiver is reachable while it is online here (a TV stand-in that went online, TvReceiver.goOnline); a message
 * sent to it reaches that receiver, one sent to a receiver that is not online reaches no one. A phone's mirror start
 * is answered to the phone with its cloud-mirror rights (push mirror result), which the app's server gives for the
 * phone's session token. A phone listens here under its own uid for the messages the app's server pushes to it (an
 * action and its JSON body, such as a room's member events), which reach it while it listens.
 */
package com.hpplay.castcloud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class CastCloud {
    /** The cloud's message to a phone on the rights of its mirror start. */
    public static final long PUSH_MIRROR_RESULT = 0x2713L;
    private static final Map<String, Consumer<String>> RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<String, BiConsumer<Integer, String>> PHONES = new ConcurrentHashMap<>();
    private static volatile Function<String, String> mirrorRights;

    private CastCloud() {
    }

    /** The receiver of this uid is online and takes the messages sent to it. */
    public static void online(String uid, Consumer<String> receiver) {
        RECEIVERS.put(uid, receiver);
    }

    public static void offline(String uid) {
        RECEIVERS.remove(uid);
    }

    public static boolean isOnline(String uid) {
        return uid != null && RECEIVERS.containsKey(uid);
    }

    /** The phone of this uid takes the messages pushed to it: each one's action and body. */
    public static void listen(String uid, BiConsumer<Integer, String> phone) {
        PHONES.put(uid, phone);
    }

    /** Pushes a message to the phone of this uid; false when no phone listens under it. */
    public static boolean push(String uid, int action, String body) {
        BiConsumer<Integer, String> phone = uid == null ? null : PHONES.get(uid);
        if (phone == null) {
            return false;
        }
        phone.accept(action, body);
        return true;
    }

    /** The app's server, which answers a session token with the push mirror result of its account; null for none. */
    public static void setMirrorRights(Function<String, String> rights) {
        mirrorRights = rights;
    }

    /**
     * Passes a phone's message to the receiver of this uid; false when it is not online. A mirror start (cmd "play",
     * type 2) is then answered to the phone through {@code reply} with the rights the app's server gives its token.
     */
    public static boolean send(String uid, String message, String token, BiConsumer<Long, String> reply) {
        if (!send(uid, message)) {
            return false;
        }
        Function<String, String> rights = mirrorRights;
        if (rights != null && isMirrorStart(message)) {
            reply.accept(PUSH_MIRROR_RESULT, rights.apply(token));
        }
        return true;
    }

    /** Whether a phone's message starts a mirror (cmd "play", type 2). */
    public static boolean isMirrorStart(String message) {
        try {
            JSONObject json = new JSONObject(message);
            return json.optString("cmd").equals("play") && json.optInt("type") == 2;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Passes the message to the receiver of this uid; false when it is not online. */
    public static boolean send(String uid, String message) {
        Consumer<String> receiver = uid == null ? null : RECEIVERS.get(uid);
        if (receiver == null) {
            return false;
        }
        receiver.accept(message);
        return true;
    }
}
