/*
 * Declares one callback, onbackForward, with no arguments and no result.
 */
package cn.dordefen.main;

public interface FragmentBackListener {
    public void onbackForward();
}
