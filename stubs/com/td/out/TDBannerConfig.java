// Stand-in for the TD ad SDK (not served by any registry here): the options of a banner: its size in dp.
package com.td.out;

public final class TDBannerConfig {
    public enum BannerSize {
        W_320_H_50(320, 50);

        final int width;
        final int height;

        BannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    final BannerSize size;

    public TDBannerConfig(BannerSize size) {
        this.size = size;
    }
}
