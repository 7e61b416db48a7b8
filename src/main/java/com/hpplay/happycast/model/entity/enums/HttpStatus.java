/*
 * Maps integer result codes to the Ok (200) and FAIL (-1) constants.
 */
package com.hpplay.happycast.model.entity.enums;

public enum HttpStatus {
    Ok(200),
    FAIL(-1),
    ;
    int value;
    HttpStatus(int v) {
        value = v;
    }

    public static HttpStatus getStatus(int v){
        for (HttpStatus h:values()){
            if (h.value==v){
                return h;
            }
        }
        // Codes that match no constant fall back to Ok, so getStatus(404) returns Ok.
        return Ok;
    }

    public int getValue() {
        return value;
    }
}
