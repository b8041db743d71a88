/*
 * Gathers string constants meant to serve as keys, grouped by kind: identifiers and titles, one
 * per primitive or String type, lists and beans, and a URL and fragment name.
 */
package cn.dordefen.baselib.utils;

/**
 * All thirteen values differ, so no two keys collide.
 */
public interface Key {
	public final static String KEY_ID = "key-id";
	public final static String KEY_OTHER = "key-other";
	public final static String KEY_TITLE = "key-title";

	public final static String KEY_INT = "key-int";
	public final static String KEY_DOUBLE = "key-double";
	public final static String KEY_FLOAT = "key-float";
	public final static String KEY_LONG = "key-long";
	public final static String KEY_STRING = "key-string";
	public final static String KEY_BOOLEAN = "key-boolean";

	public final static String KEY_LIST = "key-list";
	public final static String KEY_BEAN = "key-bean";


	public final static String KEY_URL = "key-url";
	public final static String KEY_FRAGMENT_NAME = "key-fragment-name";
}
