/*
 * Service interface for the Bss host; it declares no endpoints, so its proxy offers no calls.
 */
package com.gartaren.liveing2.net.retrofit;

public interface EpgBssApiStores {

}
