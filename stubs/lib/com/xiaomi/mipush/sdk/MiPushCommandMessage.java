// Stand-in for the Xiaomi push SDK (com.xiaomi, not served by any registry): only the members this app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * The push service's answer to a command such as "register" or "set-alias".
 */
public class MiPushCommandMessage implements Serializable {

    private final String mCommand;
    private final List<String> mArguments;
    private final long mResultCode;

    MiPushCommandMessage(String command, List<String> arguments, long resultCode) {
        mCommand = command;
        mArguments = arguments;
        mResultCode = resultCode;
    }

    public String getCommand() {
        return mCommand;
    }

    public List<String> getCommandArguments() {
        return mArguments;
    }

    public long getResultCode() {
        return mResultCode;
    }
}
