/*
 * Public holder for a header, a period, a rank, a total and a Result, with no logic of its own.
 */
package com.draletro.core.datacenter.entity;

public class QueueInfoEntity {

    public Header header;
    public int period;
    public int rank;
    public Result result;
    public int total;


}
