/*
 * Holds an ActionListener and an ActionService through plain getters and setters. Both start as
 * null and stay null until set, so callers must handle an unset value.
 */
package com.hpplay.upnp.xml;

import com.hpplay.upnp.control.ActionListener;
import com.hpplay.upnp.control.ActionService;

public class ActionConfig extends BaseConfig {

    private ActionListener actionListener = null;
    private ActionService actionService = null;

    public ActionListener getActionListener() {
        return actionListener;
    }

    public ActionService getActionService() {
        return actionService;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setActionService(ActionService actionService) {
        this.actionService = actionService;
    }

}
