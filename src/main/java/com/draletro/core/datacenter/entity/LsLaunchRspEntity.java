/*
 * Holds the decoded reply to a launch request: a result code and text, port numbers, three session
 * id strings, version and feature numbers, and a list of scene window entries. All of it is plain
 * mutable state with no checks or derived values. Each top-level field is public and also has a
 * getter and a setter, so both routes read and write the same value. The static nested classes
 * form a tree, SceneWindowsExBean to DescBean to ModuleListBean, whose leaves are ClickPostionBean
 * and LayoutBean.
 */
package com.draletro.core.datacenter.entity;

import java.util.List;

public class LsLaunchRspEntity {

    /**
     * Result code of the reply. Nothing in this class checks it, so callers read it together with
     * codeDesc.
     */
    public int retCode;
    public String codeDesc;
    /**
     * Kept as an int, not a boolean, as are supportInputAudio, rightClickMouseRelativeMove and
     * supportRtcAnswerMode. Each is 0 until set, and any other value is left for callers to
     * interpret.
     */
    public int useReturnPort;
    /**
     * Port numbers are plain ints with no range check, and an unset port reads as 0.
     */
    public int audioPort;
    public int videoPort;
    public int controlPort;
    public int webrtcSignalingPort;
    /**
     * The three session id strings stay null until set. toString prints them inside quotes, so a
     * missing id shows as 'null'.
     */
    public String aSessionId;
    public String vSessionId;
    public String cSessionId;
    public int videoCodecProfile;
    /**
     * Neither wait value is bounded or converted here, and each defaults to 0 when the reply
     * leaves it out.
     */
    public int startupWaitSeconds;
    /**
     * This is a field, not a setter method; its accessors are getSetGameParameters and
     * setSetGameParameters.
     */
    public int setGameParameters;
    public int waitSecondsAfterRR1;
    /**
     * The version numbers are stored as given; nothing here compares them or requires a minimum.
     */
    public int gsmVersion;
    public int lsVersion;
    public int gameServerType;
    public int supportInputAudio;
    public int rightClickMouseRelativeMove;
    public int supportRtcAnswerMode;
    /**
     * Null until set. The getter hands back this same list object rather than a copy, so changes a
     * caller makes to it are seen by every other holder of this entity.
     */
    public List<SceneWindowsExBean> sceneWindowsEx;

    public int getRetCode() {
        return retCode;
    }

    public String getCodeDesc() {
        return codeDesc;
    }

    public int getUseReturnPort() {
        return useReturnPort;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public int getVideoPort() {
        return videoPort;
    }

    public int getControlPort() {
        return controlPort;
    }

    public int getWebrtcSignalingPort() {
        return webrtcSignalingPort;
    }

    public String getASessionId() {
        return aSessionId;
    }

    public String getVSessionId() {
        return vSessionId;
    }

    public String getCSessionId() {
        return cSessionId;
    }

    public int getVideoCodecProfile() {
        return videoCodecProfile;
    }

    public int getStartupWaitSeconds() {
        return startupWaitSeconds;
    }

    public int getSetGameParameters() {
        return setGameParameters;
    }

    public int getWaitSecondsAfterRR1() {
        return waitSecondsAfterRR1;
    }

    public int getGsmVersion() {
        return gsmVersion;
    }

    public int getLsVersion() {
        return lsVersion;
    }

    public int getGameServerType() {
        return gameServerType;
    }

    public int getSupportInputAudio() {
        return supportInputAudio;
    }

    public int getRightClickMouseRelativeMove() {
        return rightClickMouseRelativeMove;
    }

    public int getSupportRtcAnswerMode() {
        return supportRtcAnswerMode;
    }

    public List<SceneWindowsExBean> getSceneWindowsEx() {
        return sceneWindowsEx;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

    public void setUseReturnPort(int useReturnPort) {
        this.useReturnPort = useReturnPort;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public void setControlPort(int controlPort) {
        this.controlPort = controlPort;
    }

    public void setWebrtcSignalingPort(int webrtcSignalingPort) {
        this.webrtcSignalingPort = webrtcSignalingPort;
    }

    public void setASessionId(String aSessionId) {
        this.aSessionId = aSessionId;
    }

    public void setVSessionId(String vSessionId) {
        this.vSessionId = vSessionId;
    }

    public void setCSessionId(String cSessionId) {
        this.cSessionId = cSessionId;
    }

    public void setVideoCodecProfile(int videoCodecProfile) {
        this.videoCodecProfile = videoCodecProfile;
    }

    public void setStartupWaitSeconds(int startupWaitSeconds) {
        this.startupWaitSeconds = startupWaitSeconds;
    }

    public void setSetGameParameters(int setGameParameters) {
        this.setGameParameters = setGameParameters;
    }

    public void setWaitSecondsAfterRR1(int waitSecondsAfterRR1) {
        this.waitSecondsAfterRR1 = waitSecondsAfterRR1;
    }

    public void setGsmVersion(int gsmVersion) {
        this.gsmVersion = gsmVersion;
    }

    public void setLsVersion(int lsVersion) {
        this.lsVersion = lsVersion;
    }

    public void setGameServerType(int gameServerType) {
        this.gameServerType = gameServerType;
    }

    public void setSupportInputAudio(int supportInputAudio) {
        this.supportInputAudio = supportInputAudio;
    }

    public void setRightClickMouseRelativeMove(int rightClickMouseRelativeMove) {
        this.rightClickMouseRelativeMove = rightClickMouseRelativeMove;
    }

    public void setSupportRtcAnswerMode(int supportRtcAnswerMode) {
        this.supportRtcAnswerMode = supportRtcAnswerMode;
    }

    public void setSceneWindowsEx(List<SceneWindowsExBean> sceneWindowsEx) {
        this.sceneWindowsEx = sceneWindowsEx;
    }

    /**
     * Builds a one-line dump of every top-level field. sceneWindowsEx is printed before
     * supportRtcAnswerMode, which is not the declaration order.
     */
    @Override
    public String toString() {
        // The list is printed through each element's toString. SceneWindowsExBean declares none,
        // so each entry shows as Object's default class name and hash, and a null list prints as
        // null.
        return "LsLaunchRspEntity{" +
                "retCode=" + retCode +
                ", codeDesc='" + codeDesc + '\'' +
                ", useReturnPort=" + useReturnPort +
                ", audioPort=" + audioPort +
                ", videoPort=" + videoPort +
                ", controlPort=" + controlPort +
                ", webrtcSignalingPort=" + webrtcSignalingPort +
                ", aSessionId='" + aSessionId + '\'' +
                ", vSessionId='" + vSessionId + '\'' +
                ", cSessionId='" + cSessionId + '\'' +
                ", videoCodecProfile=" + videoCodecProfile +
                ", startupWaitSeconds=" + startupWaitSeconds +
                ", setGameParameters=" + setGameParameters +
                ", waitSecondsAfterRR1=" + waitSecondsAfterRR1 +
                ", gsmVersion=" + gsmVersion +
                ", lsVersion=" + lsVersion +
                ", gameServerType=" + gameServerType +
                ", supportInputAudio=" + supportInputAudio +
                ", rightClickMouseRelativeMove=" + rightClickMouseRelativeMove +
                ", sceneWindowsEx=" + sceneWindowsEx +
                ", supportRtcAnswerMode=" + supportRtcAnswerMode +
                '}';
    }

    /**
     * One scene window entry. Unlike the outer class, its fields are private and can only be
     * reached through the accessors. It declares no toString.
     */
    public static class SceneWindowsExBean {

        private String name;
        /**
         * mode and the two window sizes are ints taken as given, with no range or positivity
         * check.
         */
        private int mode;
        private int gameWindowWidth;
        private int gameWindowHeight;
        private String className;
        private String caption;
        private String exe;
        /**
         * Stored as given; nothing here checks it against this entry's actual position in
         * sceneWindowsEx.
         */
        private int index;
        /**
         * Null until set, so a chain such as getDesc().getModuleList() must guard each step
         * against null.
         */
        private DescBean desc;

        /**
         * Declared apart from the other fields, and its accessors come after the rest; it is null
         * until set.
         */
        private String targetImage;

        public String getName() {
            return name;
        }

        public int getMode() {
            return mode;
        }

        public int getGameWindowWidth() {
            return gameWindowWidth;
        }

        public int getGameWindowHeight() {
            return gameWindowHeight;
        }

        public String getClassName() {
            return className;
        }

        public String getCaption() {
            return caption;
        }

        public String getExe() {
            return exe;
        }

        public int getIndex() {
            return index;
        }

        public DescBean getDesc() {
            return desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setGameWindowWidth(int gameWindowWidth) {
            this.gameWindowWidth = gameWindowWidth;
        }

        public void setGameWindowHeight(int gameWindowHeight) {
            this.gameWindowHeight = gameWindowHeight;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setExe(String exe) {
            this.exe = exe;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setDesc(DescBean desc) {
            this.desc = desc;
        }

        public String getTargetImage() {
            return targetImage;
        }

        public void setTargetImage(String targetImage) {
            this.targetImage = targetImage;
        }

        /**
         * Wrapper whose only content is the list of modules for the enclosing window entry.
         */
        public static class DescBean {
            private List<ModuleListBean> moduleList;

            public List<ModuleListBean> getModuleList() {
                return moduleList;
            }

            public void setModuleList(List<ModuleListBean> moduleList) {
                this.moduleList = moduleList;
            }

            @Override
            public String toString() {
                // Prints the list through List.toString, which in turn calls each ModuleListBean's
                // own toString.
                return "DescBean{" +
                        "moduleList=" + moduleList +
                        '}';
            }

            /**
             * One module of a window description: two ids or types, a click position, a click
             * type, a layout box and a list of trigger values.
             */
            public static class ModuleListBean {

                private int moduleId;
                private int rspType;
                /**
                 * Field and accessors use the spelling clickPostion, so callers must use
                 * getClickPostion and setClickPostion exactly as declared.
                 */
                private ClickPostionBean clickPostion;
                private int clickType;
                private LayoutBean layout;
                /**
                 * Holds boxed Integer values. Reading an element into an int unboxes it and throws
                 * NullPointerException if that element is null.
                 */
                private List<Integer> triggerCmd;

                public int getModuleId() {
                    return moduleId;
                }

                public int getRspType() {
                    return rspType;
                }

                public ClickPostionBean getClickPostion() {
                    return clickPostion;
                }

                public int getClickType() {
                    return clickType;
                }

                public LayoutBean getLayout() {
                    return layout;
                }

                public List<Integer> getTriggerCmd() {
                    return triggerCmd;
                }

                public void setModuleId(int moduleId) {
                    this.moduleId = moduleId;
                }

                public void setRspType(int rspType) {
                    this.rspType = rspType;
                }

                public void setClickPostion(ClickPostionBean clickPostion) {
                    this.clickPostion = clickPostion;
                }

                public void setClickType(int clickType) {
                    this.clickType = clickType;
                }

                public void setLayout(LayoutBean layout) {
                    this.layout = layout;
                }

                public void setTriggerCmd(List<Integer> triggerCmd) {
                    this.triggerCmd = triggerCmd;
                }

                @Override
                public String toString() {
                    // Lists fields in alphabetical order. clickPostion and layout print in
                    // Object's default class-and-hash form, because neither nested class overrides
                    // toString.
                    return "ModuleListBean{" +
                            "clickPostion=" + clickPostion +
                            ", clickType=" + clickType +
                            ", layout=" + layout +
                            ", moduleId=" + moduleId +
                            ", rspType=" + rspType +
                            ", triggerCmd=" + triggerCmd +
                            '}';
                }

                /**
                 * Two int fields, each 0 until set. It declares no toString.
                 */
                public static class ClickPostionBean {

                    private int x;
                    private int y;

                    public int getX() {
                        return x;
                    }

                    public int getY() {
                        return y;
                    }

                    public void setX(int x) {
                        this.x = x;
                    }

                    public void setY(int y) {
                        this.y = y;
                    }
                }

                /**
                 * Four int values, each 0 until set. Nothing here checks that width and height are
                 * positive, or that the box fits inside the enclosing entry's window size.
                 */
                public static class LayoutBean {

                    private int top;
                    private int left;
                    private int width;
                    private int height;

                    public int getTop() {
                        return top;
                    }

                    public int getLeft() {
                        return left;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public void setTop(int top) {
                        this.top = top;
                    }

                    public void setLeft(int left) {
                        this.left = left;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }
                }
            }
        }
    }
}
