// Stand-in for the TD ad SDK (not served by any registry here): the options of a splash; none are set.
package com.td.out;

public final class TDSplashConfig {
}
