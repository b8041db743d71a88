/*
 * Holds one public static string shared app-wide; it starts as null.
 */
package cn.dordefen.baselib.base;

public class Constant {


    public static String userAdv;
    public Constant() {}
}
