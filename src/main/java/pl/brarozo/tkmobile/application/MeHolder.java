/*
 * Reads the logged-in user's id, login, number and stamp number from ConfigDAL, and falls back to
 * a default when a value is absent.
 */
package pl.brarozo.tkmobile.application;

import pl.brarozo.tkmobile.dal.ConfigDAL;

public class MeHolder {

    public static Integer GetMeId(){
        // A missing id gives "0", which parses to 0. A stored value that is not numeric makes
        // Integer.valueOf throw NumberFormatException.
        return  Integer.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_ID,"0"));
    }

    public static String getMeLogin(){
        return ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN,"notloged");
    }

    public static String getMeNo(){
        return ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_NO,"");
    }

    public static String getMeStampNo(){
        return ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STAMP_NO,"");
    }

}
