package com.caldavel.happlylink.su;

/**
 * abstract class to receive command pushback
 */
public abstract class SuCommandCallback implements Callback<Integer> {

    /**
     * subclasses that need to process output from the thread may override this method to do things like parse the script output and alter the handling or share it
     * across the UI
     * @param output
     */
    void onOutputLine(final String output) {
    }

    /**
     * handle the exit status of the running command in a background thread
     * @param retval
     */
    void onResultBackground(final int retval) {
    }

    /**
     * call this when initializing your thread run to notify the main startup process is complete
     */
    void onStartBackground() {
    }
}
