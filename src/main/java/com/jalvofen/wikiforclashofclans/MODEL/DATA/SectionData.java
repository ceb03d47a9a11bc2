/*
 * Keeps a section's title and key, both fixed by the constructor and never changed inside this
 * class.
 */
package com.jalvofen.wikiforclashofclans.MODEL.DATA;

/**
 * One section of the wiki list: its title and its key in the section JSON file.
 */
public class SectionData {
    private String title,key;
    public SectionData(String title,String key)
    {
        this.title=title;
        this.key=key;
    }
}
