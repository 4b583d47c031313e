/*
 * Declares an empty public class with no fields or methods.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

public class OpenServiceAdapter {
}
