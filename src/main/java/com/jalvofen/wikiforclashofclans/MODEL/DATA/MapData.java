/*
 * Immutable record of one map entry: an integer id, a path string and an integer like count, fixed
 * by the constructor and read through getters.
 */
package com.jalvofen.wikiforclashofclans.MODEL.DATA;

public class MapData {
    private int id;
    private String path;
    private int like;
    public MapData(int id,String path,int like)
    {
        this.id=id;
        this.path=path;
        this.like=like;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getLike() {
        return like;
    }
}
