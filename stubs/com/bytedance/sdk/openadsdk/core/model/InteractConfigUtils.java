/* Stand-in for the Pangle ad SDK (not the vendor's code): interaction layers are switched off, as no ad
   material carries an interaction config here. */
package com.bytedance.sdk.openadsdk.core.model;

public class InteractConfigUtils {
    public static boolean isInteractEnabled() {
        return false;
    }

    public static boolean isUgenInteract(MaterialMeta meta) {
        return false;
    }

    public static boolean isPlayableInteract(MaterialMeta meta) {
        return false;
    }

    public static InteractConfig getInteractConfig(MaterialMeta meta) {
        return new InteractConfig();
    }

    /** An empty config: no template, and never shown. */
    public static class InteractConfig {
        public String getTemplateId() {
            return "";
        }

        public String getSubId() {
            return "";
        }

        public int getType() {
            return 0;
        }

        public boolean canShow(int showPercent, int showTime) {
            return false;
        }
    }
}
