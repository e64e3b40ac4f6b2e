// Stand-in for the TD ad SDK (not served by any registry here): the events of a splash.
package com.td.out;

public interface TDSplashAdListener extends TDAdListener<TDSplash> {
}
