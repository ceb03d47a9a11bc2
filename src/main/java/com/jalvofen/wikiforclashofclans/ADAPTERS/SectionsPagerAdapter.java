/*
 * Supplies the map pager with one ImageViewTool fragment per itemImage, passing the entry's full
 * name, name and page position.
 */
package com.jalvofen.wikiforclashofclans.ADAPTERS;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemImage;
import com.jalvofen.wikiforclashofclans.VIEW.OpenMapActivity;

import java.util.ArrayList;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<itemImage> itemImageArrayList;

    public SectionsPagerAdapter(FragmentManager fm, ArrayList<itemImage> itemImages) {
        super(fm);
        itemImageArrayList = itemImages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps created fragments in the manager, so this runs only for a
        // page not yet made.
        return OpenMapActivity.ImageViewTool.newInstance(itemImageArrayList.get(position).getFullName(), itemImageArrayList.get(position).getName(), position);
    }

    @Override
    public int getCount() {
        // No null guard here, unlike the list adapters: the list must be non-null.
        return itemImageArrayList.size();
    }
}
