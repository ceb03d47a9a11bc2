/*
 * Stores favourite maps in the local SQLite table maps, keyed by path, through
 * MySQLiteOpenHelper's Execute and Query calls. Adding, removing and checking each build a SQL
 * statement from the escaped path and name. Reading returns every row in _id order as itemImage
 * objects, optionally paired with a Firebase Storage reference for the image. Errors in the check
 * and read paths are logged, not thrown, so callers get false or a partial or empty list. The
 * helper is created in the constructor and closed by CloseDB.
 */
package com.jalvofen.wikiforclashofclans.MODEL;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvofen.wikiforclashofclans.DATABASE.MySQLiteOpenHelper;
import com.jalvofen.wikiforclashofclans.MODEL.DATA.itemImage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

public class MapsModel {
    private MySQLiteOpenHelper mySQLiteOpenHelper;
    private static final  String TAG = "MapsModel";
    private Context context;
    public MapsModel(Context context)
    {
        this.context=context;
        mySQLiteOpenHelper=new MySQLiteOpenHelper(context);
    }

    // Single quotes are doubled so the value stays inside its SQL string literal
    private static String escape(String value)
    {
        // Trimming first means " a " and "a" store and match the same row; for example " it's "
        // ends up as it''s between the quotes.
        return value.trim().replace("'", "''");
    }

    public void AddToFavorite(String path, String name)
    {
        mySQLiteOpenHelper.Execute("INSERT INTO maps(name,path) VALUES('" + escape(name) +"','" + escape(path) + "')");
    }
    public void DropFromFavourite(String path)
    {
        // Removes every row whose stored path equals the trimmed path, so any rows sharing that
        // path go together.
        mySQLiteOpenHelper.Execute("DELETE FROM maps WHERE path='" + escape(path) + "'");
    }

    /**
     * Returns true only when exactly one row has this path; zero rows, a null cursor, a null
     * helper or any exception give false. The cursor is closed before the count is tested.
     */
    public boolean checkFavorite(String path)
    {
        try {
            if (mySQLiteOpenHelper!=null)
            {
                Cursor mCursor=mySQLiteOpenHelper.Query("SELECT * FROM maps WHERE path='"+escape(path)+"'");
                if (mCursor!=null)
                {
                    int count=mCursor.getCount();
                    mCursor.close();
                    if (count==1)
                        return true;
                }
            }
        } catch (Exception e) {
          Log.e(TAG,e.getMessage());
        }
        return false;
    }
    /**
     * Each returned item also carries a Storage reference built as storageRef.child(path), ready
     * for image loading.
     */
    public ArrayList<itemImage> getFavourites(StorageReference storageRef)
    {
        return getMaps("SELECT * FROM maps ORDER BY _id",storageRef);
    }
    public ArrayList<itemImage> getFavourites()
    {
        return getMaps("SELECT * FROM maps ORDER BY _id");
    }
    /**
     * Walks the cursor from the first row, reading the name and path columns by name, so column
     * order in the table does not matter. With no rows moveToFirst is false and an empty list is
     * returned; an exception part-way keeps the items already added.
     */
    private ArrayList<itemImage> getMaps(String query, StorageReference storageRef) {

        ArrayList<itemImage> maps=new ArrayList<>();
        Cursor mCursor;
        try {
            mCursor = mySQLiteOpenHelper.Query(query);
            if (mCursor!=null) {
                if (mCursor.moveToFirst()) {
                    do {
                        String name = mCursor.getString(mCursor.getColumnIndex("name"));
                        String path = mCursor.getString(mCursor.getColumnIndex("path"));
                        maps.add(new itemImage(storageRef.child(path),name,path));
                    } while (mCursor.moveToNext());
                }
            }
            mCursor.close();
            Log.v(TAG, "Maps Selected - "+  maps.size());
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
        return maps;
    }
    /**
     * Same walk as the overload above, but each itemImage gets only name and path, with no Storage
     * reference.
     */
    private ArrayList<itemImage> getMaps(String query) {

        ArrayList<itemImage> maps=new ArrayList<>();
        Cursor mCursor;
        try {
            mCursor = mySQLiteOpenHelper.Query(query);
            if (mCursor!=null) {
                if (mCursor.moveToFirst()) {
                    do {
                        String name = mCursor.getString(mCursor.getColumnIndex("name"));
                        String path = mCursor.getString(mCursor.getColumnIndex("path"));
                        maps.add(new itemImage(name,path));
                    } while (mCursor.moveToNext());
                }
            }
            mCursor.close();
            Log.v(TAG, "Maps Selected - "+  maps.size());
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
        return maps;
    }
    public void CloseDB()
    {
        mySQLiteOpenHelper.close();
    }

}
