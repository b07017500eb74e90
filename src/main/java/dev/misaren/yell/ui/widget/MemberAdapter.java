/*
 * Declares an empty deprecated class with no members.
 */
package dev.misaren.yell.ui.widget;

@Deprecated
public class MemberAdapter {
}
