/*
 * Service interface for the home host that holds only a HOST constant, set once from
 * ServerAddress.of when the interface is initialized.
 */
package com.gartaren.liveing2.net.retrofit;

import com.hpplay.common.manager.ServerAddress;

public interface EpgHomeApiStores {
    String HOST = ServerAddress.of("http://203.0.113.195:9060/ott/v2/local/");

}
