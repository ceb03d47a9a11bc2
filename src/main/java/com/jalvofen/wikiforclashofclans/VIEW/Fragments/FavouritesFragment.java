/*
 * Shows the saved favourite maps in a two-column grid, or an error text and image when no network
 * is active. refresh asks MapsModel for the favourites with a Firebase Storage reference and wraps
 * them in a new FavoritesAdapter. refresh runs from onCreateView, onResume and a tap on the error
 * image. Taps arrive in onClick, which branches on the view's R.id.id tag: 1 opens
 * OpenMapActivity, 2 removes a favourite, and anything else retries. mapsModel is created in
 * onCreateView and closed in onDestroy.
 */
package com.jalvofen.wikiforclashofclans.VIEW.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvofen.wikiforclashofclans.ADAPTERS.FavoritesAdapter;
import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemImage;
import com.jalvofen.wikiforclashofclans.MODEL.MapsModel;
import com.jalvofen.wikiforclashofclans.R;
import com.jalvofen.wikiforclashofclans.VIEW.OpenMapActivity;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

public class FavouritesFragment extends Fragment implements View.OnClickListener{

    //Favourites Fragment is used for all the saved and bookmarked maps

    private static final String TAG="FavouritesFragment";
    private RecyclerView recyclerView;
    private GridLayoutManager lLayout;
    /**
     * Replaced on each refresh; DropFavourite edits this same list object the adapter was given,
     * so notifyDataSetChanged shows the removal without a reload.
     */
    private ArrayList<itemImage> itemsList;
    private MapsModel mapsModel;
    private FavoritesAdapter favoritesAdapter;
    private ImageView imageView;
    private TextView textView;
    private FirebaseStorage storage;
    private StorageReference storageRef;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view= inflater.inflate(R.layout.fragment_main,container,false);
        mapsModel=new MapsModel(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        textView = (TextView)view.findViewById(R.id.textView);
        imageView = (ImageView)view.findViewById(R.id.imageView);
        //tag used to open retry on clicking error imageview
        imageView.setTag(R.id.id,3);
        // Value 3 reaches the final else in onClick; any tag value other than 1 or 2 would retry
        // the same way.
        imageView.setOnClickListener(this);
        // Two columns per row.
        lLayout = new GridLayoutManager(getActivity(), 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refresh();
        return view;
    }

    /**
     * true shows the error text and image and hides the grid; false does the reverse, so only one
     * of the two states is ever visible.
     */
    public void Alert(boolean bool){
        if(bool){
            recyclerView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
        else{
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list is rebuilt from the database on every call, replacing itemsList and the adapter. Changes
     * made elsewhere therefore show up here.
     */
    public void refresh(){
        if(isNetworkConnected()){
            Alert(false);
            // Old child views are dropped before the new adapter is attached.
            recyclerView.removeAllViews();
            //firebase storage
            storage = FirebaseStorage.getInstance();
            storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example");
            itemsList=mapsModel.getFavourites(storageRef);
            // This fragment is passed as the listener, so item taps come back to onClick.
            favoritesAdapter = new FavoritesAdapter(itemsList,getActivity(),this);
            recyclerView.setAdapter(favoritesAdapter);
        }
        else
            Alert(true);
    }

    //called when user switch to favourites fragment from another fragment
    @Override
    public void onResume(){
        super.onResume();
        refresh();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    //called when a favourite is dropped from favourite list
    private void DropFavourite(String path) {
        // Removes only the first item whose full name equals path; with no match or an empty list
        // nothing is removed, but the adapter is still notified.
        for(int i = 0; i<=itemsList.size()-1; i++) {
            if(path.equals(itemsList.get(i).getFullName())){
                itemsList.remove(i);
                break;
            }
        }
        favoritesAdapter.notifyDataSetChanged();
    }

    //Close database connection on exit
    @Override
    public void onDestroy(){
        super.onDestroy();
        mapsModel.CloseDB();
    }

    //For checking network connection
    private boolean isNetworkConnected() {
        ConnectivityManager cm=(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return !(cm.getActiveNetworkInfo()==null);
    }

    @Override
    public void onClick(View view) {
        if((Integer)view.getTag(R.id.id)==1) {
            //open map in full screen
            Intent intent = new Intent(getActivity(), OpenMapActivity.class);
            // OpenMapActivity uses this as the page index into the favourites list that it loads
            // itself.
            int position = recyclerView.getChildLayoutPosition(view);
            intent.putExtra("position", position);
            // Any non-zero value makes OpenMapActivity load favourites instead of reading map
            // extras.
            intent.putExtra("isFavourite", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else if((Integer)view.getTag(R.id.id)==2) {
            //dropped from favourites
            String path=view.getTag(R.id.jsonFile).toString();
            DropFavourite(path);
            // The grid is updated in memory first, then the database row is dropped.
            mapsModel.DropFromFavourite(path);
        }
        else{
            //refresh on clicking error imageview
            refresh();
        }
    }
}
