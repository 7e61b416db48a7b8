package com.hpplay.component.screencapture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
