// Stand-in for NewbieGuide (com.app.hubert.guide), not served here: only the members this app calls.
package com.app.hubert.guide.model;

/**
 * Type of the optional guide placed beside a highlight (GuidePage.addHighLight's last argument);
 * this app always passes null, so it carries nothing.
 */
public class RelativeGuide {
}
