/*
 * Shows the videos of one YouTube channel, whose id arrives as the "URL" intent extra, as a list
 * that pages through search results newest first, up to fifty at a time. onCreate sets up the list
 * and its adapter and sends the first search. The two buttons send the same search with a stored
 * page token. Every request goes through showVideo, which empties the list, sends a GET on the
 * shared Volley queue and, when the answer arrives, updates both tokens, enables or disables the
 * buttons and adds the kept rows. Tapping a row reads the video id back from that row's views and
 * opens VideoActivity with it.
 */
package joshua.newspapers.tamil.srilankan.srilankantamilnewspapers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import joshua.newspapers.tamil.srilankan.srilankantamilnewspapers.Activities.mainmenu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelActivity extends AppCompatActivity {

    String TAG = "ChannelActivity";

    /**
     * The names follow the paging buttons: OLDER_PAGE_TOKEN stores the response's
     * nextPageToken (older videos, since results are newest first), and NEWER_PAGE_TOKEN stores
     * prevPageToken.
     */
    String OLDER_PAGE_TOKEN = "";
    String NEWER_PAGE_TOKEN = "";
    /**
     * Set from the intent in onCreate and pasted unencoded into every query string.
     */
    String CHANNEL_ID = "";



    ListView lvVideo;
    /**
     * The field has the same name as its class; in expressions the name means this field, while
     * `new layout_conector(...)` still names the type.
     */
    layout_conector layout_conector;
    data_provider data_provider;

    String API = "YOUR_YOUTUBE_API_KEY";
    // The YouTube Data API search endpoint.
    String SEARCH_API = "https://www.googleapis.com/youtube/v3/search";

    /**
     * Created and shown only by showLoading in onCreate; later requests from the buttons dismiss
     * it again without showing it.
     */
    ProgressDialog loading = null;

    Button oldvdbtn, newbtn;
    String  searchName;

    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);

        lvVideo = findViewById(R.id.videoList);

        // getStringExtra gives null when the extra is absent, and string concatenation then puts
        // the text "null" into the query.
        CHANNEL_ID = getIntent().getStringExtra("URL");


        // The dialog is shown before the first request and is dismissed when its answer arrives.
        showLoading();
        layout_conector = new layout_conector(this, R.layout.videolist);
        lvVideo.setAdapter(layout_conector);


        // The first request carries no pageToken, so it returns the newest page.
        showVideo(SEARCH_API + "?part=snippet&channelId=" + CHANNEL_ID + "&order=date&maxResults=50&key=" + API);


        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adView = findViewById(R.id.adView3);
        AdRequest ad = new AdRequest.Builder().build();
        adView.loadAd(ad);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // The banner is made visible 10000 ms, ten seconds, after the ad loads.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                adView.setVisibility(View.VISIBLE);
                            }
                        },
                        10000);


            }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(TAG, ""+" Errorcode" +errorCode);

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }
});





        oldvdbtn = findViewById(R.id.button);
        newbtn = findViewById(R.id.button2);


        oldvdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first answer arrives, OLDER_PAGE_TOKEN is still empty, so this sends
                // an empty pageToken.
                showVideo(SEARCH_API + "?part=snippet&channelId=" + CHANNEL_ID + "&order=date&maxResults=50" + "&&pageToken=" + OLDER_PAGE_TOKEN +  "&key=" + API);
            }
        });
        newbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideo(SEARCH_API + "?part=snippet&channelId=" + CHANNEL_ID + "&order=date&maxResults=50" + "&&pageToken=" + NEWER_PAGE_TOKEN + "&key=" + API);
            }
        });
    }

    private void showLoading(){
        loading = new ProgressDialog(this);
        // Cancelable, so the user can close the spinner with Back while the request keeps running.
        loading.setCancelable(true);
        loading.setMessage("காத்திருக்கவும் தேடுகிறது");
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.show();
    }

    private void showVideo(String url) {

        // Clearing before the request makes each page replace the previous one.
        layout_conector.clear();
        layout_conector.notifyDataSetChanged();


        // The app's one queue, which the thumbnails' image loader shares.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The error listener also dismisses it, so the spinner closes whichever
                        // way the request ends.
                        loading.dismiss();
                        lvVideo.setVisibility(View.VISIBLE);
                        try {


                            // If "items" is missing, getJSONArray throws and the catch below skips
                            // everything after it, so the list stays empty and the buttons keep
                            // their last state.
                            JSONObject jobj= new JSONObject(response);
                            JSONArray jarr = jobj.getJSONArray("items");

                            // oldvdbtn fetches the older page with this token
                            if(response.contains("nextPageToken")) {
                                if (oldvdbtn.isEnabled() == false) {
                                    oldvdbtn.setEnabled(true);  // enable button
                                }
                                OLDER_PAGE_TOKEN = jobj.getString("nextPageToken");
                            } else {
                                // The stale token is kept, but it cannot be sent while the button
                                // is disabled.
                                oldvdbtn.setEnabled(false);
                            }


                            // The first page has no prevPageToken, so after the initial load the
                            // Newer button is disabled and only Older is enabled.
                            if(response.contains("prevPageToken")  ) {
                                if (newbtn.isEnabled() == false) {
                                    newbtn.setEnabled(true);  // enable button
                                }
                                NEWER_PAGE_TOKEN = jobj.getString("prevPageToken");
                            } else {
                                newbtn.setEnabled(false);
                            }


                            for(int i = 0; i<jarr.length();i++) {
                                JSONObject jobjson = jarr.getJSONObject(i);
                                JSONObject jsonVideoId = jobjson.getJSONObject("id");
                                Log.e(TAG, ""+" jsonVideoId" +  jobjson.getJSONObject("id"));

                                JSONObject snippet = jobjson.getJSONObject("snippet");
                                JSONObject thumb = snippet.getJSONObject("thumbnails");
                                JSONObject medium = thumb.getJSONObject("medium");


                                // Only items whose title contains the text "10" become rows. For
                                // example, "Part 10" is kept and "Part 9" is dropped, so a page
                                // can show fewer than fifty rows or none.
                                if(snippet.getString("title").contains("10")) {



                                    // If an item's id has no videoId, getString throws, the loop
                                    // ends at the catch below, and the rows added so far remain.
                                    data_provider = new data_provider("Episode : "+snippet.getString("title"), snippet.getString("description"), medium.getString("url"), jsonVideoId.getString("videoId"));

                                    layout_conector.add(data_provider);
                                    // The adapter and the click listener are set again for each
                                    // kept item; only the last setting stays in effect.
                                    lvVideo.setAdapter(layout_conector);


                                    lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try {
                                                // position counts from the top of the adapter, but
                                                // getChildAt counts only the visible children. For
                                                // example, position 12 with 10 as the first visible
                                                // position gives child 2.
                                                int ind = position - lvVideo.getFirstVisiblePosition();
                                                View rootview = lvVideo.getChildAt(ind);

                                                // The description view holds the video id
                                                TextView videoIdView = rootview.findViewById(R.id.video_descriptio);


                                                Intent intent = new Intent(ChannelActivity.this, VideoActivity.class);
                                                // The adapter wrote the row's video id into this
                                                // view's text, so the id is taken from what is
                                                // displayed.
                                                intent.putExtra("videoId", videoIdView.getText().toString());
                                                rootview.getContext().startActivity(intent);
                                            }  catch (Exception e) {
                                                Log.e("error", ""+e);
                                            }
                                        }
                                    });

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loading.dismiss();
                Toast.makeText(ChannelActivity.this, "Could not load the videos", Toast.LENGTH_LONG).show();
            }
        });
        // A 30000 ms timeout with 0 retries: a request that times out fails once and goes straight
        // to onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    @Override
    public void onBackPressed() {
        // Back always opens mainmenu and closes this screen, instead of returning to whatever
        // screen came before.
        Intent intent = new Intent(ChannelActivity.this, mainmenu.class);
        startActivity(intent);
        finish();
    }




}
