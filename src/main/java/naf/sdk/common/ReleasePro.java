/*
 * Holds two public static mutable switches: SHOW_LOG starting false and ON_LINE starting true.
 */
package naf.sdk.common;

public class ReleasePro {

   
    public static boolean SHOW_LOG = false;

    
    public static boolean ON_LINE = true;
}
