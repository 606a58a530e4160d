/*
 * Declares an empty model type with no fields or methods.
 */
package com.evtarix.app.hafrelbatn;

public class AllNewsModel {
}
