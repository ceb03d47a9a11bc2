/*
 * Shows a two-column grid of base layout images from Firebase Storage, chosen by two spinners: a
 * layout type (War, Farm or Trophy) and a level whose folder number is 11 minus the spinner
 * position. Tapping the button tagged 2 checks connectivity and fills itemsList with one Storage
 * reference per image, up to the count in baseCounts. Tapping a view tagged 1 takes its adapter
 * position and opens OpenMapActivity, either at once or after an interstitial ad closes, in which
 * case the selection saved at tap time is used. A banner ad is loaded at start and follows the
 * activity's pause, resume and destroy.
 */
package com.jalvofen.wikiforclashofclans.VIEW;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.jalvofen.wikiforclashofclans.ADAPTERS.BaseAdapter;
import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemImage;
import com.jalvofen.wikiforclashofclans.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "BaseActivity";
    private BaseAdapter ba;
    private  ArrayList<itemImage> itemsList;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    private RecyclerView rv;
    /**
     * Image counts per level and layout type: the row is the folder number minus 1 (0..10), the
     * column is the layout spinner position (0 War, 1 Farm, 2 Trophy). Filled in initiallize and
     * sent whole to OpenMapActivity as myList.
     */
    int[][] baseCounts=new int[11][3];
    private ImageView bt;
    /**
     * These selection fields are captured when an interstitial is shown, because OpenMapActivity
     * is then started later from the ad's onAdClosed and must use the values from the tap.
     */
    private int selectedPosition;
    private String selectedName;
    private int spLTSelectedItemPosition,spTXTSelectedItemPosition;
    private Spinner spLT,spTXT;
    private GridLayoutManager lLayout;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        try {
            MobileAds.initialize(this, getString(R.string.appid));
            // initiallize must run before bt is used, since it assigns bt; an exception anywhere
            // here is logged and skips the remaining steps, including the toolbar setup.
            installAd();
            initiallize();
            bt.setOnClickListener(this);
            // Tag 2 routes this button to the load branch in onClick.
            bt.setTag(2);
            Toolbar bar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(bar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
    @Override
    public void onClick(View view) {
        try {
            // Routing is by tag, not view id; a view with no tag makes the int cast throw, which
            // is caught and logged.
            switch ((int)view.getTag())
            {
                case 1:
                    // With an ad ready, the launch is deferred to the interstitial's onAdClosed;
                    // otherwise the same extras are built and the activity starts directly.
                    if (mInterstitialAd.isLoaded()) {
                        selectedPosition=rv.getChildAdapterPosition(view);
                        spLTSelectedItemPosition=spLT.getSelectedItemPosition();
                        spTXTSelectedItemPosition=spTXT.getSelectedItemPosition();
                        selectedName=spTXT.getSelectedItem().toString() + " - " + spLT.getSelectedItem().toString();
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(BaseActivity.this, OpenMapActivity.class);
                        intent.putExtra("position", rv.getChildAdapterPosition(view));
                        intent.putExtra("myList", baseCounts);
                        intent.putExtra("lt", spLT.getSelectedItemPosition());
                        // Same mapping as the load branch: spinner position 0 gives folder 11,
                        // position 10 gives folder 1.
                        intent.putExtra("txt", 11 - spTXT.getSelectedItemPosition());
                        intent.putExtra("name", spTXT.getSelectedItem().toString() + " - " + spLT.getSelectedItem().toString());
                        intent.putExtra("isFavourite", 0);
                        // CLEAR_TOP reuses an OpenMapActivity already in the back stack by
                        // removing the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                case 2:
                    if (isNetworkConnected())
                    {
                        // For example LT position 1 and TXT position 2 load folder TH9/Farm with
                        // baseCounts[8][1] = 20 images.
                        load_image_to_rv(spLT.getSelectedItemPosition(),11-spTXT.getSelectedItemPosition());
                        ImageView imgC=(ImageView)findViewById(R.id.imgConn);
                        imgC.setVisibility(View.GONE);
                    }
                    else
                    {
                        ImageView imgC=(ImageView)findViewById(R.id.imgConn);
                        imgC.setVisibility(View.VISIBLE);
                        Snackbar snk=Snackbar.make(view,"Please, check Internet connection :(",Snackbar.LENGTH_SHORT).setAction("Action",null);
                        snk.show();
                        // Clearing and notifying empties the grid, so earlier images are not left
                        // on screen while offline.
                        itemsList.clear();
                        ba.notifyDataSetChanged();
                    }

                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void initiallize() {
        try {
            rv=(RecyclerView)findViewById(R.id.recycler_view);
            itemsList=new ArrayList<>();
            storage = FirebaseStorage.getInstance();
            storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example");
            rv.setHasFixedSize(true);
            lLayout = new GridLayoutManager(BaseActivity.this, 2);
            rv.setLayoutManager(lLayout);
            rv.setDrawingCacheEnabled(true);
            rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            spLT=(Spinner)findViewById(R.id.spinLT);
            spTXT=(Spinner)findViewById(R.id.spinTXT);
            // The adapter is given the same itemsList instance that load_image_to_rv clears and
            // refills before calling notifyDataSetChanged.
            ba=new BaseAdapter(itemsList,BaseActivity.this,this);
            rv.setAdapter(ba);
            bt=(ImageView)findViewById(R.id.bt1);
            // Rows are indexed by folder number minus 1, so row 10 holds TH11: 34 War, 30 Farm and
            // 30 Trophy images.
            baseCounts[10][0]=34;
            baseCounts[10][1]=30;
            baseCounts[10][2]=30;

            baseCounts[9][0]=30;
            baseCounts[9][1]=20;
            baseCounts[9][2]=20;

            baseCounts[8][0]=20;
            baseCounts[8][1]=20;
            baseCounts[8][2]=20;

            baseCounts[7][0]=16;
            baseCounts[7][1]=16;
            baseCounts[7][2]=24;

            baseCounts[6][0]=16;
            baseCounts[6][1]=16;
            baseCounts[6][2]=16;

            baseCounts[5][0]=10;
            baseCounts[5][1]=10;
            baseCounts[5][2]=10;
            baseCounts[4][0]=10;
            baseCounts[4][1]=11;
            baseCounts[4][2]=10;

            baseCounts[3][0]=6;
            baseCounts[3][1]=6;
            baseCounts[3][2]=6;

            baseCounts[2][0]=6;
            baseCounts[2][1]=6;
            baseCounts[2][2]=6;

            baseCounts[1][0]=6;
            baseCounts[1][1]=6;
            baseCounts[1][2]=6;

            baseCounts[0][0]=2;
            baseCounts[0][1]=2;
            baseCounts[0][2]=2;
        } catch (Exception e) {
                Log.e(TAG,e.getMessage());
        }
    }
    /**
     * Rebuilds the grid for layout column lp and folder txt; txt must be 1..11 and lp 0..2, or the
     * baseCounts lookup throws and is logged. File names run from 1 to the count, for example
     * War/1.jpg to War/34.jpg for TH11.
     */
    private void load_image_to_rv(int lp,int txt)
    {
        try {
            // Cleared first so items from an earlier selection do not pile up.
            itemsList.clear();
            String path=getPathReference(lp, txt);
            for (int i=1;i<=baseCounts[txt-1][lp];i++)
            {
                itemsList.add(new itemImage(storageRef.child(path+i+".jpg")));
            }
            ba.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
    }
    /**
     * Builds BaseLayouts/TH<txt>/<type>/ with the type taken from the layout position, so (2, 5)
     * gives BaseLayouts/TH5/Trophy/; the caller appends the image number and .jpg.
     */
    private String getPathReference(int lp,int txt)
    {
        String loc="BaseLayouts/TH"+txt+"/";
        switch (lp)
        {
            case 0:
                loc+="War";
                break;
            case 1:
                loc+="Farm";
                break;
            case 2:
                loc+="Trophy";
                break;
        }
        loc+="/";
        return loc;
    }

    /**
     * Only checks that some active network exists, not that it reaches the storage service.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * Sets up both ads: the banner becomes visible only after a successful load and hides on
     * failure, and the interstitial is loaded here and again after each close.
     */
    private void installAd() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    mAdView.setVisibility(View.GONE);
                    Log.i("Ads", "onAdFailedToLoad");
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    Log.i("Ads", "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                    Log.i("Ads", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                    Log.i("Ads", "onAdClosed");
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Starts OpenMapActivity from the values saved in onClick, since the spinners
                    // are not read again here.
                    Intent intent = new Intent(BaseActivity.this, OpenMapActivity.class);
                    intent.putExtra("position", selectedPosition);
                    intent.putExtra("myList", baseCounts);
                    intent.putExtra("lt", spLTSelectedItemPosition);
                    intent.putExtra("txt", 11-spTXTSelectedItemPosition);
                    intent.putExtra("name", selectedName);
                    intent.putExtra("isFavourite", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // A new request is made after each close so a later tap can find isLoaded true
                    // again.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        catch (Exception e)
        {
            Log.e(TAG,e.getMessage());
        }
    }



    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag=false;
        int id = item.getItemId();
        switch (id)
        {
            // The toolbar's up arrow, enabled in onCreate, acts as Back.
            case android.R.id.home:
            this.onBackPressed();
            flag=true;
            break;

            default:
                flag=super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
