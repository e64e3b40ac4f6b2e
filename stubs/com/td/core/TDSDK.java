// Stand-in for the TD ad SDK (not served by any registry here): its init, which fails on an
// empty app id and succeeds otherwise.
package com.td.core;

import android.content.Context;

public final class TDSDK {
    public interface InitCallback {
        void onSDKInitSuccess();

        void onSDKInitFail(TDError error);
    }

    private TDSDK() {
    }

    public static void init(Context context, String appId, InitCallback callback) {
        if (appId == null || appId.isEmpty()) {
            callback.onSDKInitFail(TDError.APP_ID_IS_EMPTY);
        } else {
            callback.onSDKInitSuccess();
        }
    }
}
