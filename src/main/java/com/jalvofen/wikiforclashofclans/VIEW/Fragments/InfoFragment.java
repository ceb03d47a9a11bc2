package com.jalvofen.wikiforclashofclans.VIEW.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvofen.wikiforclashofclans.DATABASE.Json;
import com.jalvofen.wikiforclashofclans.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a table from one JSON file. The header row comes from "heading" and the body rows from
 * "contents". Columns are limited to known head names.
 */
public class InfoFragment extends Fragment {

    //based on json files dynamically build info based stuffs inside table

    private static final String TAG="InfoFragment";
    private TableLayout tableLayout;
    private List<String> names;
    private List<String> headNames;
    private String title;
    private String json;
    private Json json_class;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view= inflater.inflate(R.layout.fragment_info,container,false);
        try {
            // json and title are set through setters before the fragment is attached. After
            // recreation they come back only from this bundle.
            if(savedInstanceState!=null){
                title=savedInstanceState.getString("title");
                json=savedInstanceState.getString("json");
            }
            tableLayout = (TableLayout)view.findViewById(R.id.tableLayout);
            json_class=new Json();
            initiallize();
        }
        catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        return view;
    }

    //table is initiallized here
    private void initiallize() {
        try{
            Activity a = getActivity();
            //for getting layout inflater
            LayoutInflater inflater = (LayoutInflater)getActivity().getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //head refers to tables title
            //headnames has all the names in head
            headNames=json_class.headNames();
            names=new ArrayList<String>();

            //getting contents json file for all the contents
            JSONObject sectionsJS=json_class.parseJSONData(a,"json/"+json+".json");
            JSONArray content = sectionsJS.getJSONArray("contents");

            //getting heading json file for reading tables title
            JSONArray heading=sectionsJS.getJSONArray("heading");

            //getting head_tr... head_translate holds the displayed title for each head name
            JSONArray head_translate=json_class.parseJSONData(a,getString(R.string.head_tr)).getJSONArray("head");
            JSONObject record = heading.getJSONObject(0);
            JSONObject head_tr = head_translate.getJSONObject(0);

            int r=0;
            TableRow tableRow = new TableRow(a);

            //adding title based on heading json file
            for(int i = 0; i<=headNames.size()-1; i++) {
                if (record.has(headNames.get(i))) {
                    names.add(headNames.get(i));
                    // The header text comes from the head_tr file for the same key. A key missing
                    // there throws and ends the build, leaving a partial table.
                    tableRow.addView(getTextView(inflater,head_tr.getString(headNames.get(i)), false),r);//adding view as textview and index
                    r++;
                }
            }
            tableLayout.addView(tableRow,0);

            //now adding content based on contents json file
            //same process as heading
            int count=content.length();
            // Rows go from last to first, each inserted at index 1 just below the header at index
            // 0, so the rows keep file order.
            for (int i = count-1; i >= 0; i--) {
                record = content.getJSONObject(i);
                TableRow contentRow = new TableRow(a);
                // Even source indexes get colorWhite and odd ones colorWhiteSecondary, so the
                // first content row is white.
                if (i % 2 == 0)
                    contentRow.setBackgroundColor(getResources().getColor(R.color.colorWhite));//for adding color to alternate rows
                else
                    contentRow.setBackgroundColor(getResources().getColor(R.color.colorWhiteSecondary));

                //first column always having image so it is added first
                contentRow.addView(getImageView(record.getString(names.get(0)), record.getString("imagePath").toLowerCase(), inflater, View.VISIBLE), 0);
                for (int j = 1; j <= names.size()-1; j++) {
                    View v;
                    if (!names.get(j).equals("unlocks")) {
                        v = getTextView(inflater,record.getString(names.get(j)), true);
                    } else {
                        // View.GONE hides the level text so an "unlocks" cell shows only the
                        // image. The first column passes View.VISIBLE.
                        v = getImageView("", record.getString(names.get(j)).toLowerCase(), inflater, View.GONE);
                    }
                    contentRow.addView(v, j);
                }
                tableLayout.addView(contentRow, 1);
            }
        }
        catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    //textview is built as a body cell or a title cell
    private View getTextView(LayoutInflater inflater,String text,Boolean isBody){
        View view;
        if(isBody)
            view= inflater.inflate(R.layout.textview,null,true);
        else
            view=inflater.inflate(R.layout.textview_head,null,true);
        TextView txt = (TextView) view.findViewById(R.id.textview);
        // Width 0 with weight 1 gives every column an equal share of the row.
        txt.setLayoutParams(new TableRow.LayoutParams( 0,TableLayout.LayoutParams.MATCH_PARENT,1.0f));
        txt.setSelected(true);
        txt.setText(text);
        return view;
    }

    //imageview is added to table
    private View getImageView(String level,String imagepath,LayoutInflater inflater, int visibility) {
        View v=inflater.inflate(R.layout.cells,null,true);
        ImageView image= (ImageView)v.findViewById(R.id.imageview_cells);
        TextView levelView = (TextView)v.findViewById(R.id.level);
        levelView.setSelected(true);
        Resources res=getResources();
        // getIdentifier returns 0 when no drawable has this name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        int resID=res.getIdentifier(imagepath,"drawable",getActivity().getPackageName());
        Drawable drawable=res.getDrawable(resID);
        RelativeLayout relativeLayout=(RelativeLayout)v.findViewById(R.id.levelHolder);
        relativeLayout.setLayoutParams(new TableRow.LayoutParams( 0,TableLayout.LayoutParams.MATCH_PARENT,1.0f));
        image.setImageDrawable(drawable);
        levelView.setVisibility(visibility);
        levelView.setText(level);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            //saving instance state if screen orientation is changed
            outState.putString("json",json);
            outState.putString("title", title);
        }
        catch(Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
