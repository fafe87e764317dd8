/*
 * Takes a phone number and a country dialing code from the user, shows a full-screen ad, and then
 * opens DetailsActivity with both values. onCreate starts a native ad load and wires the views,
 * and initComponent fills the country list that the spinner callback reads by position. The search
 * button shows a wait dialog and calls showIntAdd. That method checks the number, stores a ready
 * intent in a field and calls showInterstitial. The interstitial listener closes the dialog and
 * starts that stored intent when the ad is dismissed or fails, so the intent, the dialog and
 * selectedCountryCode are state shared across these callbacks.
 */
package com.prisazo.callernamelocationtracker.SearchUser;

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

import com.prisazo.callernamelocationtracker.Location.Adapter;
import com.prisazo.callernamelocationtracker.Location.DetailsActivity;
import com.prisazo.callernamelocationtracker.Location.Model;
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

/**
 * The activity is its own spinner listener, so the spinner calls back into onItemSelected on this
 * instance with the position of the chosen entry in spinnerList.
 */
public class SearchActivity extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener {

    /**
     * These view fields are assigned in initComponent, which onCreate calls before the click
     * listener that uses them is attached.
     */
    Button mSearchButton;
    EditText mEnterNumberEdt;
    Spinner mCountrySpinner;
    /**
     * The log tag is taken from MainActivity's simple name, so entries logged here appear under
     * that class's name.
     */
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Kept as a field so the load listener can render it once it arrives and onDestroy can release
     * it.
     */
    private NativeAd nativeAd;//fb ads
    /**
     * Holds the most recent interstitial; showInterstitial replaces it on each search, and
     * onDestroy releases whichever one is current.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private AdView adView;

    /**
     * mNumber holds the raw text from the number field; selectedCountryCode holds the dial code of
     * the current spinner entry, or null until the spinner first reports a selection.
     */
    String mNumber, selectedCountryCode;
    /**
     * Built in showIntAdd and started later from the interstitial callbacks, so it must be set
     * before showInterstitial runs.
     */
    private Intent intent;
    /**
     * Shown on every search tap and closed on the empty-number path, after the interstitial is
     * dismissed, or on an ad error.
     */
    private ProgressDialog dialog;
    private ActionBar mActionBar;
    /**
     * Filled by spinnerData; list positions line up with spinner positions, which onItemSelected
     * relies on.
     */
    ArrayList<Model> spinnerList;
    private String mDeviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The native ad request starts before the views are looked up, but its result comes back
        // through a listener, and that listener reads ad_ll_home and the native container then.
        loadNativeAd();

        // Must run before the click listener below is attached, because mSearchButton is assigned
        // in initComponent.
        initComponent();
        // The dialog is created once and reused for every search; each tap calls show again on the
        // same instance.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Ads Loading Please Wait....");


        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the number is checked, so showIntAdd must close it
                // itself when the field is empty.
                dialog.show();
                showIntAdd();
            }
        });
        // Hides the soft keyboard only if some view already has focus at this point in onCreate;
        // when getCurrentFocus returns null nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Looks up the views, wires the back button and fills the spinner. The spinner data must exist
     * before the adapter is set, because setting the adapter can trigger onItemSelected, which
     * indexes spinnerList.
     */
    public void initComponent() {
        mSearchButton = (Button) findViewById(R.id.search_btn);
        mEnterNumberEdt = (EditText) findViewById(R.id.edt_enter_number);
        mCountrySpinner = (Spinner) findViewById(R.id.simple_spinner);
        ImageView imageView = (ImageView) findViewById(R.id.img_back);
        // Assigned here and not where the field is declared; the native ad listener changes this
        // layout's background after an ad loads.
        ad_ll_home = (LinearLayout) findViewById(R.id.ad_ll_home);

        // The back arrow finishes this activity, which returns to whatever screen launched it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Fills spinnerList before the adapter below is built from it.
        spinnerData();

        // Spinner reports its initial selection through onItemSelected, so selectedCountryCode
        // normally holds the first entry's dial code without any user action.
        mCountrySpinner.setOnItemSelectedListener(this);
        // The adapter receives the same list object that onItemSelected reads, so position n in
        // the spinner is always spinnerList.get(n).
        mCountrySpinner.setAdapter(new Adapter(this, R.layout.custom_spinner_items, spinnerList, getResources()));

    }

    /**
     * Builds the country list shown in the spinner. List order is spinner order, and
     * onItemSelected looks entries up by position. Dialing codes repeat across entries (Canada and
     * USA both use "+1"), so a code does not identify a country. Spaces inside the strings are
     * kept as written, and a dial code reaches DetailsActivity unchanged, e.g. "+374 " with its
     * trailing space.
     */
    public void spinnerData() {
        // A new list is made on each call, so calling this again replaces the old entries.
        spinnerList = new ArrayList<>();
        Model m1 = new Model("+91", "India");
        spinnerList.add(m1);
        Model m2 = new Model("+93", "Afghanistan");
        spinnerList.add(m2);
        Model m3 = new Model("+355", "Albania");
        spinnerList.add(m3);
        Model m4 = new Model("+213", "Algeria");
        spinnerList.add(m4);
        Model m5 = new Model("+684", "American Samoa");
        spinnerList.add(m5);
        Model m6 = new Model("+376", "Andorra");
        spinnerList.add(m6);
        Model m7 = new Model("+244", "Angola");
        spinnerList.add(m7);
        Model m8 = new Model("+268", "Anguilla");
        spinnerList.add(m8);
        Model m9 = new Model("+54", "Argentina");
        spinnerList.add(m9);
        // Example of kept spacing: choosing Armenia, position 9, sets selectedCountryCode to "+374
        // " with the space included.
        Model m10 = new Model("+374 ", "Armenia");
        spinnerList.add(m10);
        Model m11 = new Model("+297", "Aruba ");
        spinnerList.add(m11);
        Model m12 = new Model("+247 ", "Ascension Island ");
        spinnerList.add(m12);
        Model m13 = new Model("+61", "Australia");
        spinnerList.add(m13);
        Model m14 = new Model("+672 ", "Australian External Territories");
        spinnerList.add(m14);
        Model m15 = new Model("+43 ", "Austria ");
        spinnerList.add(m15);
        Model m16 = new Model("+994 ", "Azerbaijan ");
        spinnerList.add(m16);
        Model m17 = new Model("+242 ", "Bahamas");
        spinnerList.add(m17);
        Model m18 = new Model("+246 ", "Barbados");
        spinnerList.add(m18);
        Model m19 = new Model("+973 ", "Bahrain");
        spinnerList.add(m19);
        Model m20 = new Model("+880", "Bangladesh");
        spinnerList.add(m20);
        Model m21 = new Model("+375", "Belarus");
        spinnerList.add(m21);
        Model m22 = new Model("+32", "Belgium");
        spinnerList.add(m22);
        Model m23 = new Model("+591", "Bolivia");
        spinnerList.add(m23);
        Model m24 = new Model("+387", "Bosnia");
        spinnerList.add(m24);
        Model m25 = new Model("+55", "Brazil");
        spinnerList.add(m25);
        Model m26 = new Model("+359", "Bulgaria");
        spinnerList.add(m26);
        Model m27 = new Model("+237", "Cameroon");
        spinnerList.add(m27);
        // Position 27 maps to "+1"; the USA entry at position 135 maps to the same code, so the
        // receiving screen cannot tell them apart.
        Model m28 = new Model("+1", "Canada");
        spinnerList.add(m28);
        Model m29 = new Model("+235", "Chad");
        spinnerList.add(m29);
        Model m30 = new Model("+56", "Chile");
        spinnerList.add(m30);
        Model m31 = new Model("+86", "China");
        spinnerList.add(m31);
        Model m32 = new Model("+57", "Colombia");
        spinnerList.add(m32);
        Model m33 = new Model("+242", "Congo ");
        spinnerList.add(m33);
        Model m34 = new Model("+506", "Costa Rica");
        spinnerList.add(m34);
        Model m35 = new Model("+385", "Croatia");
        spinnerList.add(m35);
        Model m36 = new Model("+53", "Cuba");
        spinnerList.add(m36);
        Model m37 = new Model("+357", "Cyprus");
        spinnerList.add(m37);
        Model m38 = new Model("+420", "Czech Republic");
        spinnerList.add(m38);
        Model m39 = new Model("+45", "Denmark");
        spinnerList.add(m39);
        Model m40 = new Model("+593", "Ecuador");
        spinnerList.add(m40);
        Model m41 = new Model("+20", "Egypt");
        spinnerList.add(m41);
        Model m42 = new Model("+503", "El Salvador");
        spinnerList.add(m42);
        Model m43 = new Model("+251", "Ethiopia");
        spinnerList.add(m43);
        Model m44 = new Model("+679", "Fiji");
        spinnerList.add(m44);
        Model m45 = new Model("+358", "Finland");
        spinnerList.add(m45);
        Model m46 = new Model("+33", "France");
        spinnerList.add(m46);
        Model m47 = new Model("+241", "Gabon");
        spinnerList.add(m47);
        Model m48 = new Model("+995", "Georgia");
        spinnerList.add(m48);
        Model m49 = new Model("+49", "Germany");
        spinnerList.add(m49);
        Model m50 = new Model("+233", "Ghana");
        spinnerList.add(m50);
        Model m51 = new Model("+350", "Gibraltar");
        spinnerList.add(m51);
        Model m52 = new Model("+30", "Greece ");
        spinnerList.add(m52);
        Model m53 = new Model("+299", "Greenland ");
        spinnerList.add(m53);
        Model m54 = new Model("+387", "Herzegovina");
        spinnerList.add(m54);
        Model m55 = new Model("+852", "Hong Kong");
        spinnerList.add(m55);
        Model m56 = new Model("+36", "Hungary");
        spinnerList.add(m56);
        Model m57 = new Model("+354", "Iceland ");
        spinnerList.add(m57);
        Model m58 = new Model("+62", "Indonesia");
        spinnerList.add(m58);
        Model m59 = new Model("+98", "Iran");
        spinnerList.add(m59);
        Model m60 = new Model("+964", "Iraq");
        spinnerList.add(m60);
        Model m61 = new Model("+353", "Ireland");
        spinnerList.add(m61);
        Model m62 = new Model("+39", "Italy");
        spinnerList.add(m62);
        Model m63 = new Model("+225", "Ivory Coast");
        spinnerList.add(m63);
        Model m64 = new Model("+81", "Japan");
        spinnerList.add(m64);
        Model m65 = new Model("+962", "Jordan");
        spinnerList.add(m65);
        Model m66 = new Model("+7", "Kazakhstan");
        spinnerList.add(m66);
        Model m67 = new Model("+254", "Kenya");
        spinnerList.add(m67);
        Model m68 = new Model("+85", "Korea");
        spinnerList.add(m68);
        Model m69 = new Model("+965", "Kuwait");
        spinnerList.add(m69);
        Model m70 = new Model("+856", "Laos ");
        spinnerList.add(m70);
        Model m71 = new Model("+371", "Latvia");
        spinnerList.add(m71);
        Model m72 = new Model("+961", "Lebanon");
        spinnerList.add(m72);
        Model m73 = new Model("+231", "Liberia");
        spinnerList.add(m73);
        Model m74 = new Model("+218", "Libya");
        spinnerList.add(m74);
        Model m75 = new Model("+41", "Liechtenstein");
        spinnerList.add(m75);
        Model m76 = new Model("+370", "Lithuania");
        spinnerList.add(m76);
        Model m77 = new Model("+352", "Luxembourg");
        spinnerList.add(m77);
        Model m78 = new Model("+60", "Malaysia ");
        spinnerList.add(m78);
        Model m79 = new Model("+960", "Maldives ");
        spinnerList.add(m79);
        Model m80 = new Model("+223", "Mali ");
        spinnerList.add(m80);
        Model m81 = new Model("+230", "Mauritius ");
        spinnerList.add(m81);
        Model m82 = new Model("+356", "Malta ");
        spinnerList.add(m82);
        Model m83 = new Model("+52", "Mexico ");
        spinnerList.add(m83);
        Model m84 = new Model("+373", "Moldova ");
        spinnerList.add(m84);
        Model m85 = new Model("+377", "Monaco ");
        spinnerList.add(m85);
        Model m86 = new Model("+976", "Mongolia ");
        spinnerList.add(m86);
        Model m87 = new Model("+212", "Morocco ");
        spinnerList.add(m87);
        Model m88 = new Model("+258", "Mozambique ");
        spinnerList.add(m88);
        Model m89 = new Model("+95", "Myanmar ");
        spinnerList.add(m89);
        Model m90 = new Model("+264", "Namibia ");
        spinnerList.add(m90);
        Model m91 = new Model("+31", "Netherlands ");
        spinnerList.add(m91);
        Model m92 = new Model("+687", "New Caledonia");
        spinnerList.add(m92);
        Model m93 = new Model("+977", " Nepal");
        spinnerList.add(m93);
        Model m94 = new Model("+64", "New Zealand");
        spinnerList.add(m94);
        Model m95 = new Model("+234", "Nigeria");
        spinnerList.add(m95);
        Model m96 = new Model("+850", "North Korea");
        spinnerList.add(m96);
        Model m97 = new Model("+47", "Norway");
        spinnerList.add(m97);
        Model m98 = new Model("+968", "Oman");
        spinnerList.add(m98);
        Model m99 = new Model("+92", "Pakistan");
        spinnerList.add(m99);
        Model m100 = new Model("+507", "Panama");
        spinnerList.add(m100);
        Model m101 = new Model("+595", "Paraguay");
        spinnerList.add(m101);
        Model m102 = new Model("+51", "Peru ");
        spinnerList.add(m102);
        Model m103 = new Model("+63", "Philippines");
        spinnerList.add(m103);
        Model m104 = new Model("+48", "Poland ");
        spinnerList.add(m104);
        Model m105 = new Model("+351", "Portugal ");
        spinnerList.add(m105);
        Model m106 = new Model("+974", "Qatar");
        spinnerList.add(m106);
        Model m107 = new Model("+40", "Romania");
        spinnerList.add(m107);
        Model m108 = new Model("+70", "Russia");
        spinnerList.add(m108);
        Model m109 = new Model("+250", "Rwanda ");
        spinnerList.add(m109);
        Model m110 = new Model("+966", "Saudi Arabia");
        spinnerList.add(m110);
        Model m111 = new Model("+221", "Senegal ");
        spinnerList.add(m111);
        Model m112 = new Model("+381", "Serbia");
        spinnerList.add(m112);
        Model m113 = new Model("+248", "Seychelles");
        spinnerList.add(m113);
        Model m114 = new Model("+232", "Sierra Leone ");
        spinnerList.add(m114);
        Model m115 = new Model("+65", "Singapore");
        spinnerList.add(m115);
        Model m116 = new Model("+421", "Slovakia");
        spinnerList.add(m116);
        Model m117 = new Model("+252", "Somalia");
        spinnerList.add(m117);
        Model m118 = new Model("+27", "South Africa");
        spinnerList.add(m118);
        Model m119 = new Model("+34", "Spain");
        spinnerList.add(m119);
        Model m120 = new Model("+94", "Sri Lanka");
        spinnerList.add(m120);
        Model m121 = new Model("+249", "Sudan");
        spinnerList.add(m121);
        Model m122 = new Model("+46", "Sweden ");
        spinnerList.add(m122);
        Model m123 = new Model("+41", "Switzerland ");
        spinnerList.add(m123);
        Model m124 = new Model("+963", "Syria");
        spinnerList.add(m124);
        Model m125 = new Model("+886", "Taiwan");
        spinnerList.add(m125);
        Model m126 = new Model("+255", "Tanzania");
        spinnerList.add(m126);
        Model m127 = new Model("+66", "Thailand ");
        spinnerList.add(m127);
        Model m128 = new Model("+216", "Tunisia ");
        spinnerList.add(m128);
        Model m129 = new Model("+90", "Turkey ");
        spinnerList.add(m129);
        Model m130 = new Model("+256", "Uganda");
        spinnerList.add(m130);
        Model m131 = new Model("+256", "Uganda");
        spinnerList.add(m131);
        Model m132 = new Model("+7", "Ukraine");
        spinnerList.add(m132);
        Model m133 = new Model("+971", "United Arab Emirates");
        spinnerList.add(m133);
        Model m134 = new Model("+44", "United Kingdom");
        spinnerList.add(m134);
        Model m135 = new Model("+598", "Uruguay ");
        spinnerList.add(m135);
        Model m136 = new Model("+1", "USA");
        spinnerList.add(m136);
        Model m137 = new Model("+7", "Uzbekistan ");
        spinnerList.add(m137);
        Model m138 = new Model("+39", "Vatican City");
        spinnerList.add(m138);
        Model m139 = new Model("+58", "Venezuela ");
        spinnerList.add(m139);
        Model m140 = new Model("+84", "Vietnam ");
        spinnerList.add(m140);
        Model m141 = new Model("+967", "Yemen ");
        spinnerList.add(m141);
        Model m142 = new Model("+38", "Yugoslavia");
        spinnerList.add(m142);
        Model m143 = new Model("+243", "Zaire");
        spinnerList.add(m143);
        Model m144 = new Model("+260", "Zambia ");
        spinnerList.add(m144);
        Model m145 = new Model("+263", "Zimbabwe");
        spinnerList.add(m145);

    }

    /**
     * Checks the number field and, when it has text, prepares the DetailsActivity intent and
     * starts the interstitial. The activity only moves on from the interstitial callbacks.
     */
    private void showIntAdd() {

        // Only an exactly empty field is refused; text made of spaces counts as a number and is
        // passed on as typed.
        if (mEnterNumberEdt.getText().toString().equals("")) {
            if (dialog.isShowing()) {
                // Closes the dialog that the click handler opened, so an empty search does not
                // leave it on screen.
                dialog.dismiss();
            }
            // Shows an inline error on the field; no intent is built and no ad is requested on
            // this path.
            mEnterNumberEdt.setError("Enter a number");

        } else {
            // The number is passed exactly as typed, with no trimming or formatting.
            mNumber = mEnterNumberEdt.getText().toString();
            // If no item has been selected yet, selectedCountryCode is null and this produces the
            // text "null" instead of a null extra.
            String countryCode = String.valueOf(selectedCountryCode);
            // The intent is stored in a field, not started here, because the interstitial listener
            // starts it later.
            intent = new Intent(SearchActivity.this, DetailsActivity.class);
            // DetailsActivity reads these two extras by the keys "number_passed" and
            // "selected-country".
            intent.putExtra("number_passed", mNumber);
            intent.putExtra("selected-country", countryCode);
            // Logs the chosen code at error level. Example: with India selected the logged value
            // is "+91".
            Log.e("selected country", countryCode);
            // From here the flow continues only through the interstitial's dismissed or error
            // callback.
            showInterstitial();

        }

    }


    public String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte aMessageDigest : messageDigest) hexString.append(String.format("%02x", 0xFF & aMessageDigest));
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The spinner calls this when an entry is chosen, and also for the initial selection once the
     * adapter is set. The position indexes spinnerList directly.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the entry's dialing code, not the country; the code is what goes to
        // DetailsActivity, which puts it before the number.
        selectedCountryCode = spinnerList.get(position).getCountryCode();

    }

    /**
     * Leaves selectedCountryCode unchanged, so the last chosen code stays in use.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Requests one native ad for this screen. When it loads, it is rendered into the native ad
     * container; load errors are only logged, and the screen keeps working without the ad.
     */
    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, getString(R.string.native_id));
        // The listener is set before loadAd is called, so no callback from the request can be
        // missed.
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
                // Native ad is loaded and ready to be displayed
                // Inflate Native Ad into Container
                View adView2 = NativeAdView.render(SearchActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                // The container is looked up inside the callback, which runs after setContentView,
                // so the view exists by then.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                // Adds the rendered view each time this callback runs; the request is made once
                // per onCreate, so normally one ad view is added.
                nativeAdContainer.addView(adView2);
                // The background changes only after a successful load; if the ad fails, the layout
                // keeps the background it had in the XML.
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

    private LinearLayout adView2;
    /**
     * ad_ll_home is assigned in initComponent and read in the native ad's onAdLoaded callback.
     */
    private LinearLayout nativeAdContainer, ad_ll_home;

    private void inflateAd(NativeAd nativeAd) {

        nativeAd.unregisterView();
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // Inflate the native ad layout into the container
        LayoutInflater inflater = LayoutInflater.from(this);
        adView2 = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(adView2);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata
        AdIconView nativeAdIcon = (AdIconView) adView2.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView2.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView2.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView2.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView2.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView2.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView2.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView2, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Creates and loads a new interstitial on every search, after the previous one is released. The
     * ad is shown as soon as it loads.
     * Both the dismissed and error paths close the wait dialog and then start the intent prepared
     * in showIntAdd.
     */
    private void showInterstitial() {
        // Releases the interstitial from an earlier search before a new one is made, so only one
        // is held at a time.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id3));
        // The listener decides when navigation happens: the intent is started only on dismissal or
        // on error.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dialog stays up behind the interstitial while it shows, and is closed only
                // here after the user closes the ad.
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                }
                // Starts the intent that showIntAdd built for this search, carrying the number and
                // dial code from that moment.
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Toast.makeText(SearchActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                // On a failed load the user sees the error in a toast, the dialog is closed, and
                // the search goes ahead anyway, so an ad failure does not block navigation.
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                }
                // Same target as the dismissed path; the error path is the only other way the
                // search reaches DetailsActivity.
                startActivity(intent);
            }

            // Shows the ad as soon as it loads; there is no check for whether the activity is
            // still in the foreground.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });

        // The load is asynchronous; this method returns right away and the listener above drives
        // the rest of the flow.
        interstitialAd.loadAd();

    }

    @Override
    protected void onDestroy() {
        // Releases the ads before the activity is torn down.
        if (interstitialAd != null) {
            // Releases the current interstitial; if the user never searched, the field is still
            // null and this is skipped.
            interstitialAd.destroy();
        }
        // The native ad is created in onCreate, so it is normally non-null here, but the check
        // guards the case where creating it did not complete.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The superclass call comes last, after both ads are released.
        super.onDestroy();
    }
}
