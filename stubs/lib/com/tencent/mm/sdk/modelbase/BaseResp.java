// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request: its command type and an error code, 0 for success.
 */
public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
