/*
 * Holds the quality-report switches and settings parsed from a JSON string, then narrows them to
 * this device. ComposeFromJson builds an instance with Gson. checkPermit must run before the
 * enabled queries, because it clears the platform and detail switches when the report period is
 * invalid, or when neither the local UUID nor the local IP matches the configured whitelist regex.
 * The enabled checks treat any non-zero switch as on, and toString dumps every public field by
 * reflection for logging.
 */
package com.draletro.core.datacenter.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QualityReportConfigInfo {
    public static String TAG="QualityReportConfigInfo";

    //平台侧QOS上报 【IP,UUID白名单 ，上报频率】
    public int PLATFORM_SYSTEM_ENABLED=0;
    /**
     * Each whitelist is one Java regular expression matched against the whole value, not a list
     * split on a separator. An empty string means that side never matches.
     */
    public String PLATFORM_UUID_WHITE_LIST="";
    public String PLATFORM_IP_WHITE_LIST="";
    /**
     * Must be 60, 120, 300 or 600 once checkPermit runs. The default 0 fails that check.
     */
    public int PLATFORM_REPORT_FREQ_SEC=0;
    public int PLATFORM_SENDER_FAIL_MAXCOUNT=0;
    public String PLATFORM_REPORT_URL="";
    public String PLATFORM_REPORT_URL_DEBUG="";
    public String PLATFORM_VERSION="";

    //详细上报
    public int DETAIL_SYSTEM_ENABLED=0;
    public String DETAIL_UUID_WHITE_LIST="";
    public String DETAIL_IP_WHITE_LIST="";
    public int DETAIL_REPORT_FREQ_SEC=0;
    public int DETAIL_SENDER_FAIL_MAXCOUNT=0;
    public String DETAIL_REPORT_URL="";
    public String DETAIL_REPORT_URL_DEBUG="";
    public String DETAIL_VERSION="";

    //卡顿检测
    public int FPS_SYSTEM_ENABLE=0;
    public String FPS_REPORT_URL="";
    public String FPS_REPORT_URL_DEBUG="";

    public String FPS_REPORT_SSL_URL="";
    //帧率 掉帧，帧率 低
    public int FPS_DROP_MIN_PERCENT=0;
    public int FPS_LOW_MIN_PERCENT=0;

    //黑帧,保活
    public int VIDEO_BLACK_MIN_TIME_MS=0;
    public int VIDEO_KA_MIN_MS=0;

    //RTT 检测
    public int RTT_LOSSRATE_SYSTEM_ENABLE=0;
    public int RTT_PING_INTERVAL_MS=0;
    public int RTT_PING_TIMOUT_MS=0;
    public int RTT_MIN_MS=0;

    /**
     * Field names must equal the JSON keys exactly, since no renaming is declared. Keys missing
     * from the JSON keep the initial values written here, because Gson builds the object through
     * the no-argument constructor. A null or empty input makes Gson return null, which is replaced
     * by a default instance with every switch at 0. Malformed JSON throws Gson's unchecked
     * exception out of this method.
     */
    public static QualityReportConfigInfo ComposeFromJson(String jsonAttr) {
        QualityReportConfigInfo ret=null;
        Gson gson = new Gson();
        ret= gson.fromJson(jsonAttr, new TypeToken<QualityReportConfigInfo>() {}.getType());
        if(ret==null) ret=new QualityReportConfigInfo();
        VIULogger.water(9, TAG,"parse config:"+ret.toString());
        return ret;
    }


    /**
     * Reads the local UUID and IP from DataCenter and returns true when either one fully matches
     * its regex through matches(). For example, the list abc.* matches the UUID abc123, but the
     * list abc does not. A blank local value or a blank list leaves that side false. An invalid
     * pattern throws PatternSyntaxException, which checkPermit catches.
     */
    boolean checkMatched(String uuid_list,String ip_list,String tag){
        boolean uuid_ret=false,ip_ret=false,is_ok=false;

        String localUUID= DataCenter.getInstance().getDeviceInfo().uuid;
        String localIP=DataCenter.getInstance().getNetInfo().ip;


        if(!TextUtils.isEmpty(localUUID)&&!TextUtils.isEmpty(uuid_list)) {
            Pattern pattern = Pattern.compile(uuid_list);
            Matcher matcher = pattern.matcher(localUUID);
            uuid_ret = matcher.matches();
        }
        if(!TextUtils.isEmpty(localIP)&&!TextUtils.isEmpty(ip_list)) {
            Pattern pattern_ip = Pattern.compile(ip_list);
            Matcher matcher_ip = pattern_ip.matcher(localIP);
            ip_ret = matcher_ip.matches();
        }
        if(uuid_ret||ip_ret){
            VIULogger.water(9, TAG, String.format("[%s] match regex success! UUID:%s(%b), IP:%s(%b), UUID_LIST:%s, IP_LIST:%s",
                    tag, localUUID, uuid_ret, localIP, ip_ret,uuid_list, ip_list));
            is_ok=true;
        }else{
            VIULogger.water(9, TAG, String.format("[%s] match regex fail! UUID:%s(%b), IP:%s(%b), UUID_LIST:%s, IP_LIST:%s",
                    tag, localUUID, uuid_ret, localIP, ip_ret,uuid_list, ip_list));
        }

        return is_ok;
    }

    /**
     * The period check runs first and throws for any other value. A bad period therefore turns off
     * both platform and detail reporting, even when their whitelists would match. For example,
     * PLATFORM_REPORT_FREQ_SEC=30 sets both PLATFORM_SYSTEM_ENABLED and DETAIL_SYSTEM_ENABLED to
     * 0. The catch also zeroes both if either whitelist fails to compile. The FPS and RTT switches
     * are never touched here.
     */
    public void checkPermit(){
        try{
            if(PLATFORM_REPORT_FREQ_SEC != 60 && PLATFORM_REPORT_FREQ_SEC != 120 && PLATFORM_REPORT_FREQ_SEC != 300 && PLATFORM_REPORT_FREQ_SEC != 600) {
                throw new Exception("PLATFORM_REPORT_FREQ_SEC format error,must be{60,120,300,600}:"+PLATFORM_REPORT_FREQ_SEC);
            }
            // A whitelist is consulted only for a switch that is already on, so this method can
            // turn a switch off but never on.
            if(isPlatformEnabledSystem()) {
                if (!checkMatched(PLATFORM_UUID_WHITE_LIST, PLATFORM_IP_WHITE_LIST,"platform")) {
                    PLATFORM_SYSTEM_ENABLED = 0;
                }
            }


            if(isDetailEnabledSystem()) {
                if (!checkMatched(DETAIL_UUID_WHITE_LIST, DETAIL_IP_WHITE_LIST,"details")) {
                    DETAIL_SYSTEM_ENABLED = 0;
                }
            }

        }catch (Exception e){
            VIULogger.water(6, TAG, "match regex exception:" + e.toString());
            PLATFORM_SYSTEM_ENABLED=DETAIL_SYSTEM_ENABLED=0;
        }

    }


    public boolean isDetailEnabledSystem(){
        return DETAIL_SYSTEM_ENABLED!=0;
    }
    public boolean isFrameEnabledSystem(){
        return FPS_SYSTEM_ENABLE!=0;
    }
    public boolean isPlatformEnabledSystem(){
        return PLATFORM_SYSTEM_ENABLED!=0;
    }
    public boolean isRTTLOSSRATEEnabledSystem(){return RTT_LOSSRATE_SYSTEM_ENABLE!=0; }
    /**
     * True if any of the four switches is non-zero; negative values count as on too.
     */
    public boolean isEnabledSystem(){
        return isPlatformEnabledSystem()||isDetailEnabledSystem()||isFrameEnabledSystem()||isRTTLOSSRATEEnabledSystem();
    }

    @Override
    public  String toString(){
        String ret="";
        try {

            // getFields returns only public fields, including the static TAG, in an order the JDK
            // does not guarantee.
            Field[] fields = this.getClass().getFields();

            for(Field f : fields) {
                // A null field makes toString() throw here. The catch logs it and returns the text
                // built so far, so the dump can be cut short.
                ret+=f.getName()+"="+f.get(this).toString()+"; ";
            }
        }catch (Exception e){
            VIULogger.water(9, TAG,"toString exception:"+e.toString());
        }
        return ret;
    }

}
