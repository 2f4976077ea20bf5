/*
 * Holds a VideoView with a BDMediaController over its bottom edge. initUI builds both once, and
 * later calls only pass on to changeVideo, which loads and starts the given url. The screen
 * forwards its lifecycle: onPause saves the position and pauses, onResume seeks back and plays,
 * and onDestroy stops playback and releases the bar.
 */
package com.tornevel.ticket.thirdparty.baidu.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The lesson player of a course: a video view with its control bar. initUI starts the first
 * lesson, changeVideo switches to another; the screen passes on its pause, resume and destroy.
 */
public class BDVideoView extends FrameLayout {
    private VideoView videoView;
    private BDMediaController controller;
    private String url;
    private String lessonId;
    /**
     * Saved by onPause and reset to 0 by changeVideo, so resuming after a lesson switch starts the
     * new lesson from the beginning.
     */
    private int position = 0;

    public BDVideoView(Context context) {
        super(context);
    }

    public BDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BDVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the player for the course (detail) and plays the lesson at url.
     */
    public void initUI(Object detail, String url, String lessonId, int vedioLength) {
        // The player is created only on the first call, so repeated initUI calls just switch the
        // video.
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            controller = new BDMediaController(getContext());
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            controller.setVideoView(videoView);
            // The duration is only known once the player is prepared, so the bar is redrawn here
            // to pick it up.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    controller.update();
                }
            });
            // At the end the progress tick stops on its own, so this redraw sets the button back
            // to play.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    controller.update();
                }
            });
        }
        changeVideo(url, lessonId, vedioLength);
    }

    public void changeVideo(String url, String lessonId, int vedioLength) {
        this.url = url;
        this.lessonId = lessonId;
        this.position = 0;
        // A null url is stored but nothing plays, and onResume then also does nothing.
        if (videoView == null || url == null) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        controller.update();
    }

    public void onPause() {
        if (videoView != null) {
            position = videoView.getCurrentPosition();
            videoView.pause();
            controller.update();
        }
    }

    public void onResume() {
        if (videoView != null && url != null) {
            // At 0 no seek is made, so a lesson that was never paused resumes from where the
            // player already is.
            if (position > 0) {
                videoView.seekTo(position);
            }
            videoView.start();
            controller.update();
        }
    }

    /**
     * videoView is kept, so a later initUI reuses this stopped player rather than building a new
     * one.
     */
    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (controller != null) {
            controller.release();
        }
    }
}
