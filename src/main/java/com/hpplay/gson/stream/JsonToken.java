/*
 * The ten token kinds a JSON stream reader reports, including END_DOCUMENT for exhausted input.
 */
package com.hpplay.gson.stream;

public enum JsonToken {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT;

    private JsonToken() {
    }
}
