/*
 * Marker DS exception that has only the implicit no-argument constructor and no message.
 */
package com.solberix.exception;

public class DSIgnoredException extends DSException {
}
