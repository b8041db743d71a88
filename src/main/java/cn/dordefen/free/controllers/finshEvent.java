/*
 * Event that makes SPWordCardClassActivity finish when it is posted; it carries one boolean.
 */
package cn.dordefen.free.controllers;

public class finshEvent {
    boolean finshTwo;

    public finshEvent(boolean isBody) {
        finshTwo = isBody;
    }
}
