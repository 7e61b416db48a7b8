/* Stand-in for the MobTech common SDK (not the vendor's code): only the network error type that result handlers test for. */
package com.mob;

public class MobCommunicator {
    /** A failed request; the message holds the server's JSON answer. */
    public static class NetworkError extends Exception {
        public NetworkError(String message) {
            super(message);
        }
    }
}
