// Stand-in for the Xiaomi push SDK (com.xiaomi, not served by any registry): only the members this app calls.
package com.xiaomi.channel.commonutils.logger;

/**
 * Receives the push client's log lines.
 */
public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
