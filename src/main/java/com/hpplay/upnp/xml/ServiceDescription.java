package com.hpplay.upnp.xml;

import com.hpplay.upnp.event.EventManager;
import com.hpplay.util.DataMap;
import com.hpplay.xml.Node;

/**
 * Holds one service's description as text and as a node tree. The two are set separately, so
 * nothing here keeps them in step.
 */
public class ServiceDescription extends BaseConfig {

    private DataMap dataMap = new DataMap();
    private Node node = null;
    /**
     * Each description owns its own event manager, created with the object and never replaced.
     */
    private EventManager eventManager = new EventManager();
    private String name = "";
    private String description = "";
    /**
     * Stays 0 until setLastUpdate is called.
     */
    private long lastUpdate = 0;

    /**
     * Returns option values.
     * 
     * @return The data map.
     */

    public DataMap getDataMap() {
        return dataMap;
    }

    /**
     * Gets the service name.
     */

    public String getName() {
        return name;
    }

    /**
     * Gets the service description as a node tree.
     */
    public Node getNode() {
        return node;
    }

    /**
     * Gets the service description as a string.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the event manager.
     * 
     * @return The event manager.
     */

    public EventManager getEventManager() {
        return eventManager;
    }

    /**
     * Gets the last update timestamp.
     */

    public long getLastUpdate() {
        return (lastUpdate);
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastUpdate(long time) {
        lastUpdate = time;
    }
}
