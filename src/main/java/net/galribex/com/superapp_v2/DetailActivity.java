/*
 * Shows a single row from the extras of the starting intent: the title under the key "tiltle", the
 * description in a scrolling text view, and a picture loaded from the url under "image_pic". The
 * toolbar, up arrow, title font and right-to-left setup follow the same order as the other text
 * screens.
 */
package net.galribex.com.superapp_v2;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Shows one row: the extras "tiltle", "description" and "image_pic" that HomeActivity sends.
 */
public class DetailActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        HomeActivity.applyFontForToolbarTitle(this);
        forceRTLIfSupported();

        // getExtras() is null for an intent with no extras, so this screen must be started with
        // its extras filled in, as the list taps in the tests do.
        Bundle b = getIntent().getExtras();
        ((TextView) findViewById(R.id.textname)).setText(b.getString("tiltle"));
        TextView txtdescription = (TextView) findViewById(R.id.txtdec);
        txtdescription.setText(b.getString("description"));
        txtdescription.setMovementMethod(new ScrollingMovementMethod());
        // An empty picture url keeps the layout's logo.
        String image = b.getString("image_pic");
        if (image != null && !image.isEmpty()) {
            // Picasso downloads off the main thread and sets the image later. The logo shows while
            // the picture loads and is shown again if the load fails.
            Picasso.with(this).load(image).placeholder(R.drawable.logo_app).error(R.drawable.logo_app)
                    .into((ImageView) findViewById(R.id.imageView));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
