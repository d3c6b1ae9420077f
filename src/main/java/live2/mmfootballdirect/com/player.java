/*
 * Shows a screen whose VideoView plays the address taken from the "link" extra, with a
 * MediaController attached for playback controls, and starts playback straight away in onCreate.
 */
package live2.mmfootballdirect.com;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.e;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the direct mp4 address given in the "link" extra.
 */
public class player extends e {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);

        VideoView videoView = findViewById(R.id.video);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
        videoView.start();
    }
}
