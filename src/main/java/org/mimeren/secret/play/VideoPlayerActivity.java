/*
 * Plays the video named by the "path" extra in a VideoView with media controls, loops it, and
 * locks the orientation to match the video's shape. A new intent replaces the path and restarts
 * playback. onPause pauses, onStop stops and releases, and onRestart starts again from the stored
 * path. A non-cancelable progress dialog covers the time from start until onPrepared, and
 * savedPosition carries the position across a configuration change to the next prepare.
 */
package org.mimeren.secret.play;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.baidu.mobstat.StatService;

import hyn.com.amazingcalc.R;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private VideoView videoView;
    private ProgressDialog progressDialog;
    /**
     * -1 means nothing to restore, because onPrepared seeks only for values above 0.
     */
    private int savedPosition = -1;
    private String videoPath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        videoView = (VideoView) findViewById(R.id.myvideoview);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoPath = path;
        startPlayback();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent and its path.
        setIntent(intent);
        videoPath = getIntent().getStringExtra("path");
        startPlayback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The position in milliseconds is applied by the next onPrepared, which seeks to it and
        // then resets it to -1.
        savedPosition = videoView.getCurrentPosition();
    }

    public void startPlayback() {
        // The dialog stays up until onPrepared, completion, stop or destroy hides it. start is
        // called before preparing finishes, and VideoView begins playback once the video is ready.
        showProgress();
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        videoView.start();
    }

    public void stopPlayback() {
        hideProgress();
        videoView.clearFocus();
        // stopPlayback releases the player, which is why onRestart has to set the path again
        // through startPlayback.
        videoView.stopPlayback();
    }


    public void pausePlayback() {
        videoView.clearFocus();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        pausePlayback();
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onStop() {
        stopPlayback();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Because onStop released the player, the video is set up again from videoPath and plays
        // from the start.
        startPlayback();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        hideProgress();
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // For example, a savedPosition of 12000 seeks to 12 s once, and the reset means a later
        // prepare starts from the beginning.
        if (savedPosition > 0) {
            mediaPlayer.seekTo(savedPosition);
            savedPosition = -1;
        }
        // change orientation according to video dimensions
        int width = mediaPlayer.getVideoWidth();
        int height = mediaPlayer.getVideoHeight();
        int orientation = getRequestedOrientation();
        // Taller than wide means portrait, while square or wider, including 0x0 when the size is
        // unknown, means landscape. For example, 1080x1920 requests portrait.
        if (width < height) {
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        hideProgress();
        // Looping is set after playback has begun, so the video repeats until the activity stops
        // it.
        mediaPlayer.setLooping(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving its activity's window.
        hideProgress();
        super.onDestroy();
    }

    private void showProgress() {
        // The dialog is created once and reused, and it is not cancelable, so back cannot dismiss
        // it while the video prepares.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
