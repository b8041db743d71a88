// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, not served by any registry): only the members this app calls.
package com.umeng.socialize;

/**
 * The platforms' app keys. No platform is reached here, so the keys are not kept.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
