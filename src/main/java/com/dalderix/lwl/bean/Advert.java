package com.dalderix.lwl.bean;

import java.io.Serializable;

/**
 * One home banner: its picture and the page a tap opens.
 */
public class Advert implements Serializable {

    /**
     * Null unless the parsed response supplies it; nothing here sets it.
     */
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
