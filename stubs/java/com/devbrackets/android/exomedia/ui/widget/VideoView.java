// Stand-in for ExoMedia's VideoView: a FrameLayout handing on to android.widget.VideoView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView video;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new android.widget.VideoView(context);
        // android.widget.VideoView keeps the video's aspect ratio; centred, that is FIT_CENTER.
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoURI(Uri uri) {
        video.setVideoURI(uri);
    }

    /** Always on: android.widget.VideoView measures by the video's aspect ratio. */
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
    }

    /** FIT_CENTER, the one type, is how the centred android.widget.VideoView shows the video. */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        video.setOnPreparedListener(mp -> listener.onPrepared());
    }

    public void setOnErrorListener(OnErrorListener listener) {
        video.setOnErrorListener((mp, what, extra) -> listener.onError(new IOException("MediaPlayer error " + what + ", " + extra)));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        video.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public void start() {
        video.start();
    }

    public void pause() {
        video.pause();
    }

    /** Stops playback and drops the media, ready for a new setVideoURI. */
    public void reset() {
        video.stopPlayback();
    }

    public void release() {
        video.stopPlayback();
    }
}
