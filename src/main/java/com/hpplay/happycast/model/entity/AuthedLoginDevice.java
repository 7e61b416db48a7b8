/*
 * Response wrapper carrying a status code, a success flag, a message and the list of logged-in
 * devices.
 */
package com.hpplay.happycast.model.entity;

import java.util.List;

public class AuthedLoginDevice {
    public int code;
    public boolean success;
    public String message;
    public List<LoginDevice> data;
}
