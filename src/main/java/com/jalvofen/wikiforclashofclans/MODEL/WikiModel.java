/*
 * Builds the wiki's section lists from string-array resources and a bundled JSON file, choosing
 * the home-village or BB set by the flag given at construction. getSections pairs each display
 * title with its key. getData also looks each key up as an array in the JSON file and turns its
 * records into itemData with a resolved drawable id. Title and key arrays are matched by index, so
 * they must line up.
 */
package com.jalvofen.wikiforclashofclans.MODEL;

import android.content.Context;

import com.jalvofen.wikiforclashofclans.DATABASE.Json;
import com.jalvofen.wikiforclashofclans.MODEL.DATA.GroupData;
import com.jalvofen.wikiforclashofclans.MODEL.DATA.SectionData;
import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemData;
import com.jalvofen.wikiforclashofclans.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WikiModel {
    private Context context;
    private Json json;
    /**
     * Unboxed in each branch test, so it must not be null.
     */
    private Boolean isHomeVillage;
    public WikiModel(Context context,Boolean isHomeVillage)
    {
        this.context=context;
        json=new Json();
        this.isHomeVillage=isHomeVillage;
    }

    /**
     * The whole JSON file is parsed again on every call, so getData parses it once per section.
     * Each record needs name, json and image; image is lowercased and looked up as a drawable in
     * this package, and getIdentifier gives 0 when none matches. A JSONException, such as a
     * missing key, ends the loop and returns the items read so far.
     */
    private ArrayList<itemData> getItemsData(String singleSection)
    {
        ArrayList<itemData> itemDataArrayList = new ArrayList<>();

        try {

            JSONObject obj;
            if (isHomeVillage) {
                obj = json.parseJSONData(context, context.getString(R.string.json_main) + ".json");
            }
            else {
                obj = json.parseJSONData(context, context.getString(R.string.json_mainBB) + ".json");
            }
            JSONArray m_jArry = obj.getJSONArray(singleSection);
            if (m_jArry!=null) {
                for (int j = 0; j < m_jArry.length(); j++) {
                    JSONObject rec = m_jArry.getJSONObject(j);
                    int resID = context.getResources().getIdentifier(rec.getString("image").toLowerCase(), "drawable", context.getPackageName());
                    itemData i = new itemData(rec.getString("name"), rec.getString("json"), resID);
                    itemDataArrayList.add(i);
                }
            }
        }
        catch (JSONException x)
        {
            x.printStackTrace();
        }

        return itemDataArrayList;
    }

    public ArrayList<GroupData> getData() {
        ArrayList<GroupData> allItemData = new ArrayList<>();
            String item[];
            String key[];
            if (isHomeVillage) {
                item = context.getResources().getStringArray(R.array.sections);
                key = context.getResources().getStringArray(R.array.sections_key);
            }
            else {
                item = context.getResources().getStringArray(R.array.sectionsBB);
                key = context.getResources().getStringArray(R.array.sections_KeyBB);
            }

            // Runs over key.length, so item needs at least as many entries; for keys {a, b} it
            // yields two groups titled item[0] and item[1], each holding that key's records.
            for (int i = 0; i <= key.length - 1; ++i) {
                GroupData header = new GroupData(item[i], getItemsData(key[i]));
                allItemData.add(header);
            }

        return allItemData;
    }
    public ArrayList<SectionData> getSections()
    {
        ArrayList<SectionData> allItemData = new ArrayList<>();
        String item[];
        String key[];
        if (isHomeVillage) {
            item = context.getResources().getStringArray(R.array.sections);
            key = context.getResources().getStringArray(R.array.sections_key);
        }
        else {
            item = context.getResources().getStringArray(R.array.sectionsBB);
            key = context.getResources().getStringArray(R.array.sections_KeyBB);
        }

        // Same index pairing as getData, but without reading the JSON file.
        for (int i = 0; i <= key.length - 1; ++i) {
            SectionData section = new SectionData(item[i], key[i]);
            allItemData.add(section);
        }

        return allItemData;
    }

    /**
     * Returns a new empty list on every call; nothing is added to it.
     */
    public ArrayList<String> getHeader(){
        ArrayList<String> allItemData = new ArrayList<>();

        return allItemData;
    }
}
