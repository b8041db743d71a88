/*
 * Logging contract of ten methods in five pairs named v, d, i, w and e; each pair has a
 * tag-and-message form and a form adding a Throwable, and all return int.
 */
package cn.dordefen.commonUI.customgrid.uk.co.senab.photoview.log;

public interface Logger {

    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable tr);

    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable tr);

    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable tr);

    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable tr);

    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable tr);
}
