package com.dravevel.android.meshingpatrol.check.entity;

/**
 * One tile of a photo grid: the image path or url (or the add tile's marker), the time it was
 * taken, and whether it was taken on the page's day.
 */
public class PictureEntity {

    private String image;
    private String type;
    private String time;
    private boolean today;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
