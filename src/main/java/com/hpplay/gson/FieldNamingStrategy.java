/*
 * Maps a reflected Java field to the name it takes in JSON.
 */
package com.hpplay.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
    String translateName(Field field);
}
