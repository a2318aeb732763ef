/*
 * Two static lookup tables that translate between device model codes and family display names.
 * cloudDeviceTypesMap maps each family name to a single model code, and localDeviceTypesMap maps
 * many model codes to their family name. Both are public mutable HashMaps, filled by static
 * initializers when the class loads. The maps are not exact inverses: "RDW65" gives "Luminaire
 * RDW" in the local map, and that name gives "RDW10" in the cloud map.
 */
package com.galridex.leadenergy.cloud.utils;

import java.util.HashMap;

public class CloudDeviceModelHelper {

    //full name, name used in cloud
    public static HashMap<String, String> cloudDeviceTypesMap = new HashMap<>();

    static {
        //strips
        cloudDeviceTypesMap.put("Strip SSW", "SSW20");
        // Keys are family names, so each family can map to only one code; a second put for the
        // same key would overwrite the first.
        cloudDeviceTypesMap.put("Strip SSC", "SSC503");
        //panels
        cloudDeviceTypesMap.put("Panel PDW", "PDW30");
        //strips
        cloudDeviceTypesMap.put("Strip SDW", "SDW20");
        //luminaires
        cloudDeviceTypesMap.put("Luminaire DCL", "DCL60");
        cloudDeviceTypesMap.put("Luminaire RDW", "RDW10");
        // Gives the same code as "Luminaire DPDW", and looking "DPDW60" up in localDeviceTypesMap
        // returns "Luminaire DPDW", not "Luminaire BDW".
        cloudDeviceTypesMap.put("Luminaire BDW", "DPDW60");
        cloudDeviceTypesMap.put("Luminaire BRDW", "BRDW20");
        cloudDeviceTypesMap.put("Luminaire DPDW", "DPDW60");
        cloudDeviceTypesMap.put("Luminaire DSDW", "DSDW60");
        cloudDeviceTypesMap.put("Luminaire DDW", "DDW27R");

        //panels
        cloudDeviceTypesMap.put("Panel PDC", "PDC30");
        //strips
        cloudDeviceTypesMap.put("Strip SDC20", "SDC20");
        // These strips are keyed by full model, so each name maps to exactly its own code and
        // survives a round trip unchanged.
        cloudDeviceTypesMap.put("Strip SDC68", "SDC68");
        cloudDeviceTypesMap.put("Strip SDCW20", "SDCW20");
        cloudDeviceTypesMap.put("Strip SDCW68", "SDCW68");
        cloudDeviceTypesMap.put("Strip SDC753", "SDC753");
        //lamps
        cloudDeviceTypesMap.put("Lamp A65", "A65");
        //luminaires
        cloudDeviceTypesMap.put("Luminaire DDC", "DDC13R");

    }

    /**
     * Matches the prefix shared by the DCL codes in localDeviceTypesMap.
     */
    public static final String DEVICE_MODEL_DCL = "DCL";

    //model name, full name
    public static HashMap<String, String> localDeviceTypesMap = new HashMap<>();

    static {
        //strips
        localDeviceTypesMap.put("SSW20", "Strip SSW");
        // Several codes share one family name. A code not listed here makes HashMap.get return
        // null.
        localDeviceTypesMap.put("SSW68", "Strip SSW");
        localDeviceTypesMap.put("SSW503", "Strip SSW");
        // Both SSC codes give "Strip SSC", which the cloud map turns into "SSC503".
        localDeviceTypesMap.put("SSC503", "Strip SSC");
        localDeviceTypesMap.put("SSW753", "Strip SSW");
        localDeviceTypesMap.put("SSC753", "Strip SSC");
        //panels
        localDeviceTypesMap.put("PDW30", "Panel PDW");
        // Every PDW code gives "Panel PDW", which the cloud map turns into "PDW30".
        localDeviceTypesMap.put("PDW60", "Panel PDW");
        localDeviceTypesMap.put("PDW62", "Panel PDW");
        localDeviceTypesMap.put("PDW120", "Panel PDW");
        localDeviceTypesMap.put("PDW120S", "Panel PDW");
        //strips
        localDeviceTypesMap.put("SDW20", "Strip SDW");
        localDeviceTypesMap.put("SDW68", "Strip SDW");
        //luminaires
        localDeviceTypesMap.put("RDW10", "Luminaire RDW");
        localDeviceTypesMap.put("RDW20", "Luminaire RDW");
        localDeviceTypesMap.put("RDW30", "Luminaire RDW");
        localDeviceTypesMap.put("RDW65", "Luminaire RDW");
        localDeviceTypesMap.put("RDW80", "Luminaire RDW");
        localDeviceTypesMap.put("RDW120", "Luminaire RDW");
        localDeviceTypesMap.put("BRDW20", "Luminaire BRDW");
        localDeviceTypesMap.put("DPDW60", "Luminaire DPDW");
        localDeviceTypesMap.put("DSDW60", "Luminaire DSDW");
        localDeviceTypesMap.put("DDW27R", "Luminaire DDW");
        // "DDW9R" gives "Luminaire DDW", which maps back to "DDW27R".
        localDeviceTypesMap.put("DDW9R", "Luminaire DDW");
        //panels
        localDeviceTypesMap.put("PDC30", "Panel PDC");
        localDeviceTypesMap.put("PDC62", "Panel PDC");
        //strips
        localDeviceTypesMap.put("SDC20", "Strip SDC20");
        localDeviceTypesMap.put("SDC68", "Strip SDC68");
        localDeviceTypesMap.put("SDCW20", "Strip SDCW20");
        localDeviceTypesMap.put("SDCW68", "Strip SDCW68");
        localDeviceTypesMap.put("SDC753", "Strip SDC753");
        //lamps
        localDeviceTypesMap.put("A65", "Lamp A65");
        //luminaires
        localDeviceTypesMap.put("DCL60", "Luminaire DCL");
        // "DCL55" and "DCL40" both end up as "DCL60" after a round trip through both maps.
        localDeviceTypesMap.put("DCL55", "Luminaire DCL");
        localDeviceTypesMap.put("DCL40", "Luminaire DCL");
        localDeviceTypesMap.put("DDC13R", "Luminaire DDC");
        // All four DDC variants give "Luminaire DDC", whose cloud code is "DDC13R".
        localDeviceTypesMap.put("DDC25R", "Luminaire DDC");
        localDeviceTypesMap.put("DDC13S", "Luminaire DDC");
        localDeviceTypesMap.put("DDC25S", "Luminaire DDC");
    }
}
