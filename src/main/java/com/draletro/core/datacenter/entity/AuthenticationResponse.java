/*
 * Pairs an AuthInfo with the RequestId of the reply.
 */
package com.draletro.core.datacenter.entity;

public class AuthenticationResponse {
    public AuthInfo AuthInfo;
    public String RequestId;
}
