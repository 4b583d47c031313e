package com.bribelor.huiwanchongya.view.autolink;

/**
 * Kind of link passed to AutoLinkOnClickListener. Nothing in the app detects links or names a
 * kind yet, so no constant is declared.
 */
public enum AutoLinkMode {
}
