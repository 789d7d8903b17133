// Stand-in for Zomato's photofilters library (com.zomato:androidphotofilters, not served), written
// for this project. Upstream filters run in a native library; these run in plain Java. A Filter
// with no work of its own returns its input; FilterPack's filters override processFilter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {

    private String name;

    public Filter() {
    }

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Returns the filtered image; the input bitmap is left unchanged. */
    public Bitmap processFilter(Bitmap inputImage) {
        return inputImage;
    }
}
