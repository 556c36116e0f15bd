package com.dalderix.lwl.bean;

/**
 * One bank to pick: its name, its icon resource and whether it is the one picked.
 */
public class SelectBankBean {

    /**
     * Built in code rather than parsed. When one bank is picked, set selected to false on the
     * others so only one stays marked.
     */
    private String title;
    private int iconResId;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
