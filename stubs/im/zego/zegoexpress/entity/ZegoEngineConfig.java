/* Stand-in for the ZEGO Express SDK (not the vendor's code): global engine settings given before an engine is created. */
package im.zego.zegoexpress.entity;

import java.util.HashMap;

public class ZegoEngineConfig {
    public HashMap<String, String> advancedConfig = new HashMap<>();
}
