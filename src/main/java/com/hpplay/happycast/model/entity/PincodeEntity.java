package com.hpplay.happycast.model.entity;

/**
 * The answer of a pin-code request: the status (200 on success) and the code with how long it lasts.
 */
public class PincodeEntity {
    public int status;
    public Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String code;
        /** Seconds the code stays valid. */
        public int codeTime;

        public String getCode() {
            return code;
        }

        public int getCodeTime() {
            return codeTime;
        }
    }
}
