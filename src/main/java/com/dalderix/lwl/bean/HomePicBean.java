/*
 * Data for one picture tile: HomePicClickListener passes title and picurl to UIHelper.startWeb
 * only when picurl is non-empty, and that listener never reads pic.
 */
package com.dalderix.lwl.bean;

public class HomePicBean extends BaseBean{

    private String pic;

    private String picurl;

    private String title;

    public String getPic() {
        return pic;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
