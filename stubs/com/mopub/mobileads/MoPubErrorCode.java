// Stand-in for the MoPub ad SDK's error codes; the app only passes them on.
package com.mopub.mobileads;

/**
 * Unlike MoPub's enum, this one has no constants, so only null can reach onBannerFailed.
 */
public enum MoPubErrorCode {
}
