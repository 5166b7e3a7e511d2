/*
 * Sets up a static text screen. onCreate installs the toolbar as the support action bar first, so
 * that getSupportActionBar returns a bar built on it. It then turns on the up arrow, applies the
 * shared title font and lays the window out right to left. Last, it lets the about text scroll
 * inside its own view.
 */
package net.galribex.com.superapp_v2;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * Static about text screen with up navigation, the toolbar title font and a forced right-to-left
 * layout.
 */
public class AboutActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView txtabout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        HomeActivity.applyFontForToolbarTitle(this);
        forceRTLIfSupported();
        txtabout = (TextView) findViewById(R.id.txtabout);
        txtabout.setMovementMethod(new ScrollingMovementMethod());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        // View layout direction only exists from API 17 (Jelly Bean MR1), so older devices keep
        // their default direction and the guard avoids calling a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
