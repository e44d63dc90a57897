// Stand-in for ExoMedia's ScaleType (the stand-in VideoView always fits the video centred).
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    FIT_CENTER
}
