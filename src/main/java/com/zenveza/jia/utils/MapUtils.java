/*
 * Emptiness checks for any Map; a null map counts as empty and as having no data.
 */
package com.zenveza.jia.utils;

import java.util.Map;

public class MapUtils {

    public static boolean isEmpty(Map map)
    {
        if(map == null || map.isEmpty())
        {
            return true;
        }
        else
        {
            return false;
        }
    }



    public static boolean hasData(Map map)
    {
        if((map != null) && (map.size() > 0))
        {
            return true;
        }
        else
        {
            return false;
        }
    }





}
