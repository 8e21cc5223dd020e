/*
 * Holds the app's ad state in static fields: one banner AdView, at most one loaded interstitial,
 * and the shared callbacks and request extras. initInstance must run first, because the
 * constructor is what sets the global request configuration, the consent metadata, the
 * interstitial load callback and the banner listener that the load methods pass on.
 * loadInterstitialAd builds a banner if none exists yet, then starts an interstitial load guarded
 * by a loading flag. Banner size is computed once from the screen and cached with its pixel height
 * for layout code.
 */
package org.draladex.android.solitairecollectionlite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.metadata.MetaData;

public class Ads {

    public static AdView adView;
    private static AdSize adSizeBanner;
    private static int heightBannerPx;
    private static long timeLoadAd;
    private static boolean interstitialAdIsLoading;
    public static InterstitialAd mInterstitialAd;
    public static InterstitialAdLoadCallback interstitialLoadCallback;
    public static AdListener adListener;
    private static Ads mAdmobAds;

    /**
     * One shared bundle added as AdMob network extras to every banner and interstitial request;
     * the constructor fills it.
     */
    static Bundle extras = new Bundle();

    /**
     * Private-use constructor reached through initInstance, which keeps it to a single run per
     * process.
     */
    Ads(Context context) {

        //1. Preparing requestConfiguration
        RequestConfiguration requestConfiguration;

        RequestConfiguration.Builder builder = new RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);

        // Broadcasting actual RequestConfiguration
        requestConfiguration = builder.build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        //2. GDPR - Setting consent status (Personalized vs. Non-personalized)
        extras.putString("npa", "0");

        //3. GDPR - create unityads MetaData Metadatas
        MetaData gdprMetaData = new MetaData(context);
        gdprMetaData.set("gdpr.consent", true);
        gdprMetaData.commit();

        MetaData privacyConsentMetaData = new MetaData(context);
        privacyConsentMetaData.set("privacy.consent", true);
        privacyConsentMetaData.commit();

        MetaData privacyOverLimitMetaData = new MetaData(context);
        privacyOverLimitMetaData.set("privacy.useroveragelimit", true);
        privacyOverLimitMetaData.commit();

        //4. We set the initialization management callback
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Both outcomes clear the loading flag; a failure also clears the stored ad, so the next
        // loadInterstitialAd call may try again.
        interstitialLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Log.i("Solitaire Collection", "onAdLoaded - Interstitial");
                setInterstitialAd(interstitialAd);
                interstitialAdIsLoading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("Solitaire Collection",
                        "onAdFailedToLoad - Interstitial " + loadAdError.getMessage()
                );
                setInterstitialAd(null);
                interstitialAdIsLoading = false;
            }
        };

        //To listen to the Ad events

        adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.i("Solitaire Collection", "onAdClicked - Banner");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.i("Solitaire Collection", "onAdClosed - Banner");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.i("Solitaire Collection", "onAdFailedToLoad - Banner");

            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                Log.i("Solitaire Collection", "onAdImpression - Banner");

            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i("Solitaire Collection", "onAdLoaded - Banner");

            }

            @Override
            public void onAdOpened() {
                Log.i("Solitaire Collection", "onAdOpened - Banner");

            }
        };
    }

    /**
     * Only the first call has any effect; later calls keep the existing instance and ignore their
     * context.
     */
    public static void initInstance(Context context) {

        if(mAdmobAds == null) {

            mAdmobAds = new Ads(context);

        }
    }

    /**
     * Does nothing while a load is pending or an interstitial is already held. Example: two calls
     * in a row start one request, since the second sees interstitialAdIsLoading set.
     */
    public static void loadInterstitialAd(Context context) {

        if (!interstitialAdIsLoading && mInterstitialAd == null) {

            if (adView == null) {

                // Makes sure a banner exists before the first interstitial request.
                loadBannerAd(context);
            }

            // Records when this request started; getTimeLoadAd hands it back to callers.
            setTimeLoadAd(System.currentTimeMillis());

            interstitialAdIsLoading = true;

            InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build(),
                    interstitialLoadCallback
            );
        }
    }

    /**
     * Each call builds a new AdView and replaces the stored one, so any container must be refilled
     * with addBannerViewToContainer. adListener is only set once the constructor has run.
     */
    public static void loadBannerAd(Context context) {

        adView = new AdView(context);

        adView.setAdSize(getAdSize(context));
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdListener(adListener);

        // Start loading the ad.
        adView.loadAd(
                new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
    }

    public static Ads getInstance() {

        return (mAdmobAds);
    }


    public static InterstitialAd getInterstitialAd() {
        return mInterstitialAd;
    }

    public static void setInterstitialAd(InterstitialAd interstitialAd) {
        Ads.mInterstitialAd = interstitialAd;
    }

    public static long getTimeLoadAd() {
        return timeLoadAd;
    }

    public static void setTimeLoadAd(long timeLoadAd) {
        Ads.timeLoadAd = timeLoadAd;
    }

    /**
     * The context is cast to Activity, so it must be one. The size is computed on the first call
     * and returned unchanged afterwards, even if the screen rotates.
     */
    public static AdSize getAdSize(Context context) {

        if (adSizeBanner == null) {

            // Use the smaller screen dimension for the ad width.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            int minSize = Math.min(outMetrics.widthPixels,outMetrics.heightPixels);

            float density = outMetrics.density;

            // Width in dp from the shorter side. Example: 1080 by 2340 px at density 2.75 gives
            // 1080 / 2.75, truncated to 392 dp.
            int adWidth = (int) (minSize / density);

            // Get adaptive ad size and return for setting on the ad view.
            adSizeBanner = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, adWidth);

            // Banner height converted back to pixels with the same density; stays 0 until
            // getAdSize has run.
            heightBannerPx= (int)(adSizeBanner.getHeight()*density);
        }

        return adSizeBanner;
    }

    /**
     * Returns the value cached by getAdSize; the context argument is not read.
     */
    public static int getAdsBannerHeightPx(Context context) {

        return heightBannerPx;
    }

    /**
     * A view can have only one parent, so the banner is detached from its old container before it
     * joins the new one, which is emptied first.
     */
    public static void addBannerViewToContainer (FrameLayout adsFrameBanner) {

        if (adView != null) {

            // Remove the banner view from its previous parent, if any.
            ViewGroup adsView = (ViewGroup) adView.getParent();
            if (adsView != null) {
                adsView.removeView(adView);
            }

            adsFrameBanner.removeAllViews();

            adsFrameBanner.addView(adView);
        }
    }

    public static void removeBannerViewFromContainer (FrameLayout adsFrameBanner) {

        adsFrameBanner.removeView(adView);
    }

    public static void pauseBanner() {
        Log.w("Solitaire Collection", "pauseBanner()");
        if (adView != null) {
            adView.pause();
        }
    }

    public static void resumeBanner() {
        Log.w("Solitaire Collection", "resumeBanner()");
        if (adView != null) {
            adView.resume();
        }
    }
}
