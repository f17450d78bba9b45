/*
 * Gives each business ID an integer index from a shared static counter, returning the same index
 * on repeat lookups until removeIndex drops the mapping. Nothing is synchronized, so callers share
 * both static fields.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

import java.util.HashMap;

public class BusinessIndexUtils {
    public static int nextIndex=0;
    public static HashMap indexMap = new HashMap();
    public static int getIndex(String businessID){
        if(!indexMap.containsKey(businessID)){
            indexMap.put(businessID,nextIndex);
            nextIndex++;
            // indices wrap around after 1000
            if(nextIndex==1000){
                nextIndex=0;
            }
        }
        StarLog.d("@#@# BusinessIndexUtils",TextUtils2.buildWithObject("getIndex (",businessID,"),").append(indexMap.get(businessID)).toString());
        // The ID is always present here, having been added above if new, so the cast unboxes the
        // stored Integer.
        return (int) indexMap.get(businessID);
    }
    public static boolean removeIndex(String businessID){
        // Logging happens before the lookup, so an unknown ID logs null.
        StarLog.d("@#@# BusinessIndexUtils",TextUtils2.buildWithObject("remove (",businessID,"),").append(indexMap.get(businessID)).toString());
        if(indexMap.containsKey(businessID)) {
            // Removal does not rewind nextIndex or return the freed index for reuse.
            indexMap.remove(businessID);
            return true;
        }else{
            return false;
        }
    }

}
