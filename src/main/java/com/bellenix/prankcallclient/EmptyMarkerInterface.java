/*
 * Declares a marker interface that has no methods or constants.
 */
package com.bellenix.prankcallclient;

public interface EmptyMarkerInterface { }
