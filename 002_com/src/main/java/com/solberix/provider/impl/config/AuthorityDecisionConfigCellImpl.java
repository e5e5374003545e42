/*
 * Declares a class that has no fields and no methods.
 */
package com.solberix.provider.impl.config;

public class AuthorityDecisionConfigCellImpl  {
}
