// Stand-in for the MoPub ad SDK's banner view: an empty View that remembers the ad unit, the size
// and whether an ad was asked for. No ad service is reached.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View {
    public enum MoPubAdSize {
        HEIGHT_50
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public String adUnitId;
    public MoPubAdSize adSize;
    public BannerAdListener bannerAdListener;
    public boolean adRequested;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(MoPubAdSize adSize) {
        setAdSize(adSize);
        loadAd();
    }

    /**
     * Unlike MoPub's view, no listener callback ever follows, so onBannerLoaded and onBannerFailed
     * are never called.
     */
    public void loadAd() {
        adRequested = true;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    public void destroy() {
        bannerAdListener = null;
    }
}
