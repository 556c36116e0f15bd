package com.dalderix.lwl.bean;

import java.io.Serializable;

/**
 * One home notice: the title the marquee shows and the page a tap opens.
 */
public class Notice implements Serializable {

    /**
     * Null unless the parsed response supplies it; nothing here sets it.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
