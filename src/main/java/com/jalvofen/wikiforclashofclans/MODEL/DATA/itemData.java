/*
 * Immutable description of one list entry: a display name, the name of a JSON file, a drawable
 * resource id and an optional path.
 */
package com.jalvofen.wikiforclashofclans.MODEL.DATA;

public class itemData {
    private String name,jsonFile;
    private String path;
    private int IMGresId;
    /**
     * This constructor leaves path null, so getPath returns null for entries built here, as
     * WikiModel builds its items.
     */
    public itemData(String name,String jsonFile, int IMGresId)
    {
        this.name=name;
        this.jsonFile=jsonFile;
        this.IMGresId=IMGresId;
    }
    public itemData(String name,String jsonFile, int IMGresId,String path)
    {
        this.name=name;
        this.jsonFile=jsonFile;
        this.IMGresId=IMGresId;
        this.path=path;
    }

    public String getName() {
        return name;
    }

    public String getJsonFile() {
        return jsonFile;
    }

    public int getIMGresId() {
        return IMGresId;
    }

    public String getPath() {
        return path;
    }
}
