package net.galribex.com.superapp_v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen. Shows the logo, then opens HomeActivity with the extras it was given (Master
 * hands on a "url"), and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent home = new Intent(SplashActivity.this, HomeActivity.class);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    home.putExtras(extras);
                }
                startActivity(home);
                finish();
            }
        }, 1500);
    }
}
