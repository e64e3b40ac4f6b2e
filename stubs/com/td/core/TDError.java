// Stand-in for the TD ad SDK (not served by any registry here): its errors, each a code and a
// text.
package com.td.core;

public final class TDError {
    public static final TDError APP_ID_IS_EMPTY = new TDError(1001, "app id is empty");
    public static final TDError PLACEMENT_ID_IS_EMPTY = new TDError(1002, "placement id is empty");
    public static final TDError NO_FILL = new TDError(1003, "no fill");
    public static final TDError AD_IS_LOADING = new TDError(1004, "ad is loading");
    public static final TDError AD_IS_INVALID = new TDError(1005, "ad is invalid");
    public static final TDError MISSING_VIEW_CONTAINER = new TDError(1006, "missing view container");

    public final int code;
    public final String msg;

    private TDError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
