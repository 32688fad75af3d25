// Stand-in for Google Mobile Ads (an ad service is not rebuilt): the error every load reports.
package com.google.android.gms.ads;

public class LoadAdError {
}
