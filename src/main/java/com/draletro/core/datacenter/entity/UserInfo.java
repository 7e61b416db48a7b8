/*
 * Public-field holder for a Header, a user id string and a Result.
 */
package com.draletro.core.datacenter.entity;

public class UserInfo
{
    public Header header;
    public String user_id;
    public Result result;
}
