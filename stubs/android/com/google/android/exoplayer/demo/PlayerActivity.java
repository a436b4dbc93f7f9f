/*
 * Stand-in for the ExoPlayer demo's PlayerActivity (a video renderer is not rebuilt here): shows
 * the stream URL and address it was given and reports whether it is in the foreground.
 */
package com.google.android.exoplayer.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PlayerActivity extends Activity {

    public static boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Playing " + getIntent().getData() + " from " + getIntent().getStringExtra("address"));
        setContentView(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }
}
