// Stand-in for the StartApp SDK's Ad.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
