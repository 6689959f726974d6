// Stand-in for the maker's AdmobAds: an ad service; shows no ad, only counts interstitial requests.
package com.mylibs;

import android.app.Activity;

public class AdmobAds {

    private static AdmobAds mInstance;
    /** How many times the game asked for an interstitial. */
    public int mCountInterstitialRequest;

    public static AdmobAds getInstance() {
        if (mInstance == null) {
            mInstance = new AdmobAds();
        }
        return mInstance;
    }

    public void setIsShow(boolean isShow) {
    }

    public void addAdView_For_LayoutView(Activity activity, int layoutId, String key, boolean isShow) {
    }

    public void iniInterstitialAd(Activity activity, String key) {
    }

    public void showInterstitialAd() {
        mCountInterstitialRequest++;
    }

    public void showInterstitialAdRandom(int random) {
        mCountInterstitialRequest++;
    }
}
