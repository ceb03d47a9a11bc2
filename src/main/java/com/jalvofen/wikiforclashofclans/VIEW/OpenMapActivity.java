/*
 * Shows base layout images full screen in a swipeable ViewPager, with an "n/total" counter kept in
 * step by onPageSelected. The page list comes from one of two sources. One is the intent extras: a
 * table of counts, lt, txt and name, which load_image_to_rv turns into storage paths. The other is
 * the saved favourites from MapsModel. Each page is an ImageViewTool. It loads its image from
 * Firebase Storage with Glide into a TouchImageView and toggles its favourite star through
 * MapsModel.
 */
package com.jalvofen.wikiforclashofclans.VIEW;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvofen.wikiforclashofclans.ADAPTERS.SectionsPagerAdapter;
import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemImage;
import com.jalvofen.wikiforclashofclans.MODEL.MapsModel;
import com.jalvofen.wikiforclashofclans.PRESENTER.TouchImageView;
import com.jalvofen.wikiforclashofclans.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

public class OpenMapActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    //Activity for opening map in full screen with swipe feature

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private ArrayList<itemImage> itemsList;
    private TextView textView;
    private String name;
    /**
     * Indexed as baseCounts[txt-1][lt] to give how many images exist for that pair.
     */
    int[][] baseCounts;
    private int lt,txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_map);
        textView = (TextView)findViewById(R.id.textView);
        try {
            // Page to open first; defaults to 0 when the extra is absent.
            int position = getIntent().getIntExtra("position",0);
            int isFavorite=getIntent().getIntExtra("isFavourite",0);
            MapsModel mapsModel=new MapsModel(this);
            // "isFavourite" 0 (also the default) builds itemsList from the extras. Any other value loads
            // the saved favourites instead, and the extras below are then ignored.
            if(isFavorite==0) {
                itemsList = new ArrayList<>();
                baseCounts = (int[][]) getIntent().getSerializableExtra("myList");
                lt = getIntent().getIntExtra("lt", 0);
                txt = getIntent().getIntExtra("txt", 0);
                name = getIntent().getStringExtra("name");
                // Must run after baseCounts, lt, txt and name are read, and before the adapter is
                // created, because the adapter receives this same itemsList list.
                load_image_to_rv();
                mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager(), itemsList);
            }
            else {
                itemsList=mapsModel.getFavourites();
                mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager(), itemsList);
            }
            // Set up the ViewPager with the sections adapter.
            mViewPager = (ViewPager) findViewById(R.id.container);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(position);
            // The counter is 1-based: position 0 in a list of 12 shows "1/12".
            textView.setText((position+1)+"/"+itemsList.size());
        }
        catch(Exception e){}
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Same 1-based counter, updated on each swipe.
        textView.setText((i+1)+"/"+itemsList.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Clears the list, then adds one entry per image numbered from 1. For example, lt 1, txt 9 and
     * a count of 3 give BaseLayouts/TH9/Farm/1.jpg to 3.jpg. An exception, such as txt 0 indexing
     * row -1, is logged and leaves whatever entries were already added.
     */
    private void load_image_to_rv(){
        try{
            itemsList.clear();
            String pathref=getPathReference(lt,txt);
            for(int i=1;i<=baseCounts[txt-1][lt];i++) {
                itemsList.add(new itemImage(name, pathref +i+ ".jpg"));
            }
        }
        catch (Exception e){
            Log.e("", e.getMessage());
        }
    }

    private String getPathReference(int lp,int txt) {
        String bp = "BaseLayouts/TH"+txt+"/";//base path
        // Only lt values 0, 1 and 2 add a folder name; any other value adds nothing, giving a path
        // such as "BaseLayouts/TH9//".
        switch(lp){
            case 0: bp+="War";break;
            case 1: bp+="Farm";break;
            case 2: bp+="Trophy";break;
        }
        return bp+="/";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * One pager page: it shows a numbered caption and the image for path, and its star toggles
     * whether path is a favourite.
     */
    public static class ImageViewTool extends Fragment implements View.OnClickListener {

        private static final String TAG="ImageViewTool";
        private MapsModel mapsModel;
        private TextView textView;
        private FirebaseStorage storage;
        private StorageReference storageRef;
        private ImageView imageView;
        private String text, path;
        private int position;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_imageview, container, false);
            textView=(TextView)rootView.findViewById(R.id.textView);
            imageView=(ImageView)rootView.findViewById(R.id.imageView);
            imageView.setOnClickListener(this);
            mapsModel=new MapsModel(getActivity());
            // Reading from the arguments overwrites the values set in newInstance with the same
            // ones, and restores them when the system rebuilds the page.
            setPath(getArguments().getString("path"));
            setText(getArguments().getString("text"));
            setPosition(getArguments().getInt("position"));
            return rootView;
        }

        @Override
        public void onClick(View view) {
            try {
                // The stored state decides between adding and dropping, and the star icon is
                // switched to match the new state.
                if(!mapsModel.checkFavorite(path)) {
                    mapsModel.AddToFavorite(path, text);
                    imageView.setImageResource(R.drawable.star);
                }
                else {
                    mapsModel.DropFromFavourite(path);
                    imageView.setImageResource(R.drawable.star_border);
                }
            }
            catch(Exception e){
                Log.e(TAG, e.getMessage());
            }
        }

        /**
         * path, text and position are also kept in the arguments, so a page that the system
         * rebuilds after rotation gets them back in onCreateView.
         */
        public static ImageViewTool newInstance(String path,String text,int position) {
            ImageViewTool fragment = new ImageViewTool();
            fragment.setPath(path);
            fragment.setText(text);
            fragment.setPosition(position);
            Bundle args=new Bundle();
            args.putString("path",path);
            args.putString("text",text);
            args.putInt("position",position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onStart(){
            super.onStart();
            try {
                // Caption is 1-based, e.g. position 0 with text "War" shows "1.War".
                textView.setText((position+1) + "." + text);
                // Only the filled star is set here; otherwise the icon the layout supplies stays.
                if(mapsModel.checkFavorite(path))
                    imageView.setImageResource(R.drawable.star);
                //Firebase Storage
                storage = FirebaseStorage.getInstance();
                // path is appended to the bucket root to address this page's image.
                storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example/" + path);
                TouchImageView img = (TouchImageView) getView().findViewById(R.id.TouchImageView);
                // Shows a loading icon until the image arrives and a failure icon on error. A 10%
                // thumbnail is drawn first, and both source and resized images are cached on disk.
                Glide.with(this)
                        .using(new FirebaseImageLoader())
                        .load(storageRef)
                        .placeholder(R.drawable.ic_load)
                        .error(R.drawable.ic_failed)
                        .crossFade()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .into(img);
            }
            catch(Exception e){
                Log.e(TAG, e.getMessage());
            }
        }

        public void setPath(String path) {
            this.path = path;
        }
        public void setText(String text) {
            this.text = text;
        }
        public void setPosition(int position) {
            this.position = position;
        }
    }
}
