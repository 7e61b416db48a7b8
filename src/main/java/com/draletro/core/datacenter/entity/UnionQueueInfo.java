/*
 * Plain data holder that pairs a Ret status (an int code, a message and a request id) with a Body
 * (a flow id and six int values) through the outer class's body and ret fields. Every method only
 * reads or writes one field, so nothing is checked. Unset ints read as 0 and unset references as
 * null, so callers must null-check getBody() or getRet() before calling the nested getters.
 */
package com.draletro.core.datacenter.entity;

public class UnionQueueInfo {


    /**
     * Status part; code stays 0 and msg and request_id stay null until their setters run.
     */
    public static class Ret {
        private int code;
        private String msg;
        private String request_id;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }
    }

    /**
     * All numeric values, rank_ts included, are held as int, so anything outside the int range
     * cannot be stored in this body.
     */
    public static class Body {

        private int ewtime;
        private String flow_id;
        private int queue_flag;
        private int rank;
        private int rank_ts;
        private int seg_interval;

        private int total;

        public int getEwtime() {
            return ewtime;
        }

        public String getFlow_id() {
            return flow_id;
        }

        public int getQueue_flag() {
            return queue_flag;
        }

        public int getRank() {
            return rank;
        }

        public int getRank_ts() {
            return rank_ts;
        }

        public int getSeg_interval() {
            return seg_interval;
        }

        public int getTotal() {
            return total;
        }

        public void setEwtime(int ewtime) {
            this.ewtime = ewtime;
        }

        public void setFlow_id(String flow_id) {
            this.flow_id = flow_id;
        }

        public void setQueue_flag(int queue_flag) {
            this.queue_flag = queue_flag;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRank_ts(int rank_ts) {
            this.rank_ts = rank_ts;
        }

        public void setSeg_interval(int seg_interval) {
            this.seg_interval = seg_interval;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Both parts start null and are independent, so setting one never affects the other.
     */
    private Body body;

    private Ret ret;

    public Body getBody() {
        return this.body;
    }

    public Ret getRet() {
        return this.ret;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setRet(Ret ret) {
        this.ret = ret;
    }
}
