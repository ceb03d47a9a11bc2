/*
 * Carries one map entry between storage and the screens. Which fields are filled depends on the
 * constructor used, and any field not passed stays null, so an entry built without a reference
 * gives null from getPath.
 */
package com.jalvofen.wikiforclashofclans.MODEL.DATA;

import com.google.firebase.storage.StorageReference;

/**
 * One stored map image: its storage reference, its name and its path in the bucket. Only the
 * constructors with a name set name and fullName; only those with a reference set path.
 */
public class itemImage {
    private StorageReference path;
    private String name,fullName;
    public itemImage(StorageReference path)
    {
        this.path=path;
    }
    public itemImage(StorageReference path,String name,String fullName)
    {
        this.path=path;
        this.name=name;
        this.fullName=fullName;
    }
    public itemImage(String name,String fullName)
    {
        this.name=name;
        this.fullName=fullName;
    }

    public StorageReference getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }
}
