package com.zaltelio.proto;

/**
 * What the pipeline does with a request while another of the same name is still pending.
 */
public enum Action {
    /** Runs beside the pending one. */
    ADD_NEW,
    /** Cancels the pending one first. */
    REPLACE_OLD
}
