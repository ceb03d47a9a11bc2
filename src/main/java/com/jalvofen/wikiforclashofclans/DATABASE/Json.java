/*
 * Loads JSON from the app's assets and supplies a fixed, ordered list of key names. parseJSONData
 * reads the whole named asset into memory, decodes it as UTF-8 and parses it as one JSON object;
 * headNames builds a fresh key list on each call.
 */
package com.jalvofen.wikiforclashofclans.DATABASE;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Json {


    public JSONObject parseJSONData(Context context, String json) {

        // Both stay null when any step fails, and that null is what the method returns.
        String jsonString = null;
        JSONObject jsonObject = null;

        try {
            //Open the inputStream to the file
            InputStream inputStream = context.getAssets().open(json);
            int sizeOfJSONFile = inputStream.available();//find the size of the file in bytes
            byte[] bytes = new byte[sizeOfJSONFile];//create a byte array to store the file
            inputStream.read(bytes);//read file into bytes[]
            inputStream.close();

            // Bytes are decoded explicitly as UTF-8, independent of the device's default charset.
            jsonString = new String(bytes, "UTF-8");//instantiate string with the bytes
            jsonObject = new JSONObject(jsonString);//create the final JSONObject
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Keys are returned in exactly this order, each once, and dps6 comes before dps5.
     */
    public List<String> headNames() {
        // A new list on each call, so callers may modify the result without affecting later calls.
        List<String> headnames = new ArrayList<String>();

        headnames.add("level");
        headnames.add("barbarians");
        headnames.add("archers");
        headnames.add("tLevel");
        headnames.add("TrophyRange");
        headnames.add("DFATOB");
        headnames.add("PFATOA");
        headnames.add("GoldBonus");
        headnames.add("ElixirBonus");
        headnames.add("DarkElixirBonus");
        headnames.add("unlocks");
        headnames.add("hitPoint");
        headnames.add("dps1");
        headnames.add("dps2");
        headnames.add("dps3");
        headnames.add("troopcapacity");
        headnames.add("spellcapacity");
        headnames.add("dps");
        headnames.add("dps4");
        headnames.add("dps6");
        headnames.add("dps5");
        headnames.add("summonuntis");
        headnames.add("speedincrease");
        headnames.add("spellduration");
        headnames.add("totaldamage");
        headnames.add("dps7");
        headnames.add("skeletongenerated");
        headnames.add("damage");
        headnames.add("pushstrength");
        headnames.add("damagerange");
        headnames.add("SpringCapacity");
        headnames.add("dps8");
        headnames.add("dps9");
        headnames.add("dps10");
        headnames.add("dps11");
        headnames.add("dps12");
        headnames.add("totalheal");
        headnames.add("dps13");
        headnames.add("dps14");
        headnames.add("damageincrease");
        // Keys are case-sensitive: troopCapacity here and troopcapacity above are separate
        // entries, as are speedIncrease and speedincrease.
        headnames.add("troopCapacity");
        headnames.add("production");
        headnames.add("upgradeCost");
        headnames.add("upgradeTime");
        headnames.add("cost");
        headnames.add("productioncost");
        headnames.add("trainCost");
        headnames.add("trainingCapacity");
        headnames.add("storage");
        headnames.add("buildingTime");
        headnames.add("hallLevel");
        headnames.add("abilityLevel");
        headnames.add("buffLevel");
        headnames.add("heroLevel");
        headnames.add("abilityTime");
        headnames.add("healthRecovery");
        headnames.add("maxHpIncrease");
        headnames.add("speedIncrease");
        headnames.add("regenerationTime");
        headnames.add("dps15");
        headnames.add("dps16");
        headnames.add("dps17");
        headnames.add("dps18");
        // 64 keys in total, from level to productionday.
        headnames.add("productionday");

        return headnames;
    }




}
