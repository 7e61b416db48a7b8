/*
 * Sends log lines to a shared list of printers. Both the static calls and the handles returned by
 * tag(String) end in the private log method, which passes each line to every printer added so far.
 * No printer is installed by default, so lines logged before the first addPrinter call are
 * dropped.
 */
package com.melvarex.x.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The collector's log: lines go to every added printer, none is printed before a printer is
 * added. {@link #tag(String)} names the tag of the next lines.
 */
public final class SWLog {
    public interface Printer {
        void print(int priority, String tag, String message, Throwable t);
    }

    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void i(String message) {
            log(Log.INFO, tag, message, null);
        }

        public void w(String message) {
            log(Log.WARN, tag, message, null);
        }

        public void w(Throwable t, String message) {
            log(Log.WARN, tag, message, t);
        }

        /**
         * String.format runs before log is called, so the format work is done even when no printer
         * is registered.
         */
        public void w(Throwable t, String format, Object... args) {
            log(Log.WARN, tag, String.format(format, args), t);
        }
    }

    private static final String DEFAULT_TAG = "SWLog";
    /**
     * The copy-on-write list lets log iterate over a snapshot while another thread calls
     * addPrinter, without a ConcurrentModificationException.
     */
    private static final List<Printer> PRINTERS = new CopyOnWriteArrayList<>();

    private SWLog() {
    }

    public static void addPrinter(Printer printer) {
        PRINTERS.add(printer);
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static void v(String message) {
        log(Log.VERBOSE, DEFAULT_TAG, message, null);
    }

    public static void d(String message) {
        log(Log.DEBUG, DEFAULT_TAG, message, null);
    }

    public static void d(String format, Object... args) {
        log(Log.DEBUG, DEFAULT_TAG, String.format(format, args), null);
    }

    /**
     * Calls printers in the order they were added; with an empty list the line is dropped.
     */
    private static void log(int priority, String tag, String message, Throwable t) {
        for (Printer printer : PRINTERS) {
            printer.print(priority, tag, message, t);
        }
    }
}
