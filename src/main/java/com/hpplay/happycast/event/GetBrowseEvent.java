/*
 * Holds a browse result as a status code, one of SUCCESS, FAILURE or RE_CONNECT, plus an untyped
 * payload object.
 */
package com.hpplay.happycast.event;

public class GetBrowseEvent {

    public final static int SUCCESS = 1;
    public final static int FAILURE = 2;
    public final static int RE_CONNECT = 3;
    public int status;
    public Object data;

    public GetBrowseEvent(int status,Object data){
        this.status =status;
        this.data=data;
    }
}
