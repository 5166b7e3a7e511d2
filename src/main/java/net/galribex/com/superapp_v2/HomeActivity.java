/*
 * Shows the list of stored items from the local database and keeps it current by downloading JSON
 * into that database. It also routes list taps to the detail screen, with an interstitial ad on
 * alternate taps. onCreate opens the database and fills the list. It starts a download when the
 * table is empty or when a "url" extra arrives. processFinish stores the reply and refills the
 * list. Fill_lst rebuilds the adapter from the database, with FlagValue choosing the row layout,
 * and the search box switches to the filtered overload. The interstitial field is created in
 * onResume, which runs after onCreate, so it exists before any tap reaches it.
 */
package net.galribex.com.superapp_v2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements AsyncResponse {


    private Toolbar toolbar;
    ListView lst;
    /**
     * Holds the rows behind the current adapter. Tap handlers index it by list position, so it has
     * to be replaced together with the adapter.
     */
    ArrayList<Listitem> lst_topic;
    /**
     * Row layout selector passed to the adapter. 1 picks the first row layout and any other value
     * picks the second; the style menu item toggles it between 1 and 2.
     */
    int FlagValue;
    /**
     * Kept as a field so the ad listener opens the detail built for the most recent tap when the
     * interstitial closes.
     */
    private Intent detail;
    /**
     * Address used by the next updatefromweb call. It is read when the task starts, so a later
     * change does not affect a download already running.
     */
    String url;
    DataBaseHelper db;



    @Override
    protected void onResume() {
        // Reloads the list from the database each time the screen returns, then creates a new
        // interstitial and starts loading it, replacing the one used before.
        Fill_lst(FlagValue);

            interstitial =new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.banner_dig));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        applyFontForToolbarTitle(this);

        forceRTLIfSupported();
        //auto layout from Right to Left //
        lst = (ListView) findViewById(R.id.lst_topics);
        FlagValue = 1;
        db = new DataBaseHelper(this);

        try {
            // Must succeed before any query below. A failure ends the app with an Error rather
            // than leaving the screen without data.
            db.createDataBase();
        } catch (IOException e) {
            throw new Error("UnableToCreateDatabase");
        }
        Fill_lst(FlagValue);
        Bundle  extras=getIntent().getExtras();
        url="http://www.appfeed.example/superapp/jsonfile.php?cat=2385";
        // An empty table forces a download. Without a network the method returns here, so the
        // extras check and the banner ad below are skipped.
        if (db.getProfilesCount()==0) {

            if(!isNetworkAvailable()){
                Toast.makeText(getBaseContext(), "Please Choose a internet Connection ... ", Toast.LENGTH_LONG).show();
                return;
            }else{
                Toast.makeText(getBaseContext(), "Download Data From Iternet ...", Toast.LENGTH_LONG).show();
                updatefromweb();
            }


        }

        // A "url" extra replaces the default address and starts another download. If the table was
        // empty, the download above has already started with the default address.
        if(extras != null) {
            url=extras.getString("url");
            updatefromweb();
        }




        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Reads every record and rebuilds the adapter with the given style. The click handler is set
     * again on each call and reads lst_topic, which this call replaces.
     */
    public void Fill_lst(int style) {
        lst_topic = new ArrayList<Listitem>();
        lst_topic = db.getAllrecord();
        lst.setAdapter(new Mycustadapter(lst_topic, HomeActivity.this, style));
        registerForContextMenu(lst);

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                detail = new Intent(HomeActivity.this, DetailActivity.class);
                Bundle b = new Bundle();
                // Only this handler passes the position as "id"; the filtered overload leaves it
                // out.
                b.putString("id", String.valueOf(i));
                b.putString("tiltle", lst_topic.get(i).getTitles());
                b.putString("description", lst_topic.get(i).getDescription());
                b.putString("image_pic", lst_topic.get(i).getimage());
                detail.putExtras(b);
                // Example: with an ad loaded, taps at positions 0, 2 and 4 take the ad path, while
                // taps at 1 and 3 open the detail directly.
                if (interstitial.isLoaded()) {

                    // every other item shows the interstitial before the detail screen
                    if (i % 2 == 0) {
                        // The placeholder screen opens first and the interstitial shows two
                        // seconds later. On this path the detail opens only from onAdClosed below.
                        Intent newint = new Intent(HomeActivity.this, popupads.class);
                        startActivity(newint);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                interstitial.show();

                            }


                        }, 2000);


                    } else {

                        startActivity(detail);
                    }


                } else {
                    startActivity(detail);

                }

                // Set on every tap, replacing the previous listener. It reads the detail field, so
                // the intent built for this tap is the one opened when the ad closes.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(detail);
                        super.onAdClosed();
                    }
                });





            }
        });
    }

    /**
     * An empty filter falls back to the full list, which is how the search box returns to all
     * rows; otherwise the database supplies only the matching records.
     */
    public void Fill_lst(int style,String filter) {
        lst_topic=new ArrayList<Listitem>();
        if (filter.isEmpty()||filter.equals("")){
        lst_topic = db.getAllrecord();
        }else{
        lst_topic = db.getFilterrecord(filter);
        }
        lst.setAdapter(new Mycustadapter(lst_topic, HomeActivity.this, style));
        registerForContextMenu(lst);

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                // Uses a local intent and no ad step, so taps on this list go straight to the
                // detail screen.
                Intent detail = new Intent(HomeActivity.this, DetailActivity.class);
                Bundle b = new Bundle();
                b.putString("tiltle", lst_topic.get(i).getTitles());
                b.putString("description", lst_topic.get(i).getDescription());
                b.putString("image_pic", lst_topic.get(i).getimage());
                detail.putExtras(b);
                startActivity(detail);


            }
        });
    }
    // title font
    public static void applyFontForToolbarTitle(Activity context){
        // Gives the asset font to the first TextView child whose text equals the activity title;
        // other children keep theirs. The font is loaded for each TextView met before the match.
        Toolbar toolbar = (Toolbar) context.findViewById(R.id.tool_bar);
        for(int i = 0; i < toolbar.getChildCount(); i++){
            View view = toolbar.getChildAt(i);
            if(view instanceof TextView){
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/DroidKufi-Regular.ttf");
                if(tv.getText().equals(context.getTitle())){
                    tv.setTypeface(titleFont);
                    break;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        // View layout direction exists only from API 17, so older devices keep the default
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

         // Collapsed to an icon by default. Closing the box reloads all rows, submitting runs the
         // filter, and typing alone changes nothing.
         SearchView searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setIconifiedByDefault(true);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
           @Override
           public boolean onClose() {
              Fill_lst(FlagValue);
               return false;
           }
       });
                 searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        Fill_lst(FlagValue,s);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        return false;
                    }
                });

        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int selectedId = item.getItemId();
        switch (selectedId) {
            case R.id.about:
                Intent aboutUs = new Intent(this, AboutActivity.class);
                startActivity(aboutUs);
                return true;
            case R.id.reatus:
                String appPackageName = getPackageName();
                try {
                    // Tries the store app first. If no activity handles the market link, the same
                    // page opens in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                return true;
            case R.id.update:
                // Downloads from url, which holds the default address or the one passed in the
                // extras.
                updatefromweb();
                return true;
            case R.id.devfrm:
                String devid="Sample+Developer";
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + devid)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + devid)));
                }
                return true;
            case R.id.policy:
                Intent policys = new Intent(this,policy .class);
                startActivity(policys);
                return true;
            case R.id.termsservice:
                Intent terms = new Intent(this,terms.class);
                startActivity(terms);
                return true;
            case R.id.copyrighted:
                Intent copyrighted = new Intent(this,  copyrighted.class);
                startActivity(copyrighted);
                return true;
            case R.id.style:
                // Toggles between the two row layouts and rebuilds the list so the change shows at
                // once.
                if (FlagValue == 1) {
                    FlagValue = 2;
                } else {
                    FlagValue = 1;
                }
                Fill_lst(FlagValue);
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void updatefromweb() {

        // Runs the request in the background; the reply comes back to processFinish on this
        // activity.
        PostResponseAsyncTask task = new PostResponseAsyncTask(this, this);
        task.execute(url);
    }

    @Override
    public void processFinish(String s) {
        // The table is emptied and refilled in one transaction. If parsing throws, it is rolled
        // back and the stored rows stay.
        SQLiteDatabase sql = db.getWritableDatabase();
        sql.beginTransaction();
        db.Clear_db();
        try {
            ReadFromJSON(s);
            sql.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), "Could not read the downloaded data ...", Toast.LENGTH_LONG).show();
        }
        sql.endTransaction();
        // Runs whether parsing succeeded or not, so after a failure the list shows the rows that
        // were kept.
        Fill_lst(FlagValue);
    }
    public void ReadFromJSON(String json) throws JSONException {

        // Expects an object with a "deals" array whose entries each need "title", "detailes" and
        // "picurl". A missing key throws, and processFinish then rolls back the whole batch. Every
        // row is stored with a fav value of "0".
        JSONObject jsonObj= new JSONObject(json);
        JSONArray objArray = jsonObj.getJSONArray("deals");
        for (int i = 0; i < objArray.length(); i++) {
            JSONObject row = objArray.getJSONObject(i);
            Listitem li = new Listitem(row.getString("title"), row.getString("detailes"), row.getString("picurl"),"0");
            db.addRow(li);

        }
    }
    /**
     * Created in onResume and read by the tap handler in Fill_lst.
     */
    private InterstitialAd interstitial;

}
