/*
 * Shows one map image from Firebase Storage with a caption and a star that toggles it as a
 * favourite in the local maps table. onCreate reads the path and text extras and creates the
 * MapsModel. onStart sets the caption, shows a filled star if the path is already a favourite, and
 * loads the image with Glide into a TouchImageView. onClick flips the favourite state, and the
 * same path serves both as the favourite key and as the location within the storage bucket.
 */
package com.jalvofen.wikiforclashofclans.VIEW;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvofen.wikiforclashofclans.MODEL.MapsModel;
import com.jalvofen.wikiforclashofclans.PRESENTER.TouchImageView;
import com.jalvofen.wikiforclashofclans.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class ImageViewTool extends AppCompatActivity  implements View.OnClickListener {
    private static final String TAG ="ImageViewTool";
    private MapsModel mapsModel;
    private String path,text;
   private ImageView imageView;
  private TextView textView;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        try {
            textView = (TextView) findViewById(R.id.textView);
            imageView = (ImageView) findViewById(R.id.imageView);
            imageView.setOnClickListener(this);
            mapsModel = new MapsModel(this);
            // With no extras getExtras returns null, so the exception path logs and finishes the
            // activity.
            Bundle extras = getIntent().getExtras();
            path = extras.getString("path");
            text = extras.getString("text");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The state is read from the database on each tap rather than kept in a field, so the
            // star follows the stored rows; the text extra becomes the favourite's name.
            if (!mapsModel.checkFavorite(path)) {
                mapsModel.AddToFavorite(path, text);
                imageView.setImageResource(R.drawable.star);
            } else {
                mapsModel.DropFromFavourite(path);
                imageView.setImageResource(R.drawable.star_border);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        try {
            textView.setText(text);
            // Only the filled star is set here; otherwise the ImageView keeps the image it already
            // has.
            if (mapsModel.checkFavorite(path)) {
                imageView.setImageResource(R.drawable.star);
            }

            storage = FirebaseStorage.getInstance();
            storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example/" + path);
            TouchImageView img = (TouchImageView) findViewById(R.id.TouchImageView);
            // Shows ic_load while loading and ic_failed on error, first draws a thumbnail at 10%
            // of full size, and caches both the source and the resized result on disk.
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
        catch (Exception e)
        {
            Log.e("ImageViewTool",e.getMessage());
        }
    }

}
