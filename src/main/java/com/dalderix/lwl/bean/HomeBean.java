/*
 * Serializable aggregate of home data: two float totals, the HomePicBean picture tiles, the Advert
 * and Notice lists and one Info block. Each part is exposed through plain getters and setters.
 */
package com.dalderix.lwl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the list elements and info must also be
 * serializable or writing throws NotSerializableException; Info implements Serializable.
 */
public class HomeBean implements Serializable {

    private float count;

    private float money;

    private List<HomePicBean> fourPic;

    private List<Advert> imgArr;

    private Info info;

    private List<Notice> notice;

    public float getCount() {
        return count;
    }

    public List<HomePicBean> getFourPic() {
        return fourPic;
    }

    public List<Advert> getImgArr() {
        return imgArr;
    }

    public Info getInfo() {
        return info;
    }

    public float getMoney() {
        return money;
    }

    public List<Notice> getNotice() {
        return notice;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public void setFourPic(List<HomePicBean> fourPic) {
        this.fourPic = fourPic;
    }

    public void setImgArr(List<Advert> imgArr) {
        this.imgArr = imgArr;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setNotice(List<Notice> notice) {
        this.notice = notice;
    }
}
