package com.draletro.core.gameFlow;

/**
 * The stage of the play session: idle, preparing (asking the server), connecting, playing,
 * released. Input goes to the desktop only while playing.
 */
public class GameFlowManager {
    public enum State {
        IDLE, PREPARING, CONNECTING, PLAYING, RELEASED
    }

    private static final GameFlowManager INSTANCE = new GameFlowManager();
    private volatile State state = State.IDLE;

    public static GameFlowManager getInstance() {
        return INSTANCE;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }
}
