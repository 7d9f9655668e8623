// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the adapter class that keys a
// request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
