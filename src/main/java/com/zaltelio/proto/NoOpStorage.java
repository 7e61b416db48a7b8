/*
 * Storage that keeps and sends nothing: it reports itself disabled, ignores every setter and
 * action call, and answers each getter with a fixed value.
 */
package com.zaltelio.proto;

import org.json.JSONObject;

public class NoOpStorage extends AbstractStorage {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void deleteAll() {
    }

    @Override
    public void reset() {
    }

    @Override
    public long getMaxCacheSize() {
        // Fixed at 32 × 1024 × 1024 = 33554432, whatever setMaxCacheSize was given, since that
        // setter keeps nothing.
        return 32L * 1024 * 1024;
    }

    @Override
    public void setBatchSize(int i) {
    }

    @Override
    public void setFlushInterval(int i) {
    }

    @Override
    public void setRetryCount(int i) {
    }

    @Override
    public void setMaxCacheSize(long i) {
    }

    @Override
    public void setTimeOffset(long i) {
    }

    @Override
    public void setConnectionLost(boolean lost) {
    }

    @Override
    public void setEnabled(boolean b) {
    }

    @Override
    public void setToken(String token) {
    }

    @Override
    public void setIdentifier(String s) {
    }

    @Override
    public void flush() {
    }

    /**
     * Events passed here or to trackImmediately are dropped, so getPendingCount stays 0.
     */
    @Override
    public void track(String event, JSONObject data) {
    }

    @Override
    public void trackImmediately(String event, JSONObject data) {
    }

    @Override
    public String getIdentifier() {
        // No identifier is kept, so this stays null even after setIdentifier.
        return null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public int getFlushInterval() {
        // Constant defaults that setFlushInterval and setBatchSize cannot change.
        return 15000;
    }

    @Override
    public int getPendingCount() {
        return 0;
    }

    @Override
    public int getBatchSize() {
        return 100;
    }
}
