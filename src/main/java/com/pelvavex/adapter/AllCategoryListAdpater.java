/*
 * Lists every top-level category in a RecyclerView as a card with a thumbnail, a readable title
 * and a sketch count. addAll swaps in a new list, onBindViewHolder fills each card from its
 * CategoryAllDatInfoClass, and get lets callers read an item by position. Clicks go to one
 * View.OnClickListener shared by all cards. The card layout carries its item as a tag, so that
 * listener can tell which category was tapped.
 */
package com.pelvavex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.healper.DataUrls;
import com.android.objects.CategoryAllDatInfoClass;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.pelvavex.photosuit.R;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AllCategoryListAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "CategoryListAdpater";
    private Activity mContext;
    private ImageLoader imageLoader;
    private View.OnClickListener mItemClickListener;
    private ArrayList<CategoryAllDatInfoClass> data = new ArrayList<>();

    public AllCategoryListAdpater(Activity context, ImageLoader imageLoader, View.OnClickListener itemClickListener) {
        this.mContext = context;
        this.imageLoader = imageLoader;
        mItemClickListener = itemClickListener;
    }

    /**
     * Clears before copying, so each call replaces the list. items must be non-null, since
     * ArrayList.addAll throws on null after the list has already been cleared.
     */
    public void addAll(ArrayList<CategoryAllDatInfoClass> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public CategoryAllDatInfoClass get(int pos) {
        return data.get(pos);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) h;
        // Tagged on every bind because holders are recycled. The tag must always point at the item
        // now shown, or the click listener would act on an earlier row.
        holder.lay_category_item.setTag(data.get(position));

        // Clears any thumbnail left from a recycled row, so an item without a thumb_image shows no
        // picture instead of another category's.
        holder.img_category.setImageResource(0);
        if (data.get(position).sub_dir != null && data.get(position).sub_dir.thumb_image != null && data.get(position).sub_dir.thumb_image.length() != 0) {
            Debug.e(TAG, "url:" + DataUrls.getAllCategoryImageUrl(mContext) + data.get(position).name + "/" + data.get(position).sub_dir.thumb_image);
            // The URL is the category base plus the name and the thumb file. For example, name
            // "wild_animals" and thumb "a.png" give base + "wild_animals/a.png".
            imageLoader.displayImage(DataUrls.getAllCategoryImageUrl(mContext) + data.get(position).name + "/" + data.get(position).sub_dir.thumb_image, holder.img_category);
        }

        if (data.get(position).name != null && data.get(position).name.length() != 0) {
            // Underscores become spaces before title-casing, so "wild_animals" is passed to
            // Utils.toTitleCase as "wild animals".
            holder.txt_category_name.setText(Utils.toTitleCase(data.get(position).name.replaceAll("_", " ")));
        } else {
            holder.txt_category_name.setText("");
        }

        if (data.get(position).sub_dir != null && data.get(position).sub_dir.categoryInfoClasses != null && !data.get(position).sub_dir.categoryInfoClasses.isEmpty()) {
            // Counts the entries in sub_dir.categoryInfoClasses. An empty or missing list clears
            // the text rather than showing "0 Sketches".
            holder.txt_category_step.setText(data.get(position).sub_dir.categoryInfoClasses.size() + " Sketches");
        } else {
            holder.txt_category_step.setText("");
        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_category_list, parent, false);
        return new CategoryViewHolder(v);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lay_category_item;
        private ImageView img_category;
        private TextView txt_category_name;
        private TextView txt_category_step;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            lay_category_item = (LinearLayout) itemView.findViewById(R.id.lay_category_item);
            img_category = (ImageView) itemView.findViewById(R.id.img_category);
            txt_category_name = (TextView) itemView.findViewById(R.id.txt_category_name);
            txt_category_step = (TextView) itemView.findViewById(R.id.txt_category_step);

            // Set once per holder. If the listener is null at construction, no click handler is
            // attached to the card.
            if (mItemClickListener != null) {
                lay_category_item.setOnClickListener(mItemClickListener);
            }
        }

    }
}
