package com.hpplay.net.base;

/**
 * One resource slot entry (banner, entrance or card) as the app-resource API returns it.
 * eventType says how eventBody is followed (1 app page, 4 in-app jump JSON, 6 mini program JSON,
 * 7 outside link, 9 app function).
 */
public class ResourceDataBaseBean {
    public String id;
    public String code;
    public String title;
    public String image;
    public String icon;
    public int eventType;
    public String eventBody;
    public String richText;
    public String descInfo;
    public String appId;
    public String appName;
    public String androidPackage;
    public String androidScheme;
    public String androidAppLink;
    public String officialWebsiteAddress;
    public int triggerScene;
    public int triggerWaitSeconds;
    /** The resource's video, e.g. the guide clip that a help page plays. */
    public String video;
}
