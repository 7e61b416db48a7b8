package com.hpplay.happycast.model.entity;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the device list (the devices of this Wi-Fi, the remote ones...): its title, its type ("2" for
 * a group whose rows are device items of their own) and its devices.
 */
public class LelinkServiceInfoGroups {
    private String name;
    private String type = "";
    private List<LelinkServiceInfo> lelinkServiceInfos = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<LelinkServiceInfo> getLelinkServiceInfos() {
        return lelinkServiceInfos;
    }

    public void setLelinkServiceInfos(List<LelinkServiceInfo> lelinkServiceInfos) {
        this.lelinkServiceInfos = lelinkServiceInfos;
    }
}
