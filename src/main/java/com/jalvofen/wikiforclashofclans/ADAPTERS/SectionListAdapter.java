/*
 * Shows section entries as text-and-icon cards, each title drawn in the typeface given to the
 * constructor. Binding attaches the shared click listener and stores the entry's JSON file name
 * and name as tags on the card, so the listener can read them from the tapped view.
 */
package com.jalvofen.wikiforclashofclans.ADAPTERS;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemData;
import com.jalvofen.wikiforclashofclans.R;

import java.util.ArrayList;

public class SectionListAdapter extends RecyclerView.Adapter<SectionListAdapter.SingleItemRowHolder> {

    private ArrayList<itemData> itemsList;
    private View.OnClickListener onClick;
    Typeface typeface;


    public SectionListAdapter(ArrayList<itemData> itemsList, View.OnClickListener onClick, Typeface typeface) {
        this.itemsList = itemsList;
        this.onClick = onClick;
        this.typeface = typeface;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // With a null root the attach flag has no effect, so this returns the inflated card
        // unattached.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_single_item, null, true);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        itemData singleItem = itemsList.get(i);
        holder.tvTitle.setText(singleItem.getName());
        holder.tvTitle.setTypeface(typeface);
        // The icon is a local drawable resource, set directly without Glide.
        holder.itemImage.setImageResource(singleItem.getIMGresId());
        holder.itemView.setOnClickListener(onClick);
        holder.itemView.setTag(R.id.jsonFile, singleItem.getJsonFile());
        holder.itemView.setTag(R.id.name, singleItem.getName());

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = (TextView) view.findViewById(R.id.textView);
            this.itemImage = (ImageView) view.findViewById(R.id.imageView);

        }

    }

}
