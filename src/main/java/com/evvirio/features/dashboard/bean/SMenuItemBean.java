package com.evvirio.features.dashboard.bean;

/**
 * One entry of the slide menu: its label and drawable resource ids for its icon, plain and
 * selected. The menu currently draws only the plain icon.
 */
public class SMenuItemBean {

    private final String name;
    private final int iconDrawable;
    private final int selectedIconDrawable;

    public SMenuItemBean(String name, int iconDrawable, int selectedIconDrawable) {
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.selectedIconDrawable = selectedIconDrawable;
    }

    public String getName() {
        return name;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }
}
