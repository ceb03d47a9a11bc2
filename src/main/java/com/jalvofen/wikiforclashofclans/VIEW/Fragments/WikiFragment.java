/*
 * Shows the wiki as a vertical stack of sections, each a title above a horizontal RecyclerView of
 * links. The sections are built in WikiAsyncTask from WikiModel data for either the home village
 * or the builder base. isHomeVillage is set by setHomeVillage or restored from "isHome". It is
 * read by onCreateView for the action bar title and by the task, so it has to be set before
 * onCreateView. A tapped link either shows a loaded interstitial ad and defers opening
 * InfoActivity to onAdClosed, or opens InfoActivity at once. selectedJSON and selectedNAME carry
 * the tapped link across the ad.
 */
package com.jalvofen.wikiforclashofclans.VIEW.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvofen.wikiforclashofclans.ADAPTERS.SectionListAdapter;
import com.jalvofen.wikiforclashofclans.MODEL.DATA.GroupData;
import com.jalvofen.wikiforclashofclans.MODEL.WikiModel;
import com.jalvofen.wikiforclashofclans.MainActivity;
import com.jalvofen.wikiforclashofclans.PRESENTER.Main;
import com.jalvofen.wikiforclashofclans.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

//WikiFragment having links to all the contents of wiki

public class WikiFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "WikiFragment";
    private View view;
    private String selectedJSON;
    private String selectedNAME;
    /**
     * Set to null when the task finishes or is cancelled, so onDestroy only cancels a task still
     * running.
     */
    private WikiAsyncTask task;
    private InterstitialAd interstitialAd;
    private Boolean isHomeVillage;
    private LinearLayout linearLayout;
    /**
     * Holds this fragment so the inner task can hand it to each SectionListAdapter as the click
     * listener.
     */
    private View.OnClickListener OnClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wiki, container, false);
        try {
            //For triggering ads SDK
            MobileAds.initialize(getActivity(), getString(R.string.appid));
            //For ads
            installAd();
            // After recreation the saved value replaces whatever setHomeVillage set.
            if (savedInstanceState != null)
                isHomeVillage = savedInstanceState.getBoolean("isHome");

            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            OnClick = this;

            //building content in asynchronous
            task = new WikiAsyncTask();
            // The task takes no input, so a single null Void is passed.
            task.execute((Void) null);

            //for setting title
            if (isHomeVillage)
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.wiki));
            else
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.builderBase));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return view;
    }

    //called when user clicks on any link
    @Override
    public void onClick(View view) {
        try {
            // Both values are read from tags on the tapped link view; a missing tag throws and is
            // only logged.
            String jsonFILE = view.getTag(R.id.jsonFile).toString();
            String name = view.getTag(R.id.name).toString();

            //showing ads
            if (interstitialAd.isLoaded()) {
                // Kept in fields because InfoActivity is opened later, in onAdClosed, after the ad
                // is dismissed.
                selectedJSON = jsonFILE;
                selectedNAME = name;
                interstitialAd.show();
            } else {
                // Cleared so a stale selection is not left behind when no ad is shown.
                selectedJSON = null;
                selectedNAME = null;
                //opening activity
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                intent.putExtra("json", jsonFILE);
                intent.putExtra("title", name);
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    //Asynchronous task for getting contents
    public class WikiAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private static final String TAG = "WikiAsyncTask";
        private LinearLayout layout;
        /**
         * Built when the task object is constructed, so it uses isHomeVillage as it stands at that
         * moment.
         */
        private WikiModel wikiModel = new WikiModel(getActivity(), isHomeVillage);
        private ArrayList<GroupData> arrayList;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Rows go into this detached layout, which is attached to the screen only in
                // onPostExecute.
                layout = new LinearLayout(getActivity());
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.VERTICAL);

                //getting content data
                arrayList = wikiModel.getData();
                // A null result leaves the layout empty, and the task still completes normally.
                if (arrayList != null) {
                    Main main = new Main(getActivity());
                    for (int i = 0; i <= arrayList.size() - 1; i++) {
                        GroupData groupData = arrayList.get(i);
                        View viewItemList = LayoutInflater.from(getActivity()).inflate(R.layout.list_item, null, false);
                        TextView textView = (TextView) viewItemList.findViewById(R.id.textView);
                        textView.setText(groupData.getSectionName());
                        RecyclerView recyclerView = (RecyclerView) viewItemList.findViewById(R.id.recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        // Each section's adapter gets its own items, the shared listener and the
                        // typeface from Main.
                        recyclerView.setAdapter(new SectionListAdapter(groupData.getArrayList(), OnClick, main.getTypeFace()));
                        layout.addView(viewItemList);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            // Always true; onPostExecute does not use the value.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean data) {
            try {
                // Clearing task means a finished task is not cancelled again in
                // onDestroy.
                task = null;
                // Anything already in the container is replaced by the newly built layout.
                linearLayout.removeAllViews();
                linearLayout.addView(layout);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        @Override
        protected void onCancelled() {
            task = null;
        }
    }

    //For ads
    private void installAd() {
        try {
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getString(R.string.interstitial));

            // On dismissal the stored selection opens InfoActivity, and a new ad is requested so a
            // later tap can show one again.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    intent.putExtra("json", selectedJSON);
                    intent.putExtra("title", selectedNAME);
                    startActivity(intent);
                    //loading new ad
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            });

            //loading ad
            AdRequest adRequest = new AdRequest.Builder().build();
            // Until this load completes, isLoaded is false and taps open InfoActivity directly.
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void setHomeVillage(Boolean homeVillage) {
        isHomeVillage = homeVillage;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            //save instance state on orientation change
            outState.putBoolean("isHome", isHomeVillage);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // true allows the running background work to be interrupted; onCancelled then clears
            // task.
            task.cancel(true);
        }
    }
}
