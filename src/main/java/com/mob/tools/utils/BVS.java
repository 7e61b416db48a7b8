/*
 * A final class with only public fields and no methods, used as a plain record that other code
 * fills in and reads directly. Several fields start from the shared "-1" or "-2" constants, or
 * from -1 or -2 for int fields. Fields without an initializer start as null, or as 0 for ints. A
 * reader can therefore tell apart a field that was never set and a field set to one of the two
 * sentinels.
 */
package com.mob.tools.utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class BVS {

    /**
     * The "-1" initializer for btnm, bsi, ssi, btmcp, btmc, apvernm and crirnm. The "-2" constant
     * below initializes ssn and crir.
     */
    public static final String DEFAULT_VALUE_MINUS_ONE = "-1";
    public static final String DEFAULT_VALUE_MINUS_TWO = "-2";

    public ArrayList<String>                   imsArr;                    //运营商码 仅用于判断是否有序列卡
    public String                              isi;                       //序列卡标识符
    public String                              ssn                    = DEFAULT_VALUE_MINUS_TWO; //sim卡数量，默认值为“-2”
    /**
     * Values are typed Object, so readers must cast each entry themselves.
     */
    public ArrayList<HashMap<String, Object>>  imlst;                     //序列卡信息的集合

    public String             mccid;                                           //移动国家码
    public String             mncid;                                           //移动网络码
    public String             btnm                   = DEFAULT_VALUE_MINUS_ONE; //蓝牙昵称
    public String             bsbd;                                            //基带
    public String                                  bsi                    = DEFAULT_VALUE_MINUS_ONE;//基站ID，默认值“-1”
    public String                                  ssi                    = DEFAULT_VALUE_MINUS_ONE; // 软值卡标识，默认值为“-1”
    public String             btmcp                  = DEFAULT_VALUE_MINUS_ONE; // 蓝牙地址平台，默认值“-1”
    public String             btmc                   = DEFAULT_VALUE_MINUS_ONE; // 蓝牙地址信息，默认值“-1”
    public String             aid;
    public String             apnm;
    /**
     * An int cannot hold null, so -1 marks it as unset in the same way as the "-1" string
     * defaults.
     */
    public int                apver                  = -1;
    public String             apvernm                = DEFAULT_VALUE_MINUS_ONE;
    public String             sdp;
    public String             brd;
    /**
     * Unlike apver, this int has no initializer, so its unset value is 0.
     */
    public int                osvi;
    public String             osvn;
    public String             oscoun;
    public String             oslang;
    public String             dvtp;
    public String             manft;
    public String             tmzn;
    /**
     * Map values are typed Object, as in imlst, so callers cast on read.
     */
    public HashMap<String, Object>           dfim;
    public ArrayList<HashMap<String, Object>> lcip;
    /**
     * Boolean wrappers (dbg, sendev, fmos, ckpd, ssuios, scpstr) start as null, a third state
     * besides true and false. Unboxing one that is still null throws NullPointerException.
     */
    public Boolean                           dbg;
    public String                            sign;
    public Boolean                           sendev;
    public String                            prc;                               //处理器型号
    public String                            cptp;                              //处理器类型
    /**
     * Unlike imlst, these maps hold String values, so no casting is needed.
     */
    public ArrayList<HashMap<String,String>> cmrsl;
    public String                            crir                   = DEFAULT_VALUE_MINUS_TWO;//默认值为“-2”
    public String                            crirnm                 = DEFAULT_VALUE_MINUS_ONE;//默认值为”-1“
    public String                            bdptfm;                           //硬件平台
    public String                            bdfp;                             //指纹信息
    public String                            applang;                          //app 语言
    public String                            flv;
    public Boolean                           fmos;
    public HashMap<String, Object>           feat;
    public Boolean                           ckpd;
    public String       pkgnm;
    public String       dfimpkg;
    /**
     * The int counterpart of the "-2" string default.
     */
    public int                               sbh                    = -2;
    public Boolean                           ssuios;                           //是否支持ios框架
    public Boolean                           scpstr;                           //是否支持严苛模式

}
