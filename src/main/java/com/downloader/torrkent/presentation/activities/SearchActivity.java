/*
 * Search screen: it loads a native ad and a banner, fills the AutoCompleteTextView with Google
 * suggestions while the text is short, and on search opens SearchResultActivity with the typed
 * name. Some static fields are shared with other screens. content seeds the field before the
 * screen is created. etSearch is read by SearchResultActivity and SecondApiActivity.
 * searchActivity is finished by SecondApiAdapter. onCreate must run before updateList, because it
 * creates both etSearch and requestQueue, which updateList uses. search also resets
 * Helper.searchResultModelsList, the list that SecondApiActivity later reads.
 */
package com.downloader.torrkent.presentation.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.downloader.torrkent.R;
import com.downloader.torrkent.presentation.settings.Helper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchActivity extends AppCompatActivity {
    private final String TAG = SearchActivity.class.getSimpleName();
    private ImageView image_back;


    /**
     * Read once in onCreate to prefill the search field; set by another screen before this one
     * starts.
     */
    public static String content;
    /**
     * Assigned in onCreate to the most recently created instance, so other screens can close it
     * and search can use it as a Toast context.
     */
    public static SearchActivity searchActivity;
    /**
     * Backing list of the current suggestion adapter. It is replaced by a new list on each short
     * keystroke, and that identity change is what lets updateList drop answers to older requests.
     */
    private ArrayList<String> names;
    private ArrayAdapter<String> adapter;
    /**
     * Static so the result screens can read the query text; holds the field of the most recently
     * created SearchActivity.
     */
    public static AutoCompleteTextView etSearch;

    private LinearLayout nativeAdLayout;
    private LinearLayout adView;
    private NativeAd nativeAd;
    private ProgressDialog progressDialog;
    private TextView text_another;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchm);


        loadNativeAd();
        image_back=findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        bannerAdView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();


        searchActivity = this;
        etSearch = findViewById(R.id.etSearch);
        // The main screen's search text arrives here through the Search command.
        etSearch.setText(content);
        // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions may drop down
        // after a single character.
        etSearch.setThreshold(0);
        names = new ArrayList<>();
        // One queue serves every keystroke; it stops with the screen.
        requestQueue = Volley.newRequestQueue(this);


        // The watcher is attached after setText(content), so the prefilled text does not fire a
        // suggestion request.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only texts of 0 to 3 characters request suggestions. Typing "abcd" sends
                // requests for "a", "ab" and "abc", and the fourth character sends none, so the
                // list for "abc" stays in place.
                if (s.toString().length() <= 3) {
                    // A fresh list makes every request still in flight hold a different list from
                    // names, so their answers are discarded.
                    names = new ArrayList<>();
                    updateList(s.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvError = findViewById(R.id.tvError);
    }

    private String url;

    /**
     * Encodes s as UTF-8, builds a suggest URL from it and queues a GET on requestQueue. The
     * answer is handled on the main thread by Volley, and only if names has not been replaced
     * since this call.
     */
    public  void updateList(String s) {
        String encodedQuery = "";
        try {
            encodedQuery = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Stored in a field but only used here to build the request.
        this.url = "http://suggestqueries.google.com/complete/search?client=firefox&q=" + encodedQuery;
        // The list of this request; a later keystroke replaces names, and this answer is dropped.
        final ArrayList<String> list = names;
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET, this.url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (list != names) {
                            return;
                        }
                        JSONArray json;
                        try {
                            // Suggestions are taken from the array at index 1. For a response like
                            // ["abc",["abc news","abcya"]], both strings are appended to names. If
                            // parsing throws, the exception is swallowed and the previous adapter
                            // stays attached; network errors are ignored as well.
                            json = response.getJSONArray(1);
                            for (int i = 0; i < json.length(); i++) {
                                String suggestion = json.getString(i);
                                names.add(suggestion);
                            }
                            // A new adapter is built for every accepted answer; its getView forces
                            // black text on each dropdown row.
                            adapter = new ArrayAdapter<String>(getApplicationContext(),
                                    android.R.layout.simple_list_item_1, names) {
                                @Override
                                public View getView(final int position, final View convertView, final ViewGroup parent) {
                                    final View v = super.getView(position, convertView, parent);
                                    final TextView tv = v.findViewById(android.R.id.text1);
                                    tv.setTextColor(Color.BLACK);
                                    return v;
                                }
                            };
                            etSearch.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Requests run on Volley's worker threads, and their listeners run back on the main
        // thread.
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue built in onCreate so its dispatchers end with the screen.
        requestQueue.stop();
    }

    /**
     * Creates the native ad, registers a listener whose onAdLoaded fills the layout, then starts
     * loading. The other callbacks only log.
     */
    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");

        // Set a listener to get notified on changes or when the native ad is clicked.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load.
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed.
                if (nativeAd == null || nativeAd != ad) {
                    // Skips callbacks for a null field or for an ad object other than the one held
                    // in nativeAd.
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);

                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Releases any view the ad was registered with, inflates the nativeadsss layout into
     * banner_container1, fills it from the ad's metadata and registers it for clicks. Each call
     * adds one more inflated layout to the container.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the AdChoicesView
        nativeAdLayout =  findViewById(R.id.banner_container1);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.nativeadsss, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Looked up on the whole window after addView, so it can find a container that lives
        // inside the newly inflated layout.
        LinearLayout adChoicesContainer =  findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed separately.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    private TextView tvError;
    private AdView bannerAdView;

    /**
     * An empty query puts an error on the field, and no connection shows a toast. Otherwise it
     * clears the shared result list, starts SearchResultActivity with the name, and shows
     * MainActivity's interstitial.
     */
    public void search(View view) throws IOException {

        String name = etSearch.getText().toString();
        if (TextUtils.isEmpty(name)) {
            etSearch.setError("Please Enter Search");
        } else {

            //check  Connection
            if (!CheckNetwork.isInternetAvailable(this)) {
                Toast.makeText(searchActivity, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = new ProgressDialog(SearchActivity.this);
                progressDialog.setTitle("Wait");
                progressDialog.setMessage("Please Wait While Featching Data");
                progressDialog.show();

                // The previous search's entries are dropped here; SecondApiActivity reads this
                // list.
                Helper.searchResultModelsList = new ArrayList<>();
                // Dismissed right after showing, since nothing between them waits on other work.
                progressDialog.dismiss();




                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                // SearchResultActivity reads this "name" extra as the title it searches for.
                intent.putExtra("name", name);
                startActivity(intent);
                // Shown after startActivity, using the static interstitial held by MainActivity.
                MainActivity.interstitialAd.show();
            }
        }

    }

    /**
     * Opens the screen that lists Helper.searchResultModelsList; that screen reads etSearch, so
     * this activity must already exist.
     */
    private void startSecondApiActivity() {
        Intent intent = new Intent(SearchActivity.this, SecondApiActivity.class);
        startActivity(intent);
    }


}
