/*
 * A mutable holder for one image-decoding job: list position, file path and target ImageView, set
 * through setters and read back through getters.
 */
package com.galmeto.meshow.util;

import android.widget.ImageView;

public final class DecodeBmpTask {
    int position;
    String path;
    ImageView imageView;
    boolean loaded = false;

    public DecodeBmpTask() {
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    /**
     * Equality rests on position alone, while path and view are ignored, so a queue's contains
     * check treats a new path for the same position as already present.
     */
    public final boolean equals(Object o) {
        if (o instanceof DecodeBmpTask) {
            DecodeBmpTask task = (DecodeBmpTask) o;
            return task.position == this.position;
        }
        return false;
    }

    public final String toString() {
        return "DecodeBmpTask[pos=" + this.position + ",path=" + this.path + "]";
    }

}
