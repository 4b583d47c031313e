package com.bribelor.huiwanchongya.view.autolink;

/**
 * Receives clicks on the links that AutoLinkTextView detects, one call per click.
 */
public interface AutoLinkOnClickListener {

  /**
   * Handle {@link AutoLinkTextView} link click for given {@link AutoLinkMode} with {@code String}
   * matched.
   *
   * @param autoLinkMode The link type.
   * @param matchedText The matched text.
   */
  void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
