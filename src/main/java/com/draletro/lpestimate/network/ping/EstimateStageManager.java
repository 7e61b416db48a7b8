package com.draletro.lpestimate.network.ping;

/**
 * The stage the network estimate has reached; the estimate's timeout names its error by it.
 */
public class EstimateStageManager {
    public enum Stage {
        PreRequestFile, RequestFileSuccess, PreStartPing, PingSuccess, PreDownload
    }

    private static final EstimateStageManager INSTANCE = new EstimateStageManager();

    public volatile Stage stage = Stage.PreRequestFile;

    public static EstimateStageManager getInstance() {
        return INSTANCE;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }
}
