/*
 * Holds one stored image as a Bitmap with its name, description and Long id. There are no setters,
 * so the no-argument constructor leaves every field null, while the other constructor sets all
 * four.
 */
package com.dorrovik.win2018.draw.model;

import android.graphics.Bitmap;

import com.dorrovik.win2018.activitys.HomeActivity;

public final class ImageEntity {

    private Bitmap image;
    private String name;
    private String desc;
    private Long id;

    public ImageEntity() {
    }

    public ImageEntity(final Bitmap image, final String name, final String desc, final Long id) {
        this.image = image;
        this.name = name;
        this.desc = desc;
        this.id = id;
    }

    public final Bitmap getImage() {
        return image;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getName() {
        return name;
    }

    public final Long getId() {
        return id;
    }

    /**
     * Combines image, name and desc with the usual multiply-by-31 scheme and leaves id out, which
     * matches equals comparing the same three fields; all three must be non-null or this throws.
     */
    @Override
    public final int hashCode() {
        int result = image.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + desc.hashCode();
        return result;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ImageEntity)) {
            return false;
        }

        final ImageEntity other = (ImageEntity) o;
        // Two entities with equal content but different ids count as equal.
        return desc.equals(other.desc) && image.equals(other.image) && name.equals(other.name);
    }

    @Override
    public final String toString() {
        // The bitmap is rendered through HomeActivity.encodeBitmapToBase64 instead of its object
        // identity, and id is not printed.
        return "ImageEntity{" +
                "image string=" + HomeActivity.encodeBitmapToBase64(image) +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
