/*
 * Screen where the user types a phone number and picks a country dial code, then moves on to
 * DetailsActivity with both values, showing an interstitial ad on the way. onCreate requests a
 * native ad, wires the views, fills the country spinner and hides the keyboard. A search click
 * shows the progress dialog and calls showIntAdd, which checks the field, builds the intent and
 * calls showInterstitial. The interstitial's error and dismissal callbacks then close the dialog
 * and start that intent. Shared state is selectedCountryCode (written by onItemSelected), plus
 * intent and dialog (read by the ad callbacks). onDestroy releases both ads.
 */
package com.prisazo.callernamelocationtracker.Location;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prisazo.callernamelocationtracker.MainActivity;
import com.prisazo.callernamelocationtracker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class LocationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Used as the log tag by the native ad callbacks.
     */
    private final String TAG = MainActivity.class.getSimpleName();

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    Button mSearchButton;
    EditText mEnterNumberEdt;
    private ActionBar mActionBar;
    Spinner mCountrySpinner;
    ArrayList<Model> spinnerList;
    /**
     * Dial code of the spinner entry last reported by onItemSelected. It is read only when a
     * search starts.
     */
    String selectedCountryCode;
    /**
     * Holds the intent built by the latest search. The interstitial callbacks start it later, so
     * it must outlive showIntAdd.
     */
    private Intent intent;

    /**
     * Shared by the click handler, showIntAdd and the interstitial callbacks, which all show or
     * dismiss this one instance.
     */
    private ProgressDialog dialog;

    String mNumber;
    private String mDeviceId;
    private AdView adView;
    private NativeAd nativeAd;
    /**
     * Assigned only in inflateAd. onAdLoaded looks the container up into a local variable instead.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout adView2;
    private InterstitialAd interstitialAd;
    /**
     * Gets the ad background drawable once a native ad has loaded.
     */
    private LinearLayout ad_ll_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // loadAd only starts an asynchronous request. Its onAdLoaded callback uses ad_ll_home,
        // which initComponent assigns in the next step.
        loadNativeAd();

        initComponent();
        // Created after initComponent but before any click can happen, so the click handler always
        // finds it set.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Ads Loading Please Wait....");
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is closed by showIntAdd on an empty field, else in the
                // interstitial onError and onInterstitialDismissed callbacks.
                dialog.show();
                showIntAdd();

            }
        });
        // Hides the soft keyboard if some view already holds focus when the screen is created.
        // With no focused view, nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void initComponent() {
        mSearchButton = (Button) findViewById(R.id.search_btn);
        mEnterNumberEdt = (EditText) findViewById(R.id.edt_enter_number);
        mCountrySpinner = (Spinner) findViewById(R.id.simple_spinner);
        // The back image closes this screen and returns to the previous one.
        ImageView mBackImg = (ImageView) findViewById(R.id.img_back);
        ad_ll_home = (LinearLayout) findViewById(R.id.ad_ll_home);

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spinnerData();
        // Setting the adapter makes the spinner report its initial selection, position 0. So
        // selectedCountryCode gets a value from the first entry without any user action.
        mCountrySpinner.setOnItemSelectedListener(this);
        // Gets the same spinnerList that onItemSelected indexes by position, so spinner positions
        // and list entries line up.
        Adapter customAdapter = new Adapter(LocationActivity.this, R.layout.custom_spinner_items, spinnerList, getResources());
        mCountrySpinner.setAdapter(customAdapter);


    }

    /**
     * Entries appear in list order and are looked up by position, so reordering changes the
     * default (first) country. Codes repeat, e.g. "+1" for Canada and USA. Only the entry's
     * dial code leaves this screen.
     */
    public void spinnerData() {
        // A new list is built on each call, so calling it again replaces the entries rather than
        // appending to them.
        spinnerList = new ArrayList<>();
        spinnerList.add(new Model("+91", "India"));
        spinnerList.add(new Model("+93", "Afghanistan"));
        spinnerList.add(new Model("+355", "Albania"));
        spinnerList.add(new Model("+213", "Algeria"));
        spinnerList.add(new Model("+684", "American Samoa"));
        spinnerList.add(new Model("+376", "Andorra"));
        spinnerList.add(new Model("+244", "Angola"));
        spinnerList.add(new Model("+268", "Anguilla"));
        spinnerList.add(new Model("+54", "Argentina"));
        // Some codes carry a trailing space, e.g. "+374 ". The text is passed on exactly as
        // stored.
        spinnerList.add(new Model("+374 ", "Armenia"));
        spinnerList.add(new Model("+297", "Aruba "));
        spinnerList.add(new Model("+247 ", "Ascension Island "));
        spinnerList.add(new Model("+61", "Australia"));
        spinnerList.add(new Model("+672 ", "Australian External Territories"));
        spinnerList.add(new Model("+43 ", "Austria "));
        spinnerList.add(new Model("+994 ", "Azerbaijan "));
        spinnerList.add(new Model("+242 ", "Bahamas"));
        spinnerList.add(new Model("+246 ", "Barbados"));
        spinnerList.add(new Model("+973 ", "Bahrain"));
        spinnerList.add(new Model("+880", "Bangladesh"));
        spinnerList.add(new Model("+375", "Belarus"));
        spinnerList.add(new Model("+32", "Belgium"));
        spinnerList.add(new Model("+591", "Bolivia"));
        spinnerList.add(new Model("+387", "Bosnia"));
        spinnerList.add(new Model("+55", "Brazil"));
        spinnerList.add(new Model("+359", "Bulgaria"));
        spinnerList.add(new Model("+237", "Cameroon"));
        spinnerList.add(new Model("+1", "Canada"));
        spinnerList.add(new Model("+235", "Chad"));
        spinnerList.add(new Model("+56", "Chile"));
        spinnerList.add(new Model("+86", "China"));
        spinnerList.add(new Model("+57", "Colombia"));
        spinnerList.add(new Model("+242", "Congo "));
        spinnerList.add(new Model("+506", "Costa Rica"));
        spinnerList.add(new Model("+385", "Croatia"));
        spinnerList.add(new Model("+53", "Cuba"));
        spinnerList.add(new Model("+357", "Cyprus"));
        spinnerList.add(new Model("+420", "Czech Republic"));
        spinnerList.add(new Model("+45", "Denmark"));
        spinnerList.add(new Model("+593", "Ecuador"));
        spinnerList.add(new Model("+20", "Egypt"));
        spinnerList.add(new Model("+503", "El Salvador"));
        spinnerList.add(new Model("+251", "Ethiopia"));
        spinnerList.add(new Model("+679", "Fiji"));
        spinnerList.add(new Model("+358", "Finland"));
        spinnerList.add(new Model("+33", "France"));
        spinnerList.add(new Model("+241", "Gabon"));
        spinnerList.add(new Model("+995", "Georgia"));
        spinnerList.add(new Model("+49", "Germany"));
        spinnerList.add(new Model("+233", "Ghana"));
        spinnerList.add(new Model("+350", "Gibraltar"));
        spinnerList.add(new Model("+30", "Greece "));
        spinnerList.add(new Model("+299", "Greenland "));
        spinnerList.add(new Model("+387", "Herzegovina"));
        spinnerList.add(new Model("+852", "Hong Kong"));
        spinnerList.add(new Model("+36", "Hungary"));
        spinnerList.add(new Model("+354", "Iceland "));
        spinnerList.add(new Model("+62", "Indonesia"));
        spinnerList.add(new Model("+98", "Iran"));
        spinnerList.add(new Model("+964", "Iraq"));
        spinnerList.add(new Model("+353", "Ireland"));
        spinnerList.add(new Model("+39", "Italy"));
        spinnerList.add(new Model("+225", "Ivory Coast"));
        spinnerList.add(new Model("+81", "Japan"));
        spinnerList.add(new Model("+962", "Jordan"));
        spinnerList.add(new Model("+7", "Kazakhstan"));
        spinnerList.add(new Model("+254", "Kenya"));
        spinnerList.add(new Model("+85", "Korea"));
        spinnerList.add(new Model("+965", "Kuwait"));
        spinnerList.add(new Model("+856", "Laos "));
        spinnerList.add(new Model("+371", "Latvia"));
        spinnerList.add(new Model("+961", "Lebanon"));
        spinnerList.add(new Model("+231", "Liberia"));
        spinnerList.add(new Model("+218", "Libya"));
        spinnerList.add(new Model("+41", "Liechtenstein"));
        spinnerList.add(new Model("+370", "Lithuania"));
        spinnerList.add(new Model("+352", "Luxembourg"));
        spinnerList.add(new Model("+60", "Malaysia "));
        spinnerList.add(new Model("+960", "Maldives "));
        spinnerList.add(new Model("+223", "Mali "));
        spinnerList.add(new Model("+230", "Mauritius "));
        spinnerList.add(new Model("+356", "Malta "));
        spinnerList.add(new Model("+52", "Mexico "));
        spinnerList.add(new Model("+373", "Moldova "));
        spinnerList.add(new Model("+377", "Monaco "));
        spinnerList.add(new Model("+976", "Mongolia "));
        spinnerList.add(new Model("+212", "Morocco "));
        spinnerList.add(new Model("+258", "Mozambique "));
        spinnerList.add(new Model("+95", "Myanmar "));
        spinnerList.add(new Model("+264", "Namibia "));
        spinnerList.add(new Model("+31", "Netherlands "));
        spinnerList.add(new Model("+687", "New Caledonia"));
        spinnerList.add(new Model("+977", " Nepal"));
        spinnerList.add(new Model("+64", "New Zealand"));
        spinnerList.add(new Model("+234", "Nigeria"));
        spinnerList.add(new Model("+850", "North Korea"));
        spinnerList.add(new Model("+47", "Norway"));
        spinnerList.add(new Model("+968", "Oman"));
        spinnerList.add(new Model("+92", "Pakistan"));
        spinnerList.add(new Model("+507", "Panama"));
        spinnerList.add(new Model("+595", "Paraguay"));
        spinnerList.add(new Model("+51", "Peru "));
        spinnerList.add(new Model("+63", "Philippines"));
        spinnerList.add(new Model("+48", "Poland "));
        spinnerList.add(new Model("+351", "Portugal "));
        spinnerList.add(new Model("+974", "Qatar"));
        spinnerList.add(new Model("+40", "Romania"));
        spinnerList.add(new Model("+70", "Russia"));
        spinnerList.add(new Model("+250", "Rwanda "));
        spinnerList.add(new Model("+966", "Saudi Arabia"));
        spinnerList.add(new Model("+221", "Senegal "));
        spinnerList.add(new Model("+381", "Serbia"));
        spinnerList.add(new Model("+248", "Seychelles"));
        spinnerList.add(new Model("+232", "Sierra Leone "));
        spinnerList.add(new Model("+65", "Singapore"));
        spinnerList.add(new Model("+421", "Slovakia"));
        spinnerList.add(new Model("+252", "Somalia"));
        spinnerList.add(new Model("+27", "South Africa"));
        spinnerList.add(new Model("+34", "Spain"));
        spinnerList.add(new Model("+94", "Sri Lanka"));
        spinnerList.add(new Model("+249", "Sudan"));
        spinnerList.add(new Model("+46", "Sweden "));
        spinnerList.add(new Model("+41", "Switzerland "));
        spinnerList.add(new Model("+963", "Syria"));
        spinnerList.add(new Model("+886", "Taiwan"));
        spinnerList.add(new Model("+255", "Tanzania"));
        spinnerList.add(new Model("+66", "Thailand "));
        spinnerList.add(new Model("+216", "Tunisia "));
        spinnerList.add(new Model("+90", "Turkey "));
        spinnerList.add(new Model("+256", "Uganda"));
        spinnerList.add(new Model("+256", "Uganda"));
        spinnerList.add(new Model("+7", "Ukraine"));
        spinnerList.add(new Model("+971", "United Arab Emirates"));
        spinnerList.add(new Model("+44", "United Kingdom"));
        spinnerList.add(new Model("+598", "Uruguay "));
        spinnerList.add(new Model("+1", "USA"));
        spinnerList.add(new Model("+7", "Uzbekistan "));
        spinnerList.add(new Model("+39", "Vatican City"));
        spinnerList.add(new Model("+58", "Venezuela "));
        spinnerList.add(new Model("+84", "Vietnam "));
        spinnerList.add(new Model("+967", "Yemen "));
        spinnerList.add(new Model("+38", "Yugoslavia"));
        spinnerList.add(new Model("+243", "Zaire"));
        spinnerList.add(new Model("+260", "Zambia "));
        spinnerList.add(new Model("+263", "Zimbabwe"));

    }

    private void showIntAdd() {
        // Only an exactly empty field is rejected. A field holding only spaces passes and is sent
        // on as the number.
        if (mEnterNumberEdt.getText().toString().equals("")) {
            // No ad is loading, so the dialog the click opened is closed here.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            mEnterNumberEdt.setError("Enter a number");
        } else {
            // The number is taken as typed, with no country code added. The code travels as a
            // separate extra.
            mNumber = mEnterNumberEdt.getText().toString();
            // String.valueOf turns the current code into the extra. For example, the default first
            // entry gives "+91". If no selection has been reported yet, the value is null and this
            // yields the text "null".
            String countryCode = String.valueOf(selectedCountryCode);
            intent = new Intent(LocationActivity.this, DetailsActivity.class);
            // The receiving screen gets the number and the code under these exact key strings.
            intent.putExtra("number_passed", mNumber);
            intent.putExtra("selected-country", countryCode);

            Log.e("selected country", countryCode);
            // Navigation does not happen here. It waits for the interstitial to fail or be
            // dismissed.
            showInterstitial();
        }
    }

    /**
     * Returns the MD5 digest of s's bytes (platform default charset) as lowercase hex, two digits
     * per byte, so 32 characters. If MD5 is unavailable it returns an empty string. s must not be
     * null, because getBytes is called on it.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 0xFF & widens each signed byte to 0–255 before formatting. For example, byte -1
            // becomes 255, which prints as "ff", and byte 10 prints as "0a".
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes spinnerList directly. For example, position 0 gives "+91"
        // and position 27 gives "+1" (Canada).
        selectedCountryCode = spinnerList.get(position).getCountryCode();
    }

    /**
     * selectedCountryCode keeps its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void loadNativeAd() {
        // The placement ID comes from string resources.
        nativeAd = new NativeAd(this, getString(R.string.native_id));
        nativeAd.setAdListener(new NativeAdListener() {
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
                // Renders the SDK's template view at its 300 height preset from the nativeAd
                // field, not from the ad parameter. It then appends that view to the container.
                View adView = NativeAdView.render(LocationActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
                // The container's background changes only after an ad has actually loaded. On a
                // load error it keeps its layout default.
                ad_ll_home.setBackgroundResource(R.drawable.add300);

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
     * Builds a custom native ad layout inside native_ad_container from the ad's metadata.
     * unregisterView runs first so the ad is detached from any view it was registered with before.
     */
    private void inflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(LocationActivity.this);
        // Inflate the Ad view.
        adView2 = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(adView2);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 puts the AdChoices icon first in its container.
        adChoicesContainer.addView(adChoicesView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView2.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView2.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView2.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView2.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView2.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView2.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView2.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, unlike GONE, keeps the button's space in the layout when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks. The media and icon views
        // are handed over as the ad's asset views.
        nativeAd.registerViewForInteraction(adView2, nativeAdMedia, nativeAdIcon, clickableViews);



    }

    /**
     * A new interstitial is created on each search, after the previous one is released. The
     * load-error path and the dismissal path both close the dialog and start the stored intent, so
     * the user reaches the next screen whether or not an ad appears. intent must already be set,
     * which showIntAdd does before calling here.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Uses a different placement ID resource from the native ad.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id3));

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                Toast.makeText(LocationActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Failure still leads on to the details screen, using the intent stored by
                // showIntAdd.
                startActivity(intent);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Starts the same stored intent as the error path, after the user closes the ad.
                startActivity(intent);
            }
        });
        // The load is asynchronous. The result arrives through onAdLoaded or onError above.
        interstitialAd.loadAd();

    }

    @Override
    protected void onDestroy() {
        // Releases the ads before the activity is torn down.
        if (interstitialAd != null) {
            // interstitialAd exists only after at least one search, hence the null check.
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            // nativeAd is set in onCreate but is still checked, like the interstitial.
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
