/*
 * Holds three base URLs in fallback order: nextDomain moves a request from domain1 to domain2, and
 * from domain2 to domain3.
 */
package com.hpplay.common.asyncmanager.http;

public class DomainBean {
    public String domain1;
    public String domain2;
    public String domain3;

    public DomainBean() {
        domain1 = "";
        domain2 = "";
        domain3 = "";
    }

    public DomainBean(String domain1, String domain2, String domain3) {
        this.domain1 = domain1;
        this.domain2 = domain2;
        this.domain3 = domain3;
    }
}
