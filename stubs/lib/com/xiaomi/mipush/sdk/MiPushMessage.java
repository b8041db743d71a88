// Stand-in for the Xiaomi push SDK (com.xiaomi, not served by any registry): only the members this app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A message pushed to this device, sent to its alias.
 */
public class MiPushMessage implements Serializable {

    private final String mContent;
    private final String mAlias;

    MiPushMessage(String content, String alias) {
        mContent = content;
        mAlias = alias;
    }

    public String getContent() {
        return mContent;
    }

    public String getTopic() {
        return null;
    }

    public String getAlias() {
        return mAlias;
    }
}
