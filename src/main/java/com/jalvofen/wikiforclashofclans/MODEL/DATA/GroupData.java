/*
 * Holds one titled section for a grouped list, a section name plus its list of itemData entries.
 * It is filled either by the two-argument constructor or by the setters after the empty
 * constructor.
 */
package com.jalvofen.wikiforclashofclans.MODEL.DATA;

import java.util.ArrayList;

public class GroupData {
    private String sectionName;
    private ArrayList<itemData> arrayList;
    public GroupData()
    {

    }
    public GroupData(String sectionName,ArrayList<itemData> arrayList)
    {
        this.sectionName = sectionName;
        this.arrayList = arrayList;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public ArrayList<itemData> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<itemData> arrayList) {
        this.arrayList = arrayList;
    }
}
