/*
 * Groups a Header, a Result and one Detail as public fields.
 */
package com.draletro.core.datacenter.entity;

public class GameDetail {
    public Header header;
    public Result result;
    public Detail game_detail;
}
