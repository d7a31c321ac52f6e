/*
 * Maps each distribution channel to the folder name used in update URLs. The public static field
 * holds the current channel, and get_url_path_of_cur_ocid resolves it at call time.
 */
package com.wellefen.android.game_common;

public class OperatingChannel {

    public enum OperChanlID {
        OCID_DEBUG,
        OCID_SELF,
        //渠道版本
        OCID_360,
        OCID_91,
        OCID_CMCC,
        OCID_IGG,
        OCID_MMY,	//木蚂蚁
        OCID_LJ		//LJ
    }

    /**
     * Mutable and shared process-wide; anything building URLs reads whatever value is set when it
     * runs.
     */
    public static OperChanlID eOperChanlID = OperChanlID.OCID_SELF;

    public static String get_url_path(OperChanlID eOCID){
        String strResultPath = null;

        // Switching on a null enum throws NullPointerException rather than reaching default.
        switch(eOCID){
        // Debug and self builds deliberately share the "self" folder.
        case OCID_DEBUG:
        case OCID_SELF:
            strResultPath = "self";
            break;
        case OCID_360:
            strResultPath = "360";
            break;
        case OCID_91:
            strResultPath = "91";
            break;
        case OCID_CMCC:
            strResultPath = "cmcc";
            break;
        case OCID_IGG:
            strResultPath = "igg";
            break;
        case OCID_MMY:
            strResultPath = "mmy";
            break;
        case OCID_LJ:
            strResultPath = "lj";
            break;
        // A null result only arises for a constant that has no case here.
        default:
            break;
        }

        return strResultPath;
    }
    public static String get_url_path_of_cur_ocid() {
        return get_url_path(eOperChanlID);
    }
}
