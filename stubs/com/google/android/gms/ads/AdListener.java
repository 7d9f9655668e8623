// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the callbacks of an ad.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
