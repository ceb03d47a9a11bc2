/*
 * Loads the app's main Typeface from assets, using the file path held in the mainFont string
 * resource; each call creates a new Typeface.
 */
package com.jalvofen.wikiforclashofclans.PRESENTER;

import android.content.Context;
import android.graphics.Typeface;

import com.jalvofen.wikiforclashofclans.R;

public class Main {
    Context context;
    public Main(Context context)
    {
        this.context=context;
    }
    public Typeface getTypeFace()
    {
        return Typeface.createFromAsset(context.getAssets(),context.getString(R.string.mainFont));
    }
}
