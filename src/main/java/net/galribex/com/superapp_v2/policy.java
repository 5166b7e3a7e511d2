/*
 * Shows the policy text in a scrolling view under a toolbar with an up button, using the home
 * screen's title font. The toolbar becomes the action bar before the up button and the font helper
 * use it. On API 17 and later the whole window is laid out right to left.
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

public class policy extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView txtpolice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        HomeActivity.applyFontForToolbarTitle(this);
        forceRTLIfSupported();
        txtpolice=(TextView) findViewById(R.id.textviewtitle);
        // Lets the text scroll inside the TextView itself.
        txtpolice.setMovementMethod(new ScrollingMovementMethod());
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
