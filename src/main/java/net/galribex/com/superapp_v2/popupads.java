/*
 * Shows a placeholder screen that finishes itself as soon as it is paused, so it closes once the
 * interstitial shown from the home list covers it.
 */
package net.galribex.com.superapp_v2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class popupads extends AppCompatActivity {

    private TextView mtext;
    private TextView mtexten;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popupads);

    }

    @Override
    protected void onPause() {
        finish();
        super.onPause();
    }
}
