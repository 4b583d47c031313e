package com.bribelor.huiwanchongya.http;

/**
 * Marker for classes that talk to the backend; it declares no constants of its own.
 */
public interface NetConstant {
}
