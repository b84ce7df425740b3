// Stand-in for the old ad SDK's banner size, which no registry here serves; the ad service is not
// rebuilt.
package com.google.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
