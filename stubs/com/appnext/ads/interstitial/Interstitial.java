/*
 * Stand-in for the Appnext SDK's interstitial, which no registry reached here serves:
 * the app only names the type.
 */
package com.appnext.ads.interstitial;

/**
 * Empty, unlike the Appnext class, which can load and show ads.
 */
public class Interstitial {
}
