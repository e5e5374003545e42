/*
 * Declares a class with no fields or methods.
 */
package com.solberix.common.api.vo.value.date;

public class DateValueWrapperVOVisitor {
}
