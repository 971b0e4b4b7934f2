// Stand-in for the ads SDK's listener; since no ad is ever served, onAdLoaded never comes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
