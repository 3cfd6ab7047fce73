/*
 * Declares an empty public class with no members.
 */
package com.garreno.sharecomponent;

public class MessageCode{
}
