/*
 * Looks up the phone number passed in the launching intent and shows the validation result, with a
 * banner ad and a native ad around it. onCreate requests the ads, then initComponent binds the
 * views and reads the intent extras; only after that can networkCall build the request from the
 * country code and number. The request runs on NumberAsyncTask: httpCalls fetches the body,
 * filterJSON parses it into the shared pojo field, and onPostExecute copies that field into the
 * text views. The map button reads those text views back, so it forwards whatever the last lookup
 * displayed.
 */
package com.prisazo.callernamelocationtracker.Location;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisazo.callernamelocationtracker.BankingService.Bank_service_activity;
import com.prisazo.callernamelocationtracker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends AppCompatActivity {

    private final String TAG = Bank_service_activity.class.getSimpleName();
    boolean mValidBoolean;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private LinearLayout adView2;
    TextView validTv;
    TextView intFormatTv;
    TextView localFormatTv;
    TextView countryNameDetailTv;
    TextView locationDetailTv;
    TextView carrierTv;
    TextView lineTypeTv;
    Button mViewMapBtn;
    /**
     * Written by filterJSON on the worker thread and read by onPostExecute on the main thread; it
     * stays null if the request or the parsing fails, and then no view is updated.
     */
    Pojo pojo;
    String updateTime;
    String gotNumber;
    String gotCountryCode;
    ConnectivityManager cm;
    private String mDeviceId;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);


        showbanner();
        nativebanner();


        // Must run before networkCall, which uses the cm, gotNumber and gotCountryCode values set
        // here.
        initComponent();

        mViewMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap();
            }
        });

        // The lookup runs once per onCreate; when offline only a toast is shown, and nothing here
        // retries it.
        networkCall();
    }

    public void initComponent() {

        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        validTv = (TextView) findViewById(R.id.valid_details_tv);
        localFormatTv = (TextView) findViewById(R.id.local_format_details_tv);
        carrierTv = (TextView) findViewById(R.id.carrier_details_tv);
        lineTypeTv = (TextView) findViewById(R.id.line_type_details_tv);
        countryNameDetailTv = (TextView) findViewById(R.id.country_name_details_tv);
        locationDetailTv = (TextView) findViewById(R.id.location_details_tv);
        mViewMapBtn = (Button) findViewById(R.id.view_map_btn);

        mDeviceId = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        Intent i = getIntent();
        // If either extra is missing, getStringExtra gives null, and the string concatenation in
        // networkCall turns it into the text "null".
        gotNumber = i.getStringExtra("number_passed");
        gotCountryCode = i.getStringExtra("selected-country");

    }

    public void networkCall() {

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check has to
        // come first.
        boolean isConnected = (networkInfo != null &&
                networkInfo.isConnected());
        if (isConnected) {
            // Records when the request was started, not when the response arrived.
            updateTime = new Date().toString();
            String encodedNumber;
            try {
                // Code and number are joined before encoding, e.g. "+91" and "9876543210" become
                // "%2B919876543210", because URLEncoder turns '+' into %2B.
                encodedNumber = URLEncoder.encode(gotCountryCode + gotNumber, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Java requires every platform to support UTF-8, so this branch is not expected to
                // run; if it does, the screen stays empty.
                return;
            }
            // The host can be overridden through the numberapi.base system property; the encoded
            // number goes in as a query parameter.
            String url = System.getProperty("numberapi.base", "https://apilayer.net") + "/api/validate?access_key=YOUR_ACCESS_KEY&number=" + encodedNumber;


            NumberAsyncTask processAsyncTask = new NumberAsyncTask();
            // The URL is the single vararg, which doInBackground reads as strings[0].
            processAsyncTask.execute(url);
        } else {
            Toast.makeText(this, "Please Press Refresh", Toast.LENGTH_LONG).show();
        }
    }

    public class NumberAsyncTask extends AsyncTask<String, Void, Pojo> {
        @Override
        protected Pojo doInBackground(String... strings) {

            String resultJSON = httpCalls(strings[0]);
            // filterJSON returns nothing and writes its result to the pojo field, which is what
            // this method then returns.
            filterJSON(resultJSON);
            return pojo;


        }

        @Override
        protected void onPostExecute(Pojo s) {

            // Nothing to show when the lookup failed
            if (pojo == null) {
                return;
            }

            // valid is a boolean, so it is shown as the text "true" or "false".
            validTv.setText(String.valueOf(pojo.getValid()));
            localFormatTv.setText(pojo.getLocalFormat());
            countryNameDetailTv.setText(pojo.getCountryName());
            lineTypeTv.setText(pojo.getLine_type());
            carrierTv.setText(pojo.getCarrier());
            locationDetailTv.setText(pojo.getLocation());
            // Compares the displayed location and carrier with the empty string and, when they
            // match, shows the literal text "null" instead.
            if (locationDetailTv.getText().equals("")) {
                locationDetailTv.setText("null");
            }
            if (carrierTv.getText().equals("")) {
                carrierTv.setText("null");
            }

        }

    }

    private String httpCalls(String url) {
        HttpURLConnection httpURLConnection = null;
        // Lines are joined without separators, which is enough for a single JSON body. Returns
        // null on any I/O or URL error, and filterJSON treats null as a failed request.
        String data = "";
        try {
            URL URlink = new URL(url);

            httpURLConnection = (HttpURLConnection) URlink.openConnection();
            httpURLConnection.connect();

            // HttpURLConnection throws an IOException here for HTTP error statuses, which lands in
            // the catch below and makes the method return null.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            Log.e("http:", "run");


            String line;

            while (true) {

                line = bufferedReader.readLine();
                if (line == null) break;
                data = data + line;

            }
            bufferedReader.close();
            Log.e("Httpe", "Data=" + data);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on both error paths, so the connection is released either way.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return data;
    }

    private void filterJSON(String s) {
        if (s == null) {
            return;
        }
        try {
            // Each key below is read with a get method that throws JSONException when the key is
            // absent, so a response missing any field leaves pojo unchanged.
            JSONObject jsonObject = new JSONObject(s);


            mValidBoolean = jsonObject.getBoolean("valid");
            Log.e("valid checker", String.valueOf(mValidBoolean));


            String localCode = jsonObject.getString("local_format");

            String counName = jsonObject.getString("country_name");

            String location = jsonObject.getString("location");

            String carri = jsonObject.getString("carrier");

            String lineType = jsonObject.getString("line_type");

            // pojo is assigned only after all six fields have parsed, so a partial response never
            // yields a half-filled object.
            pojo = new Pojo(counName, location, carri, lineType, mValidBoolean, localCode);
            Log.e("pojodata", pojo.getCountryName());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void showMap() {

        // A blank country name means no lookup result is on screen, so the map is not opened.
        if (countryNameDetailTv.getText().toString().equals("") || countryNameDetailTv.getText().toString() == null) {
            Toast.makeText(DetailsActivity.this, "Invalid number data", Toast.LENGTH_SHORT).show();
            return;
        } else {

            Intent i = new Intent(DetailsActivity.this, MapActivity.class);
            // The map screen receives the displayed texts, including any "null" placeholders set
            // in onPostExecute.
            i.putExtra("number", localFormatTv.getText().toString());
            i.putExtra("location", locationDetailTv.getText().toString());
            i.putExtra("country", countryNameDetailTv.getText().toString());
            startActivity(i);
        }


    }

    /**
     * Hex digest of s. Each byte gives two lowercase digits, e.g. 0x0A becomes "0a" and 0xAB becomes
     * "ab", so the result is 32 characters. Returns "" if MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (byte aMessageDigest : messageDigest) {
                // 0xFF & widens the signed byte to the range 0..255 so a negative byte is not
                // sign-extended, e.g. -1 becomes 255 and prints "ff".
                hexString.append(String.format("%02x", 0xFF & aMessageDigest));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void showbanner() {
        // Created and started here; onDestroy releases it.
        adView = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.banner_container);

        linearLayout.addView(adView);

        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the banners before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        super.onDestroy();
    }

    private void nativebanner() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.native_banner_id));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores callbacks for any other ad instance, so only the current nativeBannerAd
                // is inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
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
        nativeBannerAd.loadAd();

    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(DetailsActivity.this);
        // Inflate the Ad view.
        adView2 = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView2);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView2.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(DetailsActivity.this, nativeBannerAd, true);
        // Index 0 places the AdChoices view first among the container's children.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = adView2.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView2.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView2.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView2.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView2.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Only the title and the call-to-action button are listed as clickable; the icon view is
        // passed separately so the ad SDK can fill it.
        nativeBannerAd.registerViewForInteraction(
                adView2,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onResume() {
        // Only calls the superclass; the lookup is not repeated when the screen resumes.
        super.onResume();
    }
}
