/*
 * A single compile-time debug flag, fixed to false and inlined.
 */
package cn.dordefen.common;

public class SWConfig {

    public final static boolean isDebug = false;

}
