/*
 * An empty builder; LySplashAd's load and launch methods take it but never read it.
 */
package com.brirator.wrapper.ad;

public class LySplashAdBuilder {
}
