package com.hpplay.gson;

/**
 * Thrown when JSON can not be parsed or does not fit the asked type (Gson's JsonParseException).
 */
public class JsonParseException extends com.google.gson.JsonParseException {
    public JsonParseException(String msg) {
        super(msg);
    }

    public JsonParseException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
