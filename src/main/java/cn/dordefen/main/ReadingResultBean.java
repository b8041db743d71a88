/*
 * Declares an empty class with no fields or methods.
 */
package cn.dordefen.main;

public class ReadingResultBean {
}
