/*
 * Holds an img string, a rule string and an int expand_num with plain getters and setters.
 * expand_num also appears in LoginBean and RegisterBean, but each class keeps its own copy.
 */
package com.dalderix.lwl.bean;

public class PoliteBean extends BaseBean {

    private String img;
    private String rule;
    private int expand_num;

    public int getExpand_num() {
        return expand_num;
    }

    public String getImg() {
        return img;
    }

    public String getRule() {
        return rule;
    }

    public void setExpand_num(int expand_num) {
        this.expand_num = expand_num;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
