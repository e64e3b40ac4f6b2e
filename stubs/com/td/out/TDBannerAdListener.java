// Stand-in for the TD ad SDK (not served by any registry here): the events of a banner.
package com.td.out;

public interface TDBannerAdListener extends TDAdListener<TDBanner> {
}
