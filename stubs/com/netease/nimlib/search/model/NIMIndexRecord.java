/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): one record of the local search index. */
package com.netease.nimlib.search.model;

public class NIMIndexRecord {
    public long type;
    public long subtype;
    public long dataid;
    public String id;
    public long time;
    public String content;
    public int count;
    public Object doc;
}
