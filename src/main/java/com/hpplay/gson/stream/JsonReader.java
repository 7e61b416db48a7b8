package com.hpplay.gson.stream;

import java.io.Reader;

/**
 * Reads a JSON stream token by token (Gson's JsonReader).
 */
public class JsonReader extends com.google.gson.stream.JsonReader {
    public JsonReader(Reader in) {
        super(in);
    }
}
