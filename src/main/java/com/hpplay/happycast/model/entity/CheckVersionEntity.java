package com.hpplay.happycast.model.entity;

/**
 * The answer of the version check: the HTTP-like status (200 when the check succeeded) and the newest
 * version's details.
 */
public class CheckVersionEntity {
    public int status;
    public VersionDetailEntity data;

    public int getStatus() {
        return status;
    }

    public VersionDetailEntity getData() {
        return data;
    }
}
