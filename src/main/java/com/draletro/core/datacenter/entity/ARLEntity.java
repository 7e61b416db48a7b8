/*
 * Groups data as plain mutable beans: the outer class keeps four String values, and the static
 * nested classes model structured records, some of which hold other nested types or lists of them.
 * None of the outer class's fields is typed with a nested class, so a caller that wants apply_ret,
 * launch_ret or resource_ret as objects must map those strings into the nested types itself. No
 * method validates, copies or derives anything: each getter returns the stored field and each
 * setter overwrites it, so unset objects read as null and unset numbers read as 0. Nothing is
 * synchronized, so an instance shared across threads needs outside locking.
 */
package com.draletro.core.datacenter.entity;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so the four fields stay null until their
 * setters run one by one.
 */
public class ARLEntity {

    /**
     * Held as raw text rather than as an Apply_ret instance, so any structure inside it is left
     * for the caller to read.
     */
    private String apply_ret;
    private String dev_id;
    private String launch_ret;
    /**
     * Raw text as well; the Resource_ret class below is not filled from it by anything in this
     * class.
     */
    private String resource_ret;

    public String getApply_ret() {
        return this.apply_ret;
    }

    public String getDev_id() {
        return this.dev_id;
    }

    public String getLaunch_ret() {
        return this.launch_ret;
    }

    public String getResource_ret() {
        return this.resource_ret;
    }

    public void setApply_ret(String apply_ret) {
        this.apply_ret = apply_ret;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public void setLaunch_ret(String launch_ret) {
        this.launch_ret = launch_ret;
    }

    public void setResource_ret(String resource_ret) {
        this.resource_ret = resource_ret;
    }

    /**
     * Element type of Game_resource.vpad_info; a fresh instance reads 0 until setVpad_id runs, so
     * a stored 0 cannot be told apart from an unset id.
     */
    public static class Vpad_info {

        private int vpad_id;

        public int getVpad_id() {
            return this.vpad_id;
        }

        public void setVpad_id(int vpad_id) {
            this.vpad_id = vpad_id;
        }
    }

    /**
     * Mirrors the five resource_* fields of Game_resource one for one, so code that reads the
     * primary address from Game_resource can read each spare entry the same way.
     */
    public static class Spare_resource_address {

        private String resource_domain;
        private String resource_ipv4_address;
        /**
         * Both portseg values are primitives and read 0 when never set, unlike the address
         * strings, which read null.
         */
        private int resource_ipv4_portseg;
        private String resource_ipv6_address;
        private int resource_ipv6_portseg;

        public String getResource_domain() {
            return this.resource_domain;
        }

        public String getResource_ipv4_address() {
            return this.resource_ipv4_address;
        }

        public int getResource_ipv4_portseg() {
            return this.resource_ipv4_portseg;
        }

        public String getResource_ipv6_address() {
            return this.resource_ipv6_address;
        }

        public int getResource_ipv6_portseg() {
            return this.resource_ipv6_portseg;
        }

        public void setResource_domain(String resource_domain) {
            this.resource_domain = resource_domain;
        }

        public void setResource_ipv4_address(String resource_ipv4_address) {
            this.resource_ipv4_address = resource_ipv4_address;
        }

        public void setResource_ipv4_portseg(int resource_ipv4_portseg) {
            this.resource_ipv4_portseg = resource_ipv4_portseg;
        }

        public void setResource_ipv6_address(String resource_ipv6_address) {
            this.resource_ipv6_address = resource_ipv6_address;
        }

        public void setResource_ipv6_portseg(int resource_ipv6_portseg) {
            this.resource_ipv6_portseg = resource_ipv6_portseg;
        }
    }

    /**
     * Unlike its siblings this class is not static, so each instance needs an enclosing ARLEntity:
     * outside code creates it with outer.new Resource_ret(), and its only constructor takes that
     * outer instance implicitly.
     */
    public class Resource_ret {

        private Decode_info decode_info;
        private int game_id;
        private Game_info game_info;
        private Game_resource game_resource;
        private int game_status;
        private Input_dev_info input_dev_info;
        private int remain_hold_duration;

        /**
         * Returns the stored reference, not a copy, so changes made through the returned
         * Decode_info show up in this Resource_ret; the other object getters here behave the same
         * way.
         */
        public Decode_info getDecode_info() {
            return decode_info;
        }

        public int getGame_id() {
            return game_id;
        }

        public Game_info getGame_info() {
            return game_info;
        }

        public Game_resource getGame_resource() {
            return game_resource;
        }

        /**
         * Primitive, so 0 also stands for a status that was never set; nothing in this class
         * interprets the value.
         */
        public int getGame_status() {
            return game_status;
        }

        public Input_dev_info getInput_dev_info() {
            return input_dev_info;
        }

        public int getRemain_hold_duration() {
            return remain_hold_duration;
        }

        public void setDecode_info(Decode_info decode_info) {
            this.decode_info = decode_info;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public void setGame_info(Game_info game_info) {
            this.game_info = game_info;
        }

        public void setGame_resource(Game_resource game_resource) {
            this.game_resource = game_resource;
        }

        public void setGame_status(int game_status) {
            this.game_status = game_status;
        }

        public void setInput_dev_info(Input_dev_info input_dev_info) {
            this.input_dev_info = input_dev_info;
        }

        public void setRemain_hold_duration(int remain_hold_duration) {
            this.remain_hold_duration = remain_hold_duration;
        }
    }

    /**
     * Flat record of six independent values; address and port are stored apart, so a caller
     * joining them must handle a null address and a port of 0, and nothing here relates rank to
     * total.
     */
    public static class Queue_info {

        private String address;
        private int ewtime;
        private int port;
        private int rank;
        private String session_id;
        private int total;

        public String getAddress() {
            return address;
        }

        public int getEwtime() {
            return ewtime;
        }

        public int getPort() {
            return port;
        }

        public int getRank() {
            return rank;
        }

        public String getSession_id() {
            return session_id;
        }

        public int getTotal() {
            return total;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setEwtime(int ewtime) {
            this.ewtime = ewtime;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Uses camel-case fields where the other nested types use snake_case, so any name-based
     * mapping must match these exact spellings; retCode and codeDesc are stored as given and
     * nothing here reads retCode to decide anything.
     */
    public static class Launch_ret1 {

        private String aSessionId;
        private int audioPort;
        private String cSessionId;
        private String codeDesc;
        private int controlPort;
        private int idrRequireInterval;
        private String requestId;
        private int retCode;
        private String vSessionId;
        private int videoPort;
        private int vpadId;
        /**
         * Kept as a single String, not as Vpad_info objects as in Game_resource, so a caller that
         * needs structured entries parses it itself.
         */
        private String vpadInfo;
        private int webrtcSignalingPort;

        /**
         * Under JavaBeans decapitalization, getASessionId, getCSessionId and getVSessionId yield
         * properties named ASessionId, CSessionId and VSessionId, because names whose first two
         * letters are capitals stay unchanged; they therefore do not match the field names
         * aSessionId, cSessionId and vSessionId.
         */
        public String getASessionId() {
            return aSessionId;
        }

        public int getAudioPort() {
            return audioPort;
        }

        public String getCSessionId() {
            return cSessionId;
        }

        public String getCodeDesc() {
            return codeDesc;
        }

        public int getControlPort() {
            return controlPort;
        }

        public int getIdrRequireInterval() {
            return idrRequireInterval;
        }

        public String getRequestId() {
            return requestId;
        }

        public int getRetCode() {
            return retCode;
        }

        public String getVSessionId() {
            return vSessionId;
        }

        public int getVideoPort() {
            return videoPort;
        }

        public int getVpadId() {
            return vpadId;
        }

        public String getVpadInfo() {
            return vpadInfo;
        }

        public int getWebrtcSignalingPort() {
            return webrtcSignalingPort;
        }

        public void setASessionId(String aSessionId) {
            this.aSessionId = aSessionId;
        }

        public void setAudioPort(int audioPort) {
            this.audioPort = audioPort;
        }

        public void setCSessionId(String cSessionId) {
            this.cSessionId = cSessionId;
        }

        public void setCodeDesc(String codeDesc) {
            this.codeDesc = codeDesc;
        }

        public void setControlPort(int controlPort) {
            this.controlPort = controlPort;
        }

        public void setIdrRequireInterval(int idrRequireInterval) {
            this.idrRequireInterval = idrRequireInterval;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setRetCode(int retCode) {
            this.retCode = retCode;
        }

        public void setVSessionId(String vSessionId) {
            this.vSessionId = vSessionId;
        }

        public void setVideoPort(int videoPort) {
            this.videoPort = videoPort;
        }

        public void setVpadId(int vpadId) {
            this.vpadId = vpadId;
        }

        public void setVpadInfo(String vpadInfo) {
            this.vpadInfo = vpadInfo;
        }

        public void setWebrtcSignalingPort(int webrtcSignalingPort) {
            this.webrtcSignalingPort = webrtcSignalingPort;
        }
    }

    /**
     * Has no fields, so an instance carries no data; a Resource_ret holding one can only show
     * whether it was set or left null.
     */
    public static class Input_dev_info {

    }

    /**
     * The largest record: session ids, one primary address split into domain, IPv4 and IPv6 parts
     * with port segments, a list of spare addresses and a list of Vpad_info entries; both lists
     * hold whatever list the setter received, which may be null or empty.
     */
    public static class Game_resource {

        private String a_session_id;
        private String c_session_id;
        private String charge_id;
        private String control_info_url;
        private String flow_session_id;
        private String resource_domain;
        private String resource_ipv4_address;
        private int resource_ipv4_portseg;
        private String resource_ipv6_address;
        private int resource_ipv6_portseg;
        private int resource_type;
        /**
         * Null until set; callers iterating it must check for null, and entries come in the order
         * of the stored list.
         */
        private List<Spare_resource_address> spare_resource_address;
        private String v_session_id;
        private int vmid;
        private List<Vpad_info> vpad_info;
        /**
         * Stored apart from vpad_info, so nothing keeps it equal to vpad_info.size(); for example
         * a total of 3 can sit beside a list of 2 entries or a null list.
         */
        private int vpad_total;

        public String getA_session_id() {
            return a_session_id;
        }

        public String getC_session_id() {
            return c_session_id;
        }

        public String getCharge_id() {
            return charge_id;
        }

        public String getControl_info_url() {
            return control_info_url;
        }

        public String getFlow_session_id() {
            return flow_session_id;
        }

        public String getResource_domain() {
            return resource_domain;
        }

        public String getResource_ipv4_address() {
            return resource_ipv4_address;
        }

        public int getResource_ipv4_portseg() {
            return resource_ipv4_portseg;
        }

        public String getResource_ipv6_address() {
            return resource_ipv6_address;
        }

        public int getResource_ipv6_portseg() {
            return resource_ipv6_portseg;
        }

        public int getResource_type() {
            return resource_type;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this Game_resource too.
         */
        public List<Spare_resource_address> getSpare_resource_address() {
            return spare_resource_address;
        }

        public String getV_session_id() {
            return v_session_id;
        }

        public int getVmid() {
            return vmid;
        }

        public List<Vpad_info> getVpad_info() {
            return vpad_info;
        }

        public int getVpad_total() {
            return vpad_total;
        }

        public void setA_session_id(String a_session_id) {
            this.a_session_id = a_session_id;
        }

        public void setC_session_id(String c_session_id) {
            this.c_session_id = c_session_id;
        }

        public void setCharge_id(String charge_id) {
            this.charge_id = charge_id;
        }

        public void setControl_info_url(String control_info_url) {
            this.control_info_url = control_info_url;
        }

        public void setFlow_session_id(String flow_session_id) {
            this.flow_session_id = flow_session_id;
        }

        public void setResource_domain(String resource_domain) {
            this.resource_domain = resource_domain;
        }

        public void setResource_ipv4_address(String resource_ipv4_address) {
            this.resource_ipv4_address = resource_ipv4_address;
        }

        public void setResource_ipv4_portseg(int resource_ipv4_portseg) {
            this.resource_ipv4_portseg = resource_ipv4_portseg;
        }

        public void setResource_ipv6_address(String resource_ipv6_address) {
            this.resource_ipv6_address = resource_ipv6_address;
        }

        public void setResource_ipv6_portseg(int resource_ipv6_portseg) {
            this.resource_ipv6_portseg = resource_ipv6_portseg;
        }

        public void setResource_type(int resource_type) {
            this.resource_type = resource_type;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes the caller makes to
         * that list remain visible here.
         */
        public void setSpare_resource_address(List<Spare_resource_address> spare_resource_address) {
            this.spare_resource_address = spare_resource_address;
        }

        public void setV_session_id(String v_session_id) {
            this.v_session_id = v_session_id;
        }

        public void setVmid(int vmid) {
            this.vmid = vmid;
        }

        public void setVpad_info(List<Vpad_info> vpad_info) {
            this.vpad_info = vpad_info;
        }

        public void setVpad_total(int vpad_total) {
            this.vpad_total = vpad_total;
        }
    }

    /**
     * Referenced by both Resource_ret and Apply_ret; if one instance is set into both, a change
     * through either shows in both. Its control_info_url is a separate field from the one in
     * Game_resource, and setting one does not update the other.
     */
    public static class Game_info {

        private String control_info_url;
        private String raw_info;
        private int roomid;

        public String getControl_info_url() {
            return control_info_url;
        }

        public String getRaw_info() {
            return raw_info;
        }

        public int getRoomid() {
            return roomid;
        }

        public void setControl_info_url(String control_info_url) {
            this.control_info_url = control_info_url;
        }

        public void setRaw_info(String raw_info) {
            this.raw_info = raw_info;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }
    }

    /**
     * Three strings stored as given; no URL or address parsing or validation happens here.
     */
    public static class Dialpoint {

        private String bw_download_url;
        private String rtt_ping_address;
        private String rtt_ws_url;

        public String getBw_download_url() {
            return bw_download_url;
        }

        public String getRtt_ping_address() {
            return rtt_ping_address;
        }

        public String getRtt_ws_url() {
            return rtt_ws_url;
        }

        public void setBw_download_url(String bw_download_url) {
            this.bw_download_url = bw_download_url;
        }

        public void setRtt_ping_address(String rtt_ping_address) {
            this.rtt_ping_address = rtt_ping_address;
        }

        public void setRtt_ws_url(String rtt_ws_url) {
            this.rtt_ws_url = rtt_ws_url;
        }
    }

    /**
     * Five int settings with no range checks; each reads 0 until its setter runs.
     */
    public static class Decode_info {

        private int decode_fps;
        private int decode_type;
        private int pc_decoder_type;
        private int rtc_render_type;
        private int stream_type;

        public int getDecode_fps() {
            return decode_fps;
        }

        public int getDecode_type() {
            return decode_type;
        }

        public int getPc_decoder_type() {
            return pc_decoder_type;
        }

        public int getRtc_render_type() {
            return rtc_render_type;
        }

        public int getStream_type() {
            return stream_type;
        }

        public void setDecode_fps(int decode_fps) {
            this.decode_fps = decode_fps;
        }

        public void setDecode_type(int decode_type) {
            this.decode_type = decode_type;
        }

        public void setPc_decoder_type(int pc_decoder_type) {
            this.pc_decoder_type = pc_decoder_type;
        }

        public void setRtc_render_type(int rtc_render_type) {
            this.rtc_render_type = rtc_render_type;
        }

        public void setStream_type(int stream_type) {
            this.stream_type = stream_type;
        }
    }

    /**
     * Five location strings stored as given, each null when unset.
     */
    public static class Client_info {

        private String address;
        private String city;
        private String country;
        private String isp;
        private String province;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getIsp() {
            return isp;
        }

        public String getProvince() {
            return province;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setIsp(String isp) {
            this.isp = isp;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }

    /**
     * Holds Access_info, Client_info, Dialpoint, Game_info and Queue_info by reference along with
     * identifiers; uid and uuid are long while gid and ugid are int, so a value above 2147483647
     * fits only the first pair.
     */
    public static class Apply_ret {

        private Access_info access_info;
        private Client_info client_info;
        private Dialpoint dialpoint;
        private String flow_id;
        private String flow_session_id;
        private Game_info game_info;
        private int gid;
        private Queue_info queue_info;
        private String token;
        private int ugid;
        private long uid;
        private long uuid;

        /**
         * The fully qualified return type names the same nested class as the simple name
         * Access_info, so this getter pairs with setAccess_info as one bean property.
         */
        public com.draletro.core.datacenter.entity.ARLEntity.Access_info getAccess_info() {
            return access_info;
        }

        public com.draletro.core.datacenter.entity.ARLEntity.Client_info getClient_info() {
            return client_info;
        }

        public com.draletro.core.datacenter.entity.ARLEntity.Dialpoint getDialpoint() {
            return dialpoint;
        }

        public String getFlow_id() {
            return flow_id;
        }

        public String getFlow_session_id() {
            return flow_session_id;
        }

        public Game_info getGame_info() {
            return game_info;
        }

        public int getGid() {
            return gid;
        }

        public Queue_info getQueue_info() {
            return queue_info;
        }

        public String getToken() {
            return token;
        }

        public int getUgid() {
            return ugid;
        }

        public long getUid() {
            return uid;
        }

        public long getUuid() {
            return uuid;
        }

        public void setAccess_info(com.draletro.core.datacenter.entity.ARLEntity.Access_info access_info) {
            this.access_info = access_info;
        }

        public void setClient_info(com.draletro.core.datacenter.entity.ARLEntity.Client_info client_info) {
            this.client_info = client_info;
        }

        public void setDialpoint(com.draletro.core.datacenter.entity.ARLEntity.Dialpoint dialpoint) {
            this.dialpoint = dialpoint;
        }

        public void setFlow_id(String flow_id) {
            this.flow_id = flow_id;
        }

        public void setFlow_session_id(String flow_session_id) {
            this.flow_session_id = flow_session_id;
        }

        public void setGame_info(Game_info game_info) {
            this.game_info = game_info;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setQueue_info(Queue_info queue_info) {
            this.queue_info = queue_info;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUgid(int ugid) {
            this.ugid = ugid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUuid(long uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * Its spare addresses use AreaAccessInfo.BodyBean.AccessInfoBean.SpareAddressBean, resolved
     * from this package, rather than Spare_resource_address, so the spare lists of Access_info and
     * Game_resource are different element types and cannot be swapped.
     */
    public static class Access_info {
        private String access_ipv4_address;
        /**
         * Primitive port, so 0 means either a port of 0 or one never set.
         */
        private int access_ipv4_port;
        private int area_type;
        private int idc;
        private List<AreaAccessInfo.BodyBean.AccessInfoBean.SpareAddressBean> spare_address;

        public String getAccess_ipv4_address() {
            return access_ipv4_address;
        }

        public int getAccess_ipv4_port() {
            return access_ipv4_port;
        }

        public int getArea_type() {
            return area_type;
        }

        public int getIdc() {
            return idc;
        }

        public List<AreaAccessInfo.BodyBean.AccessInfoBean.SpareAddressBean> getSpare_address() {
            return spare_address;
        }

        public void setAccess_ipv4_address(String access_ipv4_address) {
            this.access_ipv4_address = access_ipv4_address;
        }

        public void setAccess_ipv4_port(int access_ipv4_port) {
            this.access_ipv4_port = access_ipv4_port;
        }

        public void setArea_type(int area_type) {
            this.area_type = area_type;
        }

        public void setIdc(int idc) {
            this.idc = idc;
        }

        public void setSpare_address(List<AreaAccessInfo.BodyBean.AccessInfoBean.SpareAddressBean> spare_address) {
            this.spare_address = spare_address;
        }
    }
}
