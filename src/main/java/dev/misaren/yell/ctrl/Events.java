/*
 * Declares an empty subclass of the library's base event type, adding no members.
 */
package dev.misaren.yell.ctrl;

public class Events extends dev.briralin.yest.Events {
}
