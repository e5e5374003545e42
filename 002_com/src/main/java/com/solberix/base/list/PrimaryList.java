/*
 * Declares an empty public class with no fields or methods.
 */
package com.solberix.base.list;

public class PrimaryList {
}
