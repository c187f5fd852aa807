package com.melvatro.outdoor.common.widget.selectimage;

/**
 * One photo of the album picker, or one taken with the camera, with the compressed copy that is
 * uploaded.
 */
public class ImageItem {

    private String imageId;
    private String imagePath;
    private String compressPath;
    private boolean selected;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
