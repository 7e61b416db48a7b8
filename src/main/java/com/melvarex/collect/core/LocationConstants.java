/*
 * Holds the short JSON keys, stored-value names, message and log texts, numeric error codes, time
 * spans and size limits shared by the collection code. Every field of an interface is implicitly
 * public, static and final. The literal values are compile-time constants that the compiler copies
 * into each user, so changing one means recompiling every class that reads it. The strings built
 * from byte arrays are the exception: they are computed when the interface is initialized. Many
 * names share one string, for example T_KEY, TYPE_KEY, TIME_KEY and LOG_TIME_KEY all hold "t", so
 * editing one never changes the others.
 */
package com.melvarex.collect.core;

public interface LocationConstants {

    /**
     * Keys are single letters or short groups, and the same value recurs under several names. Find
     * a key by its constant name rather than by searching for its value.
     */
    public String SD_KEY = "sd";
    public String SV_KEY = "sv";
    public String GP_KEY = "gp";
    public String MP_KEY = "mp";
    public String MS_KEY = "ms";
    public String MA_KEY = "ma";
    public String B_KEY = "b";
    public String HM_KEY = "hm";
    public String EN_KEY = "en";
    public String T_KEY = "t";
    public String CI_KEY = "ci";
    public String LO_KEY = "lo";
    public String LA_KEY = "la";
    public String CS_KEY = "cs";
    /**
     * These three are value labels naming coordinate systems, not JSON keys like their neighbours.
     */
    public String COORD_WGS84 = "WGS84";
    public String COORD_BD09 = "BD09";
    public String COORD_GCJ02 = "GCJ02";
    public String SI_KEY = "si";
    public String SC_KEY = "sc";
    public String P_KEY = "p";
    public String HE_KEY = "he";
    public String HA_KEY = "ha";
    public String UI_KEY = "ui";
    public String S_KEY = "s";
    public String E_KEY = "e";
    public String A_KEY = "a";

    public int RETRY_LIMIT = 7;

    /**
     * The product is computed in int before being widened to long: 24*60*60*1000 = 86,400,000,
     * which is well under the int maximum of 2,147,483,647. A span of 25 days written the same way
     * (2,160,000,000) would overflow before widening unless one factor were made long.
     */
    public long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    public String WORK_FLOW_TAG = "SW_WorkFlow";

    public String EF_KEY = "ef";
    public String BER_KEY = "ber";
    public String BSIC_KEY = "bsic";
    public String BW_KEY = "bw";
    public String TMA_KEY = "tma";
    public String RP_KEY = "rp";
    public String RRQ_KEY = "rrq";
    public String SN_KEY = "sn";
    public String CRP_KEY = "crp";
    public String CRQ_KEY = "crq";
    public String CSR_KEY = "csr";
    public String SRP_KEY = "srp";
    public String SRQ_KEY = "srq";
    public String SSR_KEY = "ssr";
    public String NCI_KEY = "nci";
    public String NF_KEY = "nf";
    public String LV_KEY = "lv";
    public String CDB_KEY = "cdb";
    public String CEI_KEY = "cei";
    public String EDB_KEY = "edb";
    public String EI_KEY = "ei";
    public String ES_KEY = "es";
    public String RSI_KEY = "rsi";
    public String SS_KEY = "ss";
    public String WSS_KEY = "wss";
    public String WRA_KEY = "wra";
    /**
     * The APP_ and CELL_ groups reuse letters from elsewhere, and APP_TYPE_KEY and APP_TIME_KEY
     * are both "t". Two values written into one JSON object under those two names therefore
     * overwrite each other.
     */
    public String APP_FH_KEY = "fh";
    public String APP_A_KEY = "a";
    public String APP_VC_KEY = "vc";
    public String APP_VN_KEY = "vn";
    public String APP_AV_KEY = "av";
    public String APP_F_KEY = "f";
    public String APP_L_KEY = "l";
    public String APP_TYPE_KEY = "t";
    public String APP_R_KEY = "r";
    public String APP_TIME_KEY = "t";
    public String CELL_MC_KEY = "mc";
    public String CELL_MN_KEY = "mn";
    public String CELL_L_KEY = "l";
    public String CELL_C_KEY = "c";

    public String CELL_TA_KEY = "ta";
    public String CELL_CI_KEY = "ci";
    public String CELL_CQI_KEY = "cqi";
    public String CELL_PI_KEY = "pi";
    public String CELL_PS_KEY = "ps";
    public String CELL_S_KEY = "s";
    public String CELL_N_KEY = "n";
    public String CELL_B_KEY = "b";
    public String CELL_D_KEY = "d";
    public String CELL_A_KEY = "a";
    public String CELL_AF_KEY = "af";
    public String CELL_UF_KEY = "uf";

    /**
     * BATCH_SIZE and LOG_BATCH_COUNT both hold 30 but are independent, so changing one leaves the
     * other unchanged.
     */
    public int BATCH_SIZE = 30;
    /**
     * 60*60*1000 = 3,600,000 ms, also evaluated as int and far below the overflow point.
     */
    public long ONE_HOUR_MILLIS = 60 * 60 * 1000;
    public String LOGGER_TAG = "SW_Logger";

    /**
     * These three match the literal keys that LaunchLog.toJson writes. LaunchLog spells the
     * strings out itself, so changing a value here does not change its output.
     */
    public String COUNTRY_CODE_KEY = "cc";
    public String PROVINCE_KEY = "pr";
    public String LOG_LIST_KEY = "li";

    /**
     * The four log-entry keys equal the literals in LaunchLog.entityToJson: "lt", "m", "t" and
     * "l".
     */
    public String LOG_TAG_KEY = "lt";
    public String LOG_MSG_KEY = "m";
    public String LOG_TIME_KEY = "t";
    public String LOG_LEVEL_KEY = "l";

    public String TYPE_KEY = "t";
    public String TIME_KEY = "t";
    public String MESSAGE_KEY = "m";
    public String MESSAGE_TYPE_KEY = "mt";
    /**
     * SOURCE_KEY and SOURCE_VALUE_KEY equal the "o" and "ot" keys that LaunchLog.toJson uses for
     * the source's tag and value.
     */
    public String SOURCE_KEY = "o";
    public String SOURCE_VALUE_KEY = "ot";
    public String EVENT_TIME_KEY = "t";
    public String OL_KEY = "ol";
    public String AD_KEY = "ad";
    public String IM_KEY = "im";
    /**
     * UID_KEY through PROCESS_TYPE_KEY below hold the same strings as the matching literals in
     * LaunchLog.toJson. VERSION_KEY is "v", while LaunchLog writes the app version under "av",
     * which is the value of APP_AV_KEY.
     */
    public String UID_KEY = "ui";
    public String NAME_KEY = "n";
    public String ACTION_KEY = "a";
    public String CATEGORY_KEY = "ct";
    public String STATUS_KEY = "s";
    public String PACKAGE_KEY = "p";
    public String VERSION_KEY = "v";
    public String SVT_KEY = "svt";
    public String SD_DATA_KEY = "sd";

    public String WRD_KEY = "wrd";
    public String SSI_KEY = "ssi";
    public String CN_KEY = "cn";
    public String TS_KEY = "ts";
    public String I_KEY = "i";
    public String IA_KEY = "ia";
    public String A_FIELD_KEY = "a";
    public String DEVICE_MODEL_KEY = "d";
    public String RI_KEY = "ri";
    public String W_KEY = "w";
    public String H_KEY = "h";
    public String O_KEY = "o";
    public String CARRIER_KEY = "c";
    public String AUTH_UID_KEY = "au";
    public String IB_KEY = "ib";
    public String OS_VERSION_KEY = "ov";
    public String REQUEST_ID_KEY = "ri";
    public String CPU_ABI_KEY = "ca";
    public String IGNORE_FLAG_KEY = "ig";
    public String INTERCEPT_REASON_KEY = "ir";
    public String SDK_VERSION_KEY = "sv";
    public String ARCHITECTURE_KEY = "ar";
    public String ATTRIBUTION_KEY = "at";
    public String AD_ID_KEY = "ad";
    public String START_TYPE_KEY = "st";
    public String PROCESS_TYPE_KEY = "pt";

    /**
     * Also 30, and independent of BATCH_SIZE.
     */
    public int LOG_BATCH_COUNT = 30;
    /**
     * 60,000 ms. THIRTY_SECONDS_MILLIS below is 30,000 ms and ONE_SECOND_MILLIS is 1000L; none of
     * them approach the int limit.
     */
    public long ONE_MINUTE_MILLIS = 60 * 1000;
    public String PC_KEY = "pc";
    public String CO_KEY = "co";
    public String PT_KEY = "pt";
    public String PT_ALIAS_KEY = "pt";
    public String GI_KEY = "gi";

    /**
     * Fields from here on omit "public", but as interface fields they are public static final all
     * the same.
     */
    String SP_CONFIG_NAME = "shuwei_location.sp_config";
    String HASH_SEPARATOR = "#";
    String TILDE_SEPARATOR = "~";
    /**
     * Created from a byte array with the platform default charset when the interface is
     * initialized. That makes it an ordinary static field rather than a compile-time constant, so
     * it is not inlined into callers.
     */
    String ENCODED_AES = new String(new byte[] {
            65, //'A'
            69, //'E'
            83, //'S'
    });
    String ENCODED_AES_MODE = new String(new byte[] {
            65, //'A'
            69, //'E'
            83, //'S'
            47, //'/'
            67, //'C'
            66, //'B'
            67, //'C'
            47, //'/'
            80, //'P'
            75, //'K'
            67, //'C'
            83, //'S'
            55, //'7'
            80, //'P'
            65, //'A'
            68, //'D'
            68, //'D'
            73, //'I'
            78, //'N'
            71, //'G'
    });
    String ERR_PREPARE_LAUNCH = "prepare launch resources error";
    String ERR_LOCATION_PARSE = "the location response parse error";

    /**
     * ERR_CODE_300004_STR is the decimal text of the int ERR_CODE_300004 declared further down.
     * The two are separate constants and must be kept equal by hand.
     */
    String ERR_CODE_300004_STR = "300004";
    String ERR_NETWORK_UNAVAILABLE = "network not available";
    /**
     * Patterns containing %s are filled by String.format, one argument per %s in order. For
     * example, ERR_FORMAT_SEE with "x" gives "see what going on:x".
     */
    String ERR_FORMAT_SEE = "see what going on:%s";
    String ERR_CODE_300007_MSG = "err occur 300007";
    String ERR_H_300009 = "h err 300009";
    String ERR_S_300009 = "s err 300009";
    String ERR_SOCKET_TIMEOUT = "socket timeout";
    String ERR_HTTP_OTHER = "other http exception";
    String ERR_WORKFLOW_DIED = "workflow thread died";
    String ERR_COLLECT_JSON = "the collect request json error";
    String ERR_COLLECT_OTHER = "the collect request other error";
    String ERR_COLLECT_PARSE = "the collect response parse error";

    String ERR_QUERY_JSON = "the query request json error";
    String ERR_QUERY_OTHER = "the query request other error";
    /**
     * The STATUS_ and REPORT_ groups again reuse short strings found elsewhere, such as "ui", "d",
     * "ar" and "ad". Their meaning depends on the object they are written into.
     */
    String STATUS_ST_KEY = "st";
    String STATUS_Q_KEY = "q";
    String STATUS_GA_KEY = "ga";
    String STATUS_GS_KEY = "gs";
    String STATUS_OS_KEY = "os";
    String STATUS_AC_KEY = "ac";
    String STATUS_SE_KEY = "se";
    String STATUS_SG_KEY = "sg";
    String STATUS_CD_KEY = "cd";
    String STATUS_BT_KEY = "bt";
    String STATUS_D_KEY = "d";
    String STATUS_UI_KEY = "ui";
    String STATUS_AI_KEY = "ai";
    String STATUS_AL_KEY = "al";
    String STATUS_B_KEY = "b";
    String STATUS_BL_KEY = "bl";
    String STATUS_E_KEY = "e";
    String STATUS_PN_KEY = "pn";
    String REPORT_F_KEY = "f";
    String REPORT_B_KEY = "b";
    String REPORT_AR_KEY = "ar";
    String REPORT_AD_KEY = "ad";
    String REPORT_ST_KEY = "st";
    String REPORT_R_KEY = "r";
    String REPORT_C_KEY = "c";
    String REPORT_PR_KEY = "pr";

    /**
     * A plain size of 128.
     */
    int MAX_BUFFER_SIZE = 128;
    long THIRTY_SECONDS_MILLIS = 30 * 1000;
    String LOG_UNBIND_SERVICE = "unbind Service";
    String LOG_REGISTER_CYCLE_START = "registerCycle start";
    String LOG_REGISTER_PASSIVE_START = "registerPassive start";
    String LOG_UNREGISTER_CYCLE_START = "unregisterCycle start";
    String LOG_UNREGISTER_PASSIVE_START = "unregisterPassive start";
    String LOG_UNREGISTER_CYCLE_OK = "unregisterCycle succ";
    String LOG_UNREGISTER_PASSIVE_OK = "unregisterPassive succ";
    String LOG_ADD_WIFI_START = "addWifiIntercepter start";
    String LOG_ADD_WIFI_OK = "addWifiIntercepter succ";
    String LOG_REMOVE_WIFI_START = "removeWifiIntercepter start";
    String LOG_REMOVE_WIFI_OK = "removeWifiIntercepter succ";
    String LOG_CLEAR_START = "clearIntercepters start";
    String LOG_CLEAR_OK = "clearIntercepters succ";
    String LOG_GET_NAME_START = "getIntercepterName start";
    String LOG_GET_NAME_OK = "getIntercepterName succ";
    String LOG_INTERCEPT_START = "intercept start";
    String LOG_INTERCEPT_OK = "intercept succ";
    String LOG_INTERP_START = "interpolater start";
    String LOG_INTERP_OK = "interpolater succ";
    String LOG_UNREG_INTERP_START = "unregisterinterpolater start";
    String LOG_UNREG_INTERP_OK = "unregisterinterpolater succ";
    String LOG_UNCAUGHT_HANDLER = "set default uncaught exception handler.";
    String LOG_USE_CACHE = "use cache.";
    String LOG_CACHE_DEPRECATED = "cache is deperated.";
    String LOG_REG_INTERP_START = "registerinterpolater start";
    String LOG_REG_INTERP_OK = "registerinterpolater succ";
    String ERR_QUERY_PARSE = "the query response parse error";

    String ERR_DELETE_JSON = "the delete request json error";
    String ERR_DELETE_OTHER = "the delete request other error";
    String ERR_DELETE_PARSE = "the delete response parse error";
    String DB_PATH = "/mnt/sdcard/shuweisdk/shuweisdk.db";
    String MSG_INIT_FIRST = "Have you ever call SWLocationClient#initialization first?";
    /**
     * Takes one %s argument, the name of the value that must not be empty.
     */
    String MSG_NON_EMPTY_FORMAT = "请传入非空的 %s !";
    String MSG_APP_KEY_NULL = "APP_KEY is null,please check your client key in AndroidManifest.xml file";
    String MSG_APP_ID_NULL = "APP_ID is null,please check your client id in AndroidManifest.xml file";
    String MSG_CHECK_APP_KEY_ID = "Have you set APP_KEY and APP_ID correctly? "
            + "Please check your it in AndroidManifest.xml file";
    String MSG_MAIN_PROCESS_INIT = "Main-Process initialization.";
    String MSG_SUB_PROCESS_INIT = "Sub-Process initialization.";
    String MSG_REGISTER_LISTENER = "Need to register relevant listener first.";
    /**
     * Takes two arguments in order: the binder, then the interface descriptor.
     */
    String MSG_BINDER_ERROR = "binder:%s error interfaceDescriptor:%s";
    String MSG_SERVICE_NOT_READY = "Service not ready yet";
    /**
     * MSG_CYCLE_SUCCESS needs three arguments and MSG_PASSIVE_SUCCESS needs four. Passing fewer to
     * String.format throws MissingFormatArgumentException, while extra arguments are ignored.
     */
    String MSG_CYCLE_SUCCESS = "Cycle callbackSuccess retCode:%s msg:%s LocationData:%s";
    String MSG_CYCLE_FAIL = "Cycle callbackFail failType:%s failMsg:%s";
    String MSG_PASSIVE_SUCCESS = "Passive callbackSuccess retCode:%s msg:%s isPassiveCall:%s LocationData:%s";
    String MSG_PASSIVE_FAIL = "Passive callbackFail failType:%s failMsg:%s";
    String LOG_REGISTER_CYCLE_OK = "registerCycle succ";
    String LOG_REGISTER_PASSIVE_OK = "registerPassive succ";
    /**
     * LOG_BINDER_PASSIVE, LOG_PASSIVE_CALL and LOG_BINDER_COLLECT each take one argument.
     */
    String LOG_BINDER_PASSIVE = "Binder Passive call %s";
    String LOG_PASSIVE_CALL = "Passive call %s";
    /**
     * The int error codes are interleaved with unrelated key strings from here to the end of the
     * list. Read each line on its own rather than as a pair.
     */
    int ERR_CODE_300001 = 300001;
    long ONE_SECOND_MILLIS = 1000L;
    String S_ALIAS_KEY = "s";

    String LOG_REG_COLLECT_START = "registerCollect start";
    String LOG_UNREG_COLLECT_START = "unregisterCollect start";
    String LOG_UNREG_COLLECT_OK = "unregisterCollect succ";
    String LOG_BINDER_COLLECT = "Binder Collect call %s";
    String LOG_REG_COLLECT_OK = "registerCollect succ";
    String LOG_REG_DELETE_START = "registerDelete start";
    String LOG_REG_DELETE_OK = "registerDelete succ";
    String LOG_REG_QUERY_START = "registerQuery start";
    String LOG_REG_QUERY_OK = "registerQuery succ";

    String IPC_DESCRIPTOR_KEY = "IPC_DESCRIPTOR";
    String CYCLE_SERVICE_DESCRIPTOR = "com.shuwei.location.service.ISWLocationServiceCycle";
    String PASSIVE_SERVICE_DESCRIPTOR = "com.shuwei.location.service.ISWLocationServicePassive";
    String SP_NAME = "swmaplesssdk";
    /**
     * The stored-value names here, like SP_NAME and SP_CONFIG_NAME, act as lookup keys. Renaming
     * one means values saved under the old name are no longer found under the new one.
     */
    String SP_LOG_UPLOAD_COUNT = "log_upload_count";
    String SP_LOG_UPLOAD_TIME = "log_upload_time";
    String SP_APP_START_COUNT = "app_start_count";
    String SP_APP_START_TIME = "app_start_time";
    String SP_LAST_WIFI_SCAN = "last_wifi_scan_time";
    String SP_LAST_APP_SCAN = "last_app_scan_time";
    String SP_LAST_APP_PING = "last_app_ping_time";
    String SP_OAID = "oaid";
    int ERR_CODE_300002 = 300002;
    String BIND_KEY = "b";
    int ERR_CODE_300004 = 300004;
    String RETRY_KEY = "r";
    int ERR_CODE_300005 = 300005;
    String BD_ALIAS_KEY = "bd";
    int ERR_CODE_300006 = 300006;
    String CN_ALIAS_KEY = "cn";
    int ERR_CODE_300007 = 300007;
    String C_KEY = "c";
    int ERR_CODE_300008 = 300008;
    String N_KEY = "n";
    int ERR_CODE_300009 = 300009;
    String R_KEY = "r";
    int ERR_CODE_300010 = 300010;
    String M_KEY = "m";
    int ERR_CODE_300011 = 300011;
    String IU_KEY = "iu";
    int ERR_CODE_300012 = 300012;
    String LI_KEY = "li";
    int ERR_CODE_300013 = 300013;
    String L_KEY = "l";
    int ERR_CODE_300014 = 300014;
    String T_ALIAS_KEY = "t";
    int ERR_CODE_300015 = 300015;
    String OR_KEY = "or";
    int ERR_CODE_300016 = 300016;
    String P_ALIAS_KEY = "p";
    int ERR_CODE_300017 = 300017;
    String R_ALIAS_KEY = "r";
    int ERR_CODE_300018 = 300018;
    String A_ALIAS_KEY = "a";
    int ERR_CODE_300019 = 300019;
    String MA_ALIAS_KEY = "ma";
    int ERR_CODE_300020 = 300020;
    String X_KEY = "x";
    int ERR_CODE_300021 = 300021;
    String Y_KEY = "y";
    String Z_KEY = "z";
    String SN_ALIAS_KEY = "sn";
    /**
     * Built from a byte array like the other byte-based strings. Edit it by changing the byte
     * values, because no readable text appears in the source.
     */
    String ENCODED_APP_KEY_NAME = new String(new byte[] {
            99,
            111,
            109,
            46,
            115,
            104,
            117,
            119,
            101,
            105,
            46,
            108,
            111,
            99,
            97,
            116,
            105,
            111,
            110,
            46,
            65,
            80,
            80,
            95,
            75,
            69,
            89,
    });
    String ENCODED_APP_ID_NAME = new String(new byte[] {
            99,
            111,
            109,
            46,
            115,
            104,
            117,
            119,
            101,
            105,
            46,
            108,
            111,
            99,
            97,
            116,
            105,
            111,
            110,
            46,
            65,
            80,
            80,
            95,
            73,
            68,
    });
    /**
     * The '.' char literal is accepted inside this byte array because it is a constant that fits
     * in a byte.
     */
    String ENCODED_DB_NAME = new String(new byte[] {
            115,
            104,
            117,
            119,
            101,
            105,
            115,
            100,
            107,
            '.',
            100,
            98,
    });
    /**
     * The same byte-array construction as above, evaluated once when the interface is initialized.
     */
    String ENCODED_LOG_DB_NAME = new String(new byte[] {
            108, //'l'
            111, //'o'
            103, //'g'
            46, //'.'
            100, //'d'
            98, //'b'
    });
    String ENCODED_ST_DB_NAME = new String(new byte[] {
            115, //'s'
            116, //'t'
            46, //'.'
            100, //'d'
            98, //'b'
    });
}
