/*
 * Holds the app's environment settings as static fields. setDebug fills them by picking the debug
 * or release server address, WeChat app id, and lesson package names and URLs.
 */
package cn.dordefen.main;

public class YPEnvironment {


    public static boolean isDebug = false;
    public static String SERVER_ADDRESS;
    public static String WX_APP_ID;
    public static String baseName;
    public static String E1pubName;
    public static String E1D1Name;
    public static String apkZip;
    public static String baseUrl;
    public static String E1pubUrl;
    public static String E1D1Url;

    public static void setDebug(boolean debug)
    {
        isDebug = debug;
        // The release branch sets only five fields. apkZip, E1D1Name and E1D1Url keep their
        // previous values, which are null unless the debug branch ran earlier.
        if(debug) {
            apkZip = "superWingApkZip";
            baseName = "base_769452b3e8c3202ec2d91d51b51d547d";
            E1pubName = "E1pub_c2c938c5160a141f7be02ef0854f82dc";
            E1D1Name = "E1D1_292156eea58541157c74046f22625c80";
            baseUrl = "http://cdn.vendor.example/lessons/base_769452b3e8c3202ec2d91d51b51d547d";
            E1pubUrl = "http://cdn.vendor.example/lessons/E1pub_c2c938c5160a141f7be02ef0854f82dc";
            E1D1Url = "http://cdn.vendor.example/lessons/E1D1_292156eea58541157c74046f22625c80";
            WX_APP_ID = "YOUR_WX_APP_ID_DEBUG";
            SERVER_ADDRESS = "http://test.vendor.example";
        } else{
            WX_APP_ID = "YOUR_WX_APP_ID";
            baseName = "base_ffe6341032a7e6989dd59354a48a2379";
            E1pubName = "E1pub_ce025789c1d717457ad971bfe23766cd";

            baseUrl = "http://cdn.vendor.example/lessons/base_ffe6341032a7e6989dd59354a48a2379";
            E1pubUrl = "http://cdn.vendor.example/lessons/E1pub_ce025789c1d717457ad971bfe23766cd";

            SERVER_ADDRESS = "http://m.vendor.example";
        }
    }
}
