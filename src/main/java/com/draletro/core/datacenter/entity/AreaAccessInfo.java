/*
 * Holds a nested result made of a status part (RetBean) and a body (BodyBean) that groups access
 * endpoints, probe targets, game and room data, client location and queue position. BodyBean owns
 * one each of AccessInfoBean (which holds a list of SpareAddressBean), DialPoint, GameInfoBean,
 * ClientInfo and QueueInfo. There is no logic beyond getters, setters and one toString. Each
 * setter stores the given reference as is, so nested objects and lists stay shared with whoever
 * passed them in, and nothing is checked for null or range. An unset int reads 0 and an unset
 * reference reads null, so callers must null-check each level before chaining calls such as
 * getBody().getAccess_info().getSpare_address().
 */
package com.draletro.core.datacenter.entity;

import java.util.List;

public class AreaAccessInfo {

    /**
     * Stays null until setRet is called, so getRet().getCode() throws NullPointerException on an
     * object that was never filled in.
     */
    private RetBean ret;
    private BodyBean body;

    public RetBean getRet() {
        return ret;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Status block. code is a primitive int, so a missing value and an explicit 0 both read as 0
     * and cannot be told apart.
     */
    public static class RetBean {

        private int code;
        private String msg;
        /**
         * The underscore spelling appears in both the field and its accessors. Anything that binds
         * by field or property name depends on that spelling, so rename both together or neither.
         */
        private String request_id;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }
    }

    /**
     * Main payload. All the int identifiers here (uuid, gid, uid, ugid) default to 0 when never
     * set, and every nested object defaults to null.
     */
    public static class BodyBean {

        /**
         * uuid is an int while token and flow_id are Strings, so a value too large for 32 bits
         * cannot be stored in this field.
         */
        private int uuid;
        private String token;
        private int gid;
        private int uid;
        private String flow_id;
        private AccessInfoBean access_info;
        /**
         * A single DialPoint rather than a list, so a body carries at most one set of probe
         * targets.
         */
        private DialPoint dialpoint;
        private GameInfoBean game_info;
        private ClientInfo client_info;
        private QueueInfo queue_info;
        private int ugid;

        public int getUuid() {
            return uuid;
        }

        public void setUuid(int uuid) {
            this.uuid = uuid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }


        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getFlow_id() {
            return flow_id;
        }

        public void setFlow_id(String flow_id) {
            this.flow_id = flow_id;
        }

        public AccessInfoBean getAccess_info() {
            return access_info;
        }

        public void setAccess_info(AccessInfoBean access_info) {
            this.access_info = access_info;
        }

        public DialPoint getDialpoint() {
            return dialpoint;
        }

        public void setDialpoint(DialPoint dialpoint) {
            this.dialpoint = dialpoint;
        }

        public GameInfoBean getGame_info() {
            return game_info;
        }

        public void setGame_info(GameInfoBean game_info) {
            this.game_info = game_info;
        }

        public ClientInfo getClient_info() {
            return client_info;
        }

        public void setClient_info(ClientInfo client_info) {
            this.client_info = client_info;
        }


        public int getUgid() {
            return ugid;
        }

        public void setUgid(int ugid) {
            this.ugid = ugid;
        }

        public QueueInfo getQueue_info() {
            return queue_info;
        }

        public void setQueue_info(QueueInfo queue_info) {
            this.queue_info = queue_info;
        }

        /**
         * Four String probe targets. Any of them may be null, because none of the setters checks
         * its argument.
         */
        public static class DialPoint {

            private String dial_isp;
            private String rtt_ws_url;
            private String rtt_ping_address;
            private String bw_download_url;

            public String getDial_isp() {
                return dial_isp;
            }

            public void setDial_isp(String dial_isp) {
                this.dial_isp = dial_isp;
            }

            public String getRtt_ws_url() {
                return rtt_ws_url;
            }

            public void setRtt_ws_url(String rtt_ws_url) {
                this.rtt_ws_url = rtt_ws_url;
            }

            public String getRtt_ping_address() {
                return rtt_ping_address;
            }

            public void setRtt_ping_address(String rtt_ping_address) {
                this.rtt_ping_address = rtt_ping_address;
            }

            public String getBw_download_url() {
                return bw_download_url;
            }

            public void setBw_download_url(String bw_download_url) {
                this.bw_download_url = bw_download_url;
            }

            @Override
            public String toString() {
                // Wraps each value in single quotes, and a null value prints as 'null'. For
                // example, dial_isp "x" with the other three unset gives DialPoint{dial_isp='x',
                // rtt_ws_url='null', rtt_ping_address='null', bw_download_url='null'}.
                return "DialPoint{" +
                        "dial_isp='" + dial_isp + '\'' +
                        ", rtt_ws_url='" + rtt_ws_url + '\'' +
                        ", rtt_ping_address='" + rtt_ping_address + '\'' +
                        ", bw_download_url='" + bw_download_url + '\'' +
                        '}';
            }
        }

        /**
         * roomid is a primitive int, so it reads 0 until setRoomid is called.
         */
        public static class GameInfoBean {

            private String control_info_url;
            private int roomid;

            public String getControl_info_url() {
                return control_info_url;
            }

            public void setControl_info_url(String control_info_url) {
                this.control_info_url = control_info_url;
            }

            public int getRoomid() {
                return roomid;
            }

            public void setRoomid(int roomid) {
                this.roomid = roomid;
            }
        }

        /**
         * Pairs a primary IPv4 address and port with a list of alternatives in spare_address. The
         * ports are ints and read 0 when unset, which callers need to treat as having no port
         * rather than as port 0.
         */
        public static class AccessInfoBean {

            private String area_stun_address;
            private int area_stun_port;
            private int area_type;
            private String access_ipv4_address;
            private int access_ipv4_port;
            private int idc;
            /**
             * May be null or empty. setSpare_address keeps the caller's list object, so later
             * changes to that list show through getSpare_address.
             */
            private List<SpareAddressBean> spare_address;

            public String getArea_stun_address() {
                return area_stun_address;
            }

            public void setArea_stun_address(String area_stun_address) {
                this.area_stun_address = area_stun_address;
            }

            public int getArea_stun_port() {
                return area_stun_port;
            }

            public void setArea_stun_port(int area_stun_port) {
                this.area_stun_port = area_stun_port;
            }

            public int getArea_type() {
                return area_type;
            }

            public void setArea_type(int area_type) {
                this.area_type = area_type;
            }

            public String getAccess_ipv4_address() {
                return access_ipv4_address;
            }

            public void setAccess_ipv4_address(String access_ipv4_address) {
                this.access_ipv4_address = access_ipv4_address;
            }

            public int getAccess_ipv4_port() {
                return access_ipv4_port;
            }

            public void setAccess_ipv4_port(int access_ipv4_port) {
                this.access_ipv4_port = access_ipv4_port;
            }

            public int getIdc() {
                return idc;
            }

            public void setIdc(int idc) {
                this.idc = idc;
            }

            public List<SpareAddressBean> getSpare_address() {
                return spare_address;
            }

            public void setSpare_address(List<SpareAddressBean> spare_address) {
                this.spare_address = spare_address;
            }

            /**
             * Has the same address and port pair as the primary entry, with 0 and null as the
             * unset values.
             */
            public static class SpareAddressBean {

                private String access_ipv4_address;
                private int access_ipv4_port;

                public String getAccess_ipv4_address() {
                    return access_ipv4_address;
                }

                public void setAccess_ipv4_address(String access_ipv4_address) {
                    this.access_ipv4_address = access_ipv4_address;
                }

                public int getAccess_ipv4_port() {
                    return access_ipv4_port;
                }

                public void setAccess_ipv4_port(int access_ipv4_port) {
                    this.access_ipv4_port = access_ipv4_port;
                }
            }
        }

        /**
         * Five Strings describing the client's location and network, each null until set.
         */
        public static class ClientInfo {
            private String country;
            private String province;
            private String city;
            private String address;
            private String isp;

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIsp() {
                return isp;
            }

            public void setIsp(String isp) {
                this.isp = isp;
            }
        }

        public static class QueueInfo {
            /**
             * Unlike the int ports elsewhere in this file, port is a String here. Reading it as a
             * number takes a parse step, and that step fails on null or non-digit text.
             */
            private String address;
            private String port;

            /**
             * rank, total and ewtime are independent ints with no check between them. Nothing
             * stops rank from being larger than total, and all three read 0 when unset.
             */
            private int rank;
            private int total;
            private int ewtime;
            private String session_id;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPort() {
                return port;
            }

            public void setPort(String port) {
                this.port = port;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getEwtime() {
                return ewtime;
            }

            public void setEwtime(int ewtime) {
                this.ewtime = ewtime;
            }

            public String getSession_id() {
                return session_id;
            }

            public void setSession_id(String session_id) {
                this.session_id = session_id;
            }
        }
    }
}
