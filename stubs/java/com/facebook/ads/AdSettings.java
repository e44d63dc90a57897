// Stand-in for the Audience Network SDK's AdSettings (test devices are not needed: no ad is served).
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
