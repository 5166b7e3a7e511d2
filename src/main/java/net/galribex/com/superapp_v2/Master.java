/*
 * Downloads a list of apps as JSON, shows their names, and opens the splash screen with a category
 * address for the tapped app. The request starts in onCreate. processFinish parses the reply into
 * two lists kept in the same order. The tap handler uses the list position to pick the matching
 * id.
 */
package net.galribex.com.superapp_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Master extends AppCompatActivity implements AsyncResponse {

    /**
     * Names shown in the list. The name at index i belongs to the id in Link at index i.
     */
    ArrayList appNames;
    ArrayList Link;
    ListView lst_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);

         appNames= new ArrayList();
        Link=new ArrayList();
        lst_all=(ListView)findViewById(R.id.lst_item_all);



        // application async Task

        PostResponseAsyncTask task = new PostResponseAsyncTask(this, this);
        task.execute("http://appfeed.example/superapp/allapp.php");

        lst_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Builds the address from the id at the tapped position and sends it as the "url"
                // extra.
                Intent in = new Intent(Master.this, SplashActivity.class);
                Bundle b = new Bundle();
                b.putString("url"," http://www.appfeed.example/superapp/jsonfile.php?cat=" + Link.get(position).toString());
                in.putExtras(b);
                startActivity(in);

            }
        });

    }
    @Override
    public void processFinish(String json) {

        try {
            ReadFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), "Could not read the app list ...", Toast.LENGTH_LONG).show();
        }

        // The adapter is set even when parsing failed, so it shows the names read before the
        // failure, or none.
        ArrayAdapter adapter =new ArrayAdapter(this,android.R.layout.simple_list_item_1,appNames);
        lst_all.setAdapter(adapter);


    }
    public void ReadFromJSON(String json) throws JSONException {

        JSONObject jsonObj= new JSONObject(json);
        JSONArray objArray = jsonObj.getJSONArray("deals");
        for (int i = 0; i < objArray.length(); i++) {
            JSONObject row = objArray.getJSONObject(i);
            // Each entry needs "app_name" and "App_id". A missing key throws and ends the loop.
            // The id is added first, so a name never goes without its id.
            Link.add(row.getString("App_id"));
            appNames.add(row.getString("app_name"));

        }
    }
}
