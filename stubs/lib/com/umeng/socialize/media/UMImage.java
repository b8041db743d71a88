// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image attached to a share, given by its URL; no platform is reached, so it is not kept.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }
}
