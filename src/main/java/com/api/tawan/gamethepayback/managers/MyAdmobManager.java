/*
 * Returns a new AdMob ad request on each call, with an extras bundle for the AdMob adapter that
 * caps ad content at the PG rating.
 */
package com.api.tawan.gamethepayback.managers;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class MyAdmobManager {
    public static AdRequest getAdRequest() {
        /*Limit ad content rating to PG*/
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "PG");

        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }
}
