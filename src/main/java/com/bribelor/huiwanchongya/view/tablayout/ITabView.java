package com.bribelor.huiwanchongya.view.tablayout;

import android.graphics.Color;

/**
 * One tab of VerticalTabLayout: it shows a title, an optional icon and an optional badge, each
 * described by the value objects below (built with their Builders).
 */
public interface ITabView {

    ITabView setTitle(TabTitle title);

    ITabView setIcon(TabIcon icon);

    ITabView setBadge(TabBadge badge);

    /**
     * Tab text, with its colours for the selected and normal state and its size in sp.
     */
    class TabTitle {
        public String content = "";
        public int colorSelected = 0xFFFF9500;
        public int colorNormal = Color.GRAY;
        public int textSize = 16;

        public static class Builder {
            private final TabTitle title = new TabTitle();

            public Builder setContent(String content) {
                title.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                title.colorSelected = colorSelected;
                title.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                title.textSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }

    /**
     * Tab icon: drawable resources for the selected and normal state (0 = none), drawn above the text.
     */
    class TabIcon {
        public int selectedIcon;
        public int normalIcon;

        public static class Builder {
            private final TabIcon icon = new TabIcon();

            public Builder setIcon(int selectedIcon, int normalIcon) {
                icon.selectedIcon = selectedIcon;
                icon.normalIcon = normalIcon;
                return this;
            }

            public TabIcon build() {
                return icon;
            }
        }
    }

    /**
     * Tab badge: a number shown after the title (0 or less = no badge).
     */
    class TabBadge {
        public int number;

        public static class Builder {
            private final TabBadge badge = new TabBadge();

            public Builder setBadgeNumber(int number) {
                badge.number = number;
                return this;
            }

            public TabBadge build() {
                return badge;
            }
        }
    }
}
