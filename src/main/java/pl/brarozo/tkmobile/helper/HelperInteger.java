/*
 * Null-safe unboxing: null becomes 0 or the given default, and any other value is returned
 * unchanged.
 */
package pl.brarozo.tkmobile.helper;

public class HelperInteger {

    public static Integer asInteger(Integer val){
        if(val==null)
            return 0;

        return val;
    }

    public static Integer asIntegerWithDefault(Integer val, Integer defValue){
        if(val==null)
            return defValue;

        return val;
    }
}
