/*
 * Holds the status codes, Chinese status messages, tracking event names and tracking parameter
 * keys of an ad aggregation SDK as string constants, grouped by stage: launch, configuration,
 * strategy, token, bidding, ad markup parsing, parameter checks, material, request, display,
 * response and tracking. The class is abstract and every member is static, so values are read
 * through the class name and no instance is needed. Most codes are six-digit numeric strings whose
 * leading digits follow their group, so 1004xx values sit under launch and 6204xx under bidding.
 * Nearly every field is final; the binaryPayload fields are not and can be reassigned at run time.
 */
package com.zaltelio.proto;

/**
 * SDK状态码定义类
 */
public abstract class AdStatusCodes {

    /**
     * 状态码（公用）
     */
    public static final String statusCode = "status_code";
    /**
     * statusCode and statusMsg are plain key text, not codes, and are separate from the
     * ad_error_code/ad_error_msg and ads_error_code/ads_error_msg pairs declared further down, so
     * each pair is a distinct key.
     */
    public static final String statusMsg = "status_msg";

    /**
     * 初始化
     */
    public static final String sdkLaunchCode = "500010";
    /**
     * The launch codes 500010 and 500020 differ from the 500040/500041 exception codes only in
     * their last two digits; adsBaseCode 500000 ends in zeros like the other group bases here
     * (100000, 600000, 700000).
     */
    public static final String sdkLaunchResultCode = "500020";
    public static final String adsBaseCode = "500000";
    /**
     * The cache miss and hit codes are adjacent (600207, 600208) and share the 6002xx range with
     * adShowFailCode 600200 and adShowRetryCode 600201, so a prefix check on 6002 matches all of
     * them.
     */
    public static final String adCacheMissCode = "600207";
    public static final String adCacheHitCode = "600208";
    public static final String sdkInitExceptionCode = "500041";
    /**
     * Same text as strategySdkNotInitMessage, so a caller comparing message values cannot tell
     * which of the two constants was used; compare codes instead.
     */
    public static final String sdkNotInitMessage = "聚合SDK未初始化";
    public static final String adSourceNotAccessedMessage = "没有接入该广告源";
    public static final String adapterNotAccessedMessage = "没有接入Adapter";
    /**
     * Launch codes share the 100 prefix: the init, local and net steps end in 00, while the 4xx
     * and 5xx values carry a last digit, for example 100401 retry, 100402 prepared, and
     * 100501/100502 for auth and auth failure.
     */
    public static final String launchInitCode = "100000";
    public static final String launchLocalCode = "100200";
    public static final String launchNetCode = "100300";
    public static final String launchPreparedCode = "100402";
    public static final String launchRetryCode = "100401";
    public static final String launchAuthCode = "100501";
    public static final String launchAuthFailCode = "100502";
    /**
     * sdkLaunchExceptionCode 500040 and sdkInitExceptionCode 500041 differ by one in the last
     * digit, so a prefix check on 50004 catches both.
     */
    public static final String sdkLaunchExceptionCode = "500040";
    public static final String initExceptionMessage = "初始化异常";
    /**
     * Keys whose value starts with ubixm_ (this one, the abtest keys, server ext params and
     * several request keys) form one naming family apart from the plain snake_case tracking keys
     * near the end; the prefix is part of the literal value, so lookups must use it unchanged.
     */
    public static final String netStatusCodeKey = "ubixm_net_status_code";

    /**
     * 配置
     */
    public static final String configCode = "110000";
    /**
     * Launch tracking event names in the status_md_launch_ family; the local and net failure
     * events differ only in the words local and net.
     */
    public static final String statusMdLaunchStart = "status_md_launch_start";
    public static final String statusMdLaunchLocalFail = "status_md_launch_local_fail";
    public static final String statusMdLaunchNetFail = "status_md_launch_net_fail";
    /**
     * Success events spell the suffix succ rather than success, and every success event in this
     * class uses that spelling, so an event name built by concatenation must use succ too.
     */
    public static final String statusMdLaunchLocalSucc = "status_md_launch_local_succ";

    /**
     * 聚合配置
     */
    public static final String configLoadCode = "150200";
    /**
     * Request events: start, succ and fail for the request itself, plus a separate
     * config_succ/config_fail pair for the configuration step, five names in all.
     */
    public static final String statusMdRequestFail = "status_md_request_fail";
    public static final String statusMdRequestStart = "status_md_request_start";
    public static final String statusMdRequestSucc = "status_md_request_succ";
    public static final String statusMdRequestConfigFail = "status_md_request_config_fail";
    public static final String statusMdRequestConfigSucc = "status_md_request_config_succ";

    /**
     * 策略
     */
    public static final String strategyBaseCode = "150400";
    /**
     * Strategy sub-codes extend strategyBaseCode 150400 in the last digit, from 150401 to 150406.
     * Declaration order is not numeric order (150403 unused comes before 150402 retry), so read
     * the value, not the position.
     */
    public static final String strategyCode = "150401";
    public static final String strategyUnusedCode = "150403";
    public static final String strategyRetryCode = "150402";
    public static final String strategyEmptyCode = "150404";
    public static final String strategyExpireCode = "150405";
    public static final String strategyLimitCode = "150406";
    /**
     * strategySwitchOffMessage, strategySdkNotInitMessage and strategyAdSlotEmptyMessage hold the
     * same text as sdkSwitchOffMessage, sdkNotInitMessage and adSlotEmptyMessage; changing one
     * copy without the other makes the same condition report two different texts.
     */
    public static final String strategySwitchOffMessage = "SDK开关关闭";
    public static final String strategySdkNotInitMessage = "聚合SDK未初始化";
    public static final String strategyAdSlotEmptyMessage = "广告位不应为空";
    public static final String noStrategyAvailableMessage = "没有可用策略";
    public static final String strategyParseExceptionMessage = "策略解析异常";

    /**
     * token
     */
    public static final String abtestIdKey = "ubixm_abtest_id";
    public static final String abtestGroupIdKey = "ubixm_abtest_group_id";
    public static final String adNoFillMessage = "广告无填充";
    /**
     * Token codes use 140200 for load and the 1404xx family for results: 140400 base, 140401 get,
     * 140402 fail. The fail code is declared after the messages, not next to its siblings.
     */
    public static final String tokenLoadCode = "140200";
    public static final String tokenCode = "140400";
    public static final String tokenGetCode = "140401";
    public static final String adSourceInitFailMessage = "广告源初始化失败";
    public static final String tokenFetchFailMessage = "token获取失败";
    public static final String adSourceExpiredMessage = "广告源已过期";
    public static final String tokenParseFailMessage = "token解析失败";
    public static final String tokenFailCode = "140402";
    public static final String tokenReturnFailMessage = "广告源返回token失败";
    public static final String tokenMethodMissingMessage = "广告源没有实现get token方法";

    /**
     * 竞价
     */
    public static final String tokenPreloadCode = "500400";
    /**
     * monitorMd is an event-name string in the same style as the status_md_ constants, not a
     * numeric code, although it sits among the bidding codes.
     */
    public static final String monitorMd = "monitor_md";
    public static final String statusMdBidTokenSucc = "status_md_bidtoken_succ";
    public static final String statusMdBidTokenFail = "status_md_bidtoken_fail";
    /**
     * Bid codes use 620200 for the request and 620400 as base of the result family 620401 to
     * 620406; here too declaration order differs from numeric order, with 620405 not found listed
     * first.
     */
    public static final String bidRequestCode = "620200";
    public static final String bidNotFoundCode = "620405";
    public static final String bidParseCode = "620401";
    public static final String bidFailCode = "620402";
    public static final String bidExpireCode = "620403";
    public static final String bidMismatchCode = "620404";
    public static final String bidCode = "620400";
    public static final String bidRetryCode = "620406";
    public static final String serverExtParamsKey = "ubixm_server_ext_params";
    public static final String requestIdMismatchMessage = "request id 不一致";
    public static final String admParseSuccessMessage = "adm解析成功";
    /**
     * ADM codes follow the bid layout one range higher: 630200 request, 630201 retry, 630400 base,
     * 630401 parse.
     */
    public static final String admCode = "630400";
    public static final String admParseCode = "630401";
    public static final String admRequestCode = "630200";
    public static final String admNoAdSourceMessage = "adm中广告源个数为0";
    public static final String admNoWinAdSourceMessage = "adm中的无竞胜广告源";
    public static final String statusCodeParseErrorMessage = "解析状态码错误";
    public static final String adapterNotFoundMessage = "无法找到对应的adapter";
    public static final String admRetryCode = "630201";
    /**
     * Not final, unlike the constants around it, so any code can reassign it and later reads see
     * the new value; the content is a long run of 0 and 1 characters held as a plain string.
     */
    public static String binaryPayloadF = "10100000110101011010000011000010101000001100100110100000110110001010000011001101101000001111111110100000110010011010000011010011101000001111111110100000110101001010000011010010101000001100100110100000110001111010000011000111101000001100010110100000110100101010000011111111101000001100001110100000110101001010000011010010";

    /**
     * 参数校验
     */
    public static final String requestCode = "200000";
    /**
     * Parameter-check codes fall in three ranges: 2000xx and 2003xx for requests, 3002xx and
     * 3004xx for rendering, and 4003xx for ad type, slot, adapter and slot id checks.
     */
    public static final String renderCode = "300200";
    public static final String adTypeCode = "400301";
    public static final String adSlotCode = "400302";
    public static final String adapterCode = "400303";
    public static final String adSlotIdCode = "400304";
    /**
     * nonServerBiddingCode 400305 and renderNoServerBiddingCode 300412 are two distinct codes for
     * the non-server-bidding case, one in the parameter range and one in the render range.
     */
    public static final String nonServerBiddingCode = "400305";
    public static final String requestConfigCode = "200300";
    public static final String requestConfigInvalidCode = "200301";
    public static final String requestParamCode = "200302";
    public static final String requestSwitchCode = "200303";
    /**
     * The only code with a leading minus sign: Integer.parseInt gives -200304, and neither an
     * equality check against "200304" nor a prefix check on "2003" matches it.
     */
    public static final String requestNegativeCode = "-200304";
    public static final String requestRetryCode = "200305";
    /**
     * Render method codes: 300400 base, 300401 missing, 300402 mismatch; the sequence then
     * continues at 300404 and runs up to 300412.
     */
    public static final String renderMethodCode = "300400";
    public static final String renderMethodMissingCode = "300401";
    public static final String renderMethodMismatchCode = "300402";
    public static final String renderPathCode = "300404";
    public static final String renderViewCode = "300405";
    public static final String renderTemplateCode = "300406";
    public static final String renderSizeCode = "300407";
    public static final String renderStyleCode = "300408";
    public static final String renderImageCode = "300409";
    public static final String renderAdCode = "300410";
    public static final String renderVideoCode = "300411";
    public static final String renderNoServerBiddingCode = "300412";
    /**
     * The message ends with a full-width exclamation mark, so an exact comparison needs that
     * character rather than an ASCII one.
     */
    public static final String checkParamsMessage = "需要检查传入参数！";
    public static final String duplicateLoadMessage = "重复加载";
    public static final String adSlotEmptyMessage = "广告位不应为空";
    public static final String sdkSwitchOffMessage = "SDK开关关闭";
    public static final String renderMethodNotExistMessage = "渲染方式不存在";
    public static final String renderMethodMismatchMessage = "渲染方式不匹配";
    public static final String adSlotIdOrAppIdEmptyMessage = "广告位ID或者appid为空";
    public static final String nonServerBiddingSlotMessage = "非server-bidding广告位";
    public static final String noServerBiddingConfigMessage = "无serverBidding可用配置";
    public static final String adTypeMismatchMessage = "请求广告类型和返回的类型不一致";
    /**
     * sdkAccessTypeMismatchMessage and sdkTypeMismatchMessage hold identical text, so the two
     * cannot be told apart by value.
     */
    public static final String sdkAccessTypeMismatchMessage = "sdk接入类型不一致";
    public static final String sdkTypeMismatchMessage = "sdk接入类型不一致";

    /**
     * 素材
     */
    public static final String materialInfoCode = "500500";
    /**
     * Material codes: 500500 info, then 500510 to 500516 and 500519; declaration order jumps from
     * 500516 down to 500513 and later back to 500510.
     */
    public static final String materialCode = "500516";
    public static final String materialLoadCode = "500513";
    public static final String materialSaveCode = "500514";
    public static final String materialCheckCode = "500515";
    public static final String materialAuditFailMessage = "素材送审不通过";
    public static final String materialFormatCode = "500519";
    public static final String biddingFloorFilteredMessage = "被bidding底价过滤";
    public static final String groMoreRenderMismatchMessage = "GroMore渲染方式不匹配";
    public static final String isReadyFalseMessage = "isReady false";
    public static final String materialRealtimeErrorMessage = "素材实时接口异常";
    public static final String materialExceptionMessage = "素材物料异常";
    public static final String materialFetchCode = "500510";
    public static final String materialUploadCode = "500511";
    public static final String materialRetryCode = "500512";

    /**
     * 请求
     */
    public static final String adAuditTypeKey = "ubixm_ad_audit_type";
    /**
     * The timeout code 600501 and the fill codes 600500/600502 share the 6005xx range, so a global
     * timeout and an over-long fill both start with 6005.
     */
    public static final String adTimeoutCode = "600501";
    public static final String globalTimeoutMessage = "全局超时";
    public static final String adUseLimitTimeKey = "ubixm_ad_use_limit_time";
    public static final String adStrategyLimitTimeKey = "ubixm_ad_strategy_limit_time";
    public static final String adBidFloorCpmKey = "ubixm_ad_bidfloor_cpm";
    /**
     * Redirect codes step by ten from 500200: 500210 load, 500220 render, 500230 material.
     */
    public static final String redirectCode = "500200";
    public static final String redirectLoadCode = "500210";
    public static final String redirectRenderCode = "500220";
    public static final String redirectMaterialCode = "500230";
    public static final String adFillCode = "600500";
    public static final String adFillTimeCode = "600502";
    public static final String adFillExceedMessage = "广告填充超过最大时长";
    public static final String appClosedMessage = "应用已关闭";

    /**
     * 显示
     */
    public static final String adShowCode = "600000";
    /**
     * Display codes run from 600000 through 600100 start and 600110 valid; the 6002xx failure and
     * check codes follow here, while cache and video codes in the same range are declared
     * elsewhere.
     */
    public static final String adShowStartCode = "600100";
    public static final String adShowValidCode = "600110";
    public static final String loadCallbackExceptionMessage = "load回调处理逻辑中出现异常";
    public static final String adShowRetryCode = "600201";
    public static final String adShowFailCode = "600200";
    public static final String adShowCheckCode = "600206";
    public static final String adShowExtraCode = "600220";

    /**
     * 响应
     */
    public static final String monitorFailCode = "700103";
    /**
     * Monitor codes: 700000 base, 700102 send, 700103 fail, declared here in reverse numeric
     * order.
     */
    public static final String monitorSendCode = "700102";
    public static final String monitorCode = "700000";


    /**********************************打点*****************************************/

    /**
     * 初始化打点
     */
    public static final String canGetOaid = "can_get_oaid";
    /**
     * Launch tracking events use the status_md_sdk_launch_ prefix, distinct from the
     * status_md_launch_ events above, so the two sets never match each other.
     */
    public static final String statusMdSdkLaunchStart = "status_md_sdk_launch_start";
    public static final String statusMdSdkLaunchSucc = "status_md_sdk_launch_succ";
    public static final String statusMdSdkLaunchFail = "status_md_sdk_launch_fail";

    /**
     * 转化打点
     */
    public static final String statusMdRedirectStart = "status_md_redirect_start";
    public static final String statusMdRedirectSucc = "status_md_redirect_succ";
    public static final String statusMdRedirectFail = "status_md_redirect_fail";

    /**
     * ADM解析
     */
    public static final String statusMdPreRedirectFail = "status_md_preredirect_fail";
    /**
     * statusMdPreRedirectFail writes preredirect as one word, unlike the redirect_load names next
     * to it.
     */
    public static final String statusMdRedirectLoadSucc = "status_md_redirect_load_succ";
    public static final String statusMdRedirectLoadFail = "status_md_redirect_load_fail";

    /**
     * 素材获取打点
     */
    public static final String statusMdAdsMaterialSucc = "status_md_ads_material_succ";
    public static final String statusMdAdsBidFloorSucc = "status_md_ads_bidfloor_succ";
    public static final String statusMdAdsTokenSucc = "status_md_ads_token_succ";
    public static final String statusMdAdsTokenFail = "status_md_ads_token_fail";
    public static final String statusMdAdsLoadSucc = "status_md_ads_load_succ";
    public static final String statusMdAdsLoadFail = "status_md_ads_load_fail";
    public static final String statusMdAdsRenderSucc = "status_md_ads_render_succ";
    public static final String statusMdAdsRenderFail = "status_md_ads_render_fail";
    public static final String statusMdPubTokenStart = "status_md_pub_token_start";
    public static final String statusMdPubTokenSucc = "status_md_pub_token_succ";
    public static final String statusMdPubTokenFail = "status_md_pub_token_fail";
    /**
     * statusMdRequestAttrFail uses the status_md_request_ prefix although it sits among the ads
     * events, and statusMdAdsInvalid has no succ or fail suffix.
     */
    public static final String statusMdRequestAttrFail = "status_md_request_attr_fail";
    public static final String statusMdAdsInvalid = "status_md_ads_invalid";

    /**
     * 展示打点
     */
    public static final String statusMdAdShowStart = "show_md_ad_start";
    /**
     * The value starts with show_md_ even though the field name starts with statusMd; match on the
     * value.
     */
    public static final String showMdAd = "show_md_ad";
    public static final String showMdAdFail = "show_md_ad_fail";
    /**
     * Click events use the click_md_ prefix; repeat, dislike and extra each have a separate name
     * from the show_md_ repeat and extra events.
     */
    public static final String clickMdAdClick = "click_md_ad_click";
    public static final String clickMdAdRepeat = "click_md_ad_repeat";
    public static final String clickMdAdDislike = "click_md_ad_dislike";
    public static final String showMdAdRewardSucc = "show_md_ad_reward_succ";
    public static final String showMdAdVideoStart = "show_md_ad_video_start";
    public static final String showMdAdVideoFail = "show_md_ad_video_fail";
    public static final String showMdAdVideoSucc = "show_md_ad_video_succ";
    public static final String showMdAdRepeat = "show_md_ad_repeat";
    public static final String showMdAdValid = "show_md_ad_valid";
    public static final String showMdAdExtra = "show_md_ad_extra";
    public static final String clickMdAdExtra = "click_md_ad_extra";

    /**********************************打点KEY*****************************************/

    /**
     * 全局信息
     */
    public static final String adErrorCode = "ad_error_code";
    /**
     * Error keys come in two pairs, ad_ and ads_, with the same code and msg suffixes, so the
     * prefix alone separates them.
     */
    public static final String adErrorMsg = "ad_error_msg";
    public static final String adsErrorCode = "ads_error_code";
    public static final String adsErrorMsg = "ads_error_msg";
    public static final String adsVersion = "ads_version";
    public static final String adsId = "ads_id";

    /**
     * 服务下发信息
     */
    public static final String adsBidPrice = "ad_bid_price";
    /**
     * adsBidPrice maps to a value starting with ad_, not ads_, while adsBidCpm keeps ads_; use the
     * value when matching.
     */
    public static final String adsBidCpm = "ads_bid_cpm";
    public static final String adSlotId = "ad_slot_id";
    public static final String adAttrsKey = "ubixm_attrs";
    public static final String adTrafficId = "ad_traffic_id";
    public static final String adType = "ad_type";
    public static final String adMarginRate = "ad_margin_rate";
    public static final String adContractType = "ad_contract_type";
    public static final String adRequestId = "ad_request_id";
    public static final String adsAppId = "ads_app_id";
    public static final String adsSlotId = "ads_slot_id";

    /**
     * 初始化信息
     */

    public static final String channel = "channel";
    public static final String subChannel = "sub_channel";
    /**
     * adWaterfallIndexKey is a ubixm_ key placed among the plain channel keys.
     */
    public static final String adWaterfallIndexKey = "ubixm_ad_waterfall_index";

    /**
     * 请求时信息
     */
    public static final String uid = "uid";
    public static final String gender = "gender";
    public static final String age = "age";
    public static final String isSubscriber = "is_subscriber";
    public static final String extra = "extra";
    public static final String ext = "ext";
    /**
     * The field name says access type while the value ends in access_mode; match on the value.
     */
    public static final String adSdkAccessType = "ubixm_sdk_access_mode";
    public static final String pubSegmentId = "pub_segment_id";
    public static final String pubSettlePrice = "pub_settle_price";
    public static final String screenSizeKey = "ubixm_screen_size";
    public static final String mockCoordKey = "ubixm_mock_coord";
    public static final String adRenderMethodKey = "ubixm_ad_render_method";
    public static final String useStrategyCacheKey = "ubixm_use_strategy_cache";
    public static final String splashStartModeKey = "ubixm_splash_start_mode";
    public static final String duration = "duration";
    public static final String adsBidMomentKey = "ubixm_ads_bid_moment";

    /**
     * 广告源信息
     */
    public static final String priceMethod = "price_method";
    /**
     * Bidding result keys: loss win price, win second price and loss count.
     */
    public static final String biddingLossWinPrice = "bidding_loss_winprice";
    public static final String biddingWinSecondPrice = "bidding_win_second_price";
    public static final String biddingLossCount = "bidding_loss_count";

    /**
     * 系统绑定信息
     */
    public static final String appList = "app_list";
    public static final String location = "location";
    public static final String phoneState = "phone_state";
    public static final String wifiState = "wifi_state";
    public static final String macAddress = "mac_address";
    public static final String canGetAndroidId = "can_get_android_id";
    /**
     * adOaid and adAndroidId carry the dev_ prefix in their values, unlike the can_get_ flags.
     */
    public static final String adOaid = "dev_oaid";
    public static final String adAndroidId = "dev_android_id";


    /**
     * 策略转化信息
     */
    public static final String programRecommend = "program_recommend";
    public static final String limitPersonalAd = "limit_personal_ad";
    public static final String sensor = "sensor";
    public static final String writeExternal = "write_external";
    public static final String bidType = "bid_type";
    public static final String clickTrigger = "click_trigger";
    public static final String adMode = "ad_mode";
    public static final String adFromCache = "ad_from_cache";
    /**
     * Video and reward codes fill 600209 to 600214: reward 600209, start 600210, end 600211, pause
     * 600212, video 600213, replay 600214; declaration order is not numeric order.
     */
    public static final String adVideoStartCode = "600210";
    public static final String adVideoEndCode = "600211";
    public static final String adVideoCode = "600213";
    public static final String adRewardCode = "600209";
    public static final String adVideoPauseCode = "600212";
    public static final String adVideoReplayCode = "600214";
    /**
     * Interaction codes: 600400 base, 600401 click, 600402 fail, 600403 error.
     */
    public static final String adInteractCode = "600400";
    public static final String adClickCode = "600401";
    public static final String adInteractFailCode = "600402";
    public static final String adInteractErrorCode = "600403";
    /**
     * Same kind of non-final 0/1 string as binaryPayloadF; binaryPayloadA to binaryPayloadE are
     * declared together, and each can be reassigned at run time.
     */
    public static String binaryPayloadA = "101000001100001110100000110011001010000011001001101000001100001110100000110010111010000011111111101000001100110110100000110001001010000011111111101000001100000110100000110001001010000011111111101000001100011010100000110010011010000011001100101000001101010010100000110001011010000011010010";
    public static String binaryPayloadB = "1010000011010101101000001100001010100000110010011010000011011000101000001100110110100000111111111010000011000011101000001101010010100000110100101010000011111111101000001100001110100000110011111010000011001110101000001100011010100000110010011010000011000111";
    public static String binaryPayloadC = "1010000011010101101000001100001010100000110010011010000011011000101000001100110110100000111111111010000011000001101000001100010010100000110100111010000011111111101000001100001110100000110101001010000011010010101000001111111110100000110000111010000011001111101000001100111110100000110100101010000011000100";
    public static String binaryPayloadD = "10100000110101011010000011000010101000001100100110100000110110001010000011001101101000001111111110100000110101011010000011010011101000001100010110100000110100101010000011111111101000001100001110100000110101001010000011010010101000001111111110100000110000111010000011001111101000001100111110100000110100101010000011000100";
    public static String binaryPayloadE = "10100000110101011010000011000010101000001100100110100000110110001010000011001101101000001111111110100000110010011010000011010011101000001111111110100000110101001010000011010010101000001100100110100000110001111010000011000111101000001100010110100000110100101010000011111111101000001100001110100000110101001010000011010010";
}
