// Stand-in for the ad service's listener: the callers override onAdClosed; as no ad is ever
// shown here, it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
