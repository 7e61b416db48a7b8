package com.torvalia.adsdk.lib.tracking.wft;

/**
 * An event of the work flow: the SDK part (who) or the step (where) it names.
 */
public class WftEvent {
    public final int who;
    public final int where;

    protected WftEvent(int who, int where) {
        this.who = who;
        this.where = where;
    }

    public static WftEvent who(int who) {
        return new Who(who);
    }

    public static WftEvent where(int where) {
        return new Where(where);
    }

    private static final class Who extends WftEvent implements WftContext.WhoEvent {
        Who(int who) {
            super(who, 0);
        }
    }

    private static final class Where extends WftEvent implements WftContext.WhereEvent {
        Where(int where) {
            super(0, where);
        }
    }
}
