/*
 * Feeds a RecyclerView with image cards built from a list of itemImage entries. onCreateViewHolder
 * inflates the card layout and onBindViewHolder fills it: each entry's path is loaded by Glide
 * through the FirebaseUI storage loader, and every card shares the one click listener passed to
 * the constructor.
 */
package com.jalvofen.wikiforclashofclans.ADAPTERS;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemImage;
import com.jalvofen.wikiforclashofclans.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.storage.images.FirebaseImageLoader;

import java.util.ArrayList;

public class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.SingleItemRowHolder> {

    /**
     * Held by reference, not copied; a null list yields zero rows.
     */
    private ArrayList<itemImage> itemsList;
    private Context mContext;
    private View.OnClickListener on;

    public BaseAdapter(ArrayList<itemImage> itemsList, Context context, View.OnClickListener on) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.on = on;
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);
            itemImage = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent; RecyclerView attaches the view itself when it lays the row out.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_image, null, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        itemImage singleItem = itemsList.get(i);
        // Each card gets the same listener and the plain tag 1, identical for every position.
        holder.itemView.setOnClickListener(on);
        holder.itemView.setTag(1);
        // Shows ic_load while loading and ic_failed if the load fails; ALL caches both the fetched
        // data and the center-cropped result on disk.
        Glide.with(mContext)
                .using(new FirebaseImageLoader())
                .load(singleItem.getPath())
                .centerCrop()
                .placeholder(R.drawable.ic_load)
                .error(R.drawable.ic_failed)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .into(holder.itemImage);

    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }
}
