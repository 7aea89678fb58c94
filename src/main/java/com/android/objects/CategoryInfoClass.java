/*
 * Describes one category entry with its type, name and category strings.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryInfoClass implements Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("name")
    public String name;

    @SerializedName("category")
    public String category;

    /**
     * The JSON key sub_dir fills a StepsInfoClass, a thumb plus an image list, rather than a
     * nested category.
     */
    @SerializedName("sub_dir")
    public StepsInfoClass steps;
}
