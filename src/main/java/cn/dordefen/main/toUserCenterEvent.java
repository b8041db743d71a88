/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package cn.dordefen.main;

public class toUserCenterEvent {
}
