// Stand-in for the banner AdView of Google's ad library, which no registry here serves: a plain
// View that the layout can hold. It fetches no ad; once asked for one it shows a grey slot.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }
}
