/*
 * Draws a horizontal control bar in code: a play or pause button, a seek bar, a position text and
 * a full-screen button. update reads the attached VideoView and redraws all three controls. While
 * the video plays, the progress runnable repeats update about once a second. release stops the
 * ticking and detaches the player, and a setVideoView call must come first for any button to act.
 */
package com.tornevel.ticket.thirdparty.baidu.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

/**
 * The control bar under a playing video: play/pause, the position (seek by dragging) and the
 * full-screen switch, which asks the screen (a Controller) to show or hide its other views.
 */
public class BDMediaController extends LinearLayout {

    /**
     * The screen that shows the video: switches between the video alone (full screen) and the
     * video with the rest of the page.
     */
    public interface Controller {
        /**
         * Called by the full-screen button, and only when the hosting Context implements this
         * interface.
         */
        void hideAndShowView();
    }

    private final TextView playButton;
    private final TextView timeView;
    private final SeekBar seekBar;
    private VideoView videoView;
    /**
     * Stops rescheduling itself once isPlaying turns false, for example after a pause or when
     * playback completes.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            update();
            if (videoView != null && videoView.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public BDMediaController(final Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x80000000);
        // 8dp in pixels; on a screen with density 2.0 this is 16 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setPadding(pad, pad, pad, pad);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                update();
                // Pending ticks are dropped first so that repeated taps do not add extra chains.
                removeCallbacks(progress);
                post(progress);
            }
        });
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // update's own setProgress also fires this callback with fromUser false, so the
                // timed refresh never seeks the player.
                if (fromUser && videoView != null) {
                    videoView.seekTo(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setPadding(pad, pad, pad, pad);
        TextView fullScreen = new TextView(context);
        fullScreen.setTextColor(Color.WHITE);
        fullScreen.setPadding(pad, pad, pad, pad);
        fullScreen.setText("全屏");
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other Context the tap is ignored.
                if (getContext() instanceof Controller) {
                    ((Controller) getContext()).hideAndShowView();
                }
            }
        });
        addView(playButton);
        // With zero width and weight 1, the seek bar takes all the width the other three views
        // leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(timeView);
        addView(fullScreen);
        update();
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
        update();
    }

    /**
     * Refreshes the button, bar and time from the player.
     */
    public void update() {
        boolean playing = videoView != null && videoView.isPlaying();
        playButton.setText(playing ? "暂停" : "播放");
        // VideoView reports -1 before it is prepared, which is clamped to 0 so the bar's max never
        // goes negative.
        int duration = videoView == null ? 0 : Math.max(0, videoView.getDuration());
        int position = videoView == null ? 0 : videoView.getCurrentPosition();
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        timeView.setText(format(position) + "/" + format(duration));
        if (playing) {
            removeCallbacks(progress);
            postDelayed(progress, 1000);
        }
    }

    /**
     * 125000 ms gives s = 125 and "02:05"; minutes are not wrapped into hours, so 3723000 ms shows
     * "62:03".
     */
    private static String format(int ms) {
        int s = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * After this, update shows "播放" and 00:00/00:00 until setVideoView is called again.
     */
    public void release() {
        removeCallbacks(progress);
        videoView = null;
    }
}
