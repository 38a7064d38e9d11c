/*
 * Reports debugging as off; debugLog discards its message.
 */
package cn.zalretro.materialutil.imagehash;

public class DebugUtil {
    public static boolean isDebugEnabled(){
        return false;
    }
    public static void debugLog(String msg){
        isDebugEnabled();
    }
}
