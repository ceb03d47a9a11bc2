/*
 * Lists favorite entries as numbered image cards with a star button, built from the same card
 * layout as BaseAdapter. The holder reveals the bottom card that holds the number and star, and
 * onBindViewHolder tags the card and the star with identifiers before loading the image through
 * Glide and FirebaseUI. One click listener is set on both views and the tag under R.id.id tells
 * them apart. setItemsList swaps the backing list.
 */
package com.jalvofen.wikiforclashofclans.ADAPTERS;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemImage;
import com.jalvofen.wikiforclashofclans.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.storage.images.FirebaseImageLoader;

import java.util.ArrayList;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.SingleItemRowHolder> {

    private ArrayList<itemImage> itemsList;
    private Context mContext;
    private View.OnClickListener on;

    public FavoritesAdapter(ArrayList<itemImage> itemsList, Context context, View.OnClickListener on) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.on = on;
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        ImageView itemImage;
        ImageView itemImageStar;
        TextView textView;

        public SingleItemRowHolder(View view) {
            super(view);

            itemImage = (ImageView) view.findViewById(R.id.imageView);
            itemImageStar = (ImageView) view.findViewById(R.id.imageViewStar);
            textView = (TextView) view.findViewById(R.id.textView);
            // Made visible for every row; BaseAdapter, which inflates the same layout, leaves this
            // card as the layout defines it.
            CardView cardView = (CardView) view.findViewById(R.id.card_viewBottom);
            cardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_image, null, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        itemImage singleItem = itemsList.get(i);

        holder.itemView.setOnClickListener(on);
        // Under R.id.id the card carries 1 and the star 2, so the shared listener can tell a card
        // tap from a star tap; both also carry the entry's full name under R.id.jsonFile, while
        // only the card carries its name.
        holder.itemView.setTag(R.id.id, 1);
        holder.itemImageStar.setTag(R.id.id, 2);
        holder.itemImageStar.setTag(R.id.jsonFile, singleItem.getFullName());
        holder.itemView.setTag(R.id.name, singleItem.getName());
        holder.itemView.setTag(R.id.jsonFile, singleItem.getFullName());
        holder.itemImageStar.setOnClickListener(on);
        // Numbers rows from one: position 0 named X shows as 1.X.
        holder.textView.setText((i + 1) + "." + singleItem.getName());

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

    /**
     * Replaces the reference only; the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setItemsList(ArrayList<itemImage> itemsList) {
        this.itemsList = itemsList;
    }
}
