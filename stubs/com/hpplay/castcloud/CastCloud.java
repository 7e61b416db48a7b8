/*
 * Stand-in for the cast cloud (not the vendor's code): the relay server that links a phone to receivers outside its
 * network by their uid and passes its cast commands on to them. No server is reached: the relay is in this process.
 * A receiver is reachable while it is online here (a TV stand-in that went online, TvReceiver.goOnline); a message
 * sent to it reaches that receiver, one sent to a receiver that is not online reaches no one.
 */
package com.hpplay.castcloud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class CastCloud {
    private static final Map<String, Consumer<String>> RECEIVERS = new ConcurrentHashMap<>();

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
