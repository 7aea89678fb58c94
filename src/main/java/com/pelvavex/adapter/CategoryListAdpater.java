/*
 * Lists the items of one category in a RecyclerView, each card showing a thumbnail, a title, a
 * step count and a difficulty label with a matching icon. The category name given to the
 * constructor forms part of every thumbnail URL, so one adapter instance serves one category.
 * addAll replaces the data and get reads an item by position. Each card layout is tagged with its
 * CategoryInfoClass so the shared click listener can find the tapped item.
 */
package com.pelvavex.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.healper.DataUrls;
import com.android.objects.CategoryInfoClass;
import com.android.utils.Debug;
import com.pelvavex.photosuit.R;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CategoryListAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "CategoryListAdpater";
    private Activity mContext;
    private ImageLoader imageLoader;
    private View.OnClickListener mItemClickListener;
    private ArrayList<CategoryInfoClass> data = new ArrayList<>();
    /**
     * Folder name placed between the base URL and each item's name when thumbnail paths are built.
     */
    private String category_name;


    public CategoryListAdpater(Activity context, String category_name, ImageLoader imageLoader, View.OnClickListener itemClickListener) {
        this.mContext = context;
        this.category_name = category_name;
        this.imageLoader = imageLoader;
        mItemClickListener = itemClickListener;
    }

    public void addAll(ArrayList<CategoryInfoClass> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public CategoryInfoClass get(int pos) {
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

        // Re-tagged on every bind because holders are recycled, which keeps the tag in step with
        // the item the card now shows.
        holder.lay_category_item.setTag(data.get(position));

        // Clears a recycled thumbnail, so an item with no thumb_image does not show the previous
        // item's picture.
        holder.img_category.setImageResource(0);

        if (data.get(position).steps != null && data.get(position).steps.thumb_image != null && data.get(position).steps.thumb_image.length() != 0) {
            Debug.e(TAG, "url:" + DataUrls.getAllCategoryImageUrl(mContext) + category_name + "/" + data.get(position).name + "/" + data.get(position).steps.thumb_image);
            // The path has three parts after the base. For example, category_name "animals", item
            // name "cat" and thumb "t.png" give base + "animals/cat/t.png".
            imageLoader.displayImage(DataUrls.getAllCategoryImageUrl(mContext) + category_name + "/" + data.get(position).name + "/" + data.get(position).steps.thumb_image, holder.img_category);
        }

        if (data.get(position).category != null && data.get(position).category.length() != 0) {
            holder.txt_category_name.setText(data.get(position).category);
        } else {
            holder.txt_category_name.setText("");
        }

        if (data.get(position).steps != null && data.get(position).steps.images != null && !data.get(position).steps.images.isEmpty()) {
            // The step count is the size of steps.images. With no images the text is cleared
            // rather than reading "0 Steps".
            holder.txt_category_step.setText(data.get(position).steps.images.size() + " Steps");
        } else {
            holder.txt_category_step.setText("");
        }


        if (data.get(position).type != null && data.get(position).type.length() != 0) {
            holder.txt_category_level.setText(data.get(position).type);

            // Picks the icon by case-insensitive match. "Medium" gives btn_normal and "hard" gives
            // btn_hard, each returning early. "Easy", any other word, and a null or empty type all
            // fall through to btn_easy below.
            if (!data.get(position).type.equalsIgnoreCase("Easy")) {
                if (data.get(position).type.equalsIgnoreCase("Medium")) {
                    holder.img_category_level.setImageResource(R.drawable.btn_normal);
                    return;
                } else if (data.get(position).type.equalsIgnoreCase("Hard")) {
                    holder.img_category_level.setImageResource(R.drawable.btn_hard);
                    return;
                }
            }
        } else {
            holder.txt_category_level.setText("");
        }

        // Reached for every type not matched above. It also resets the icon on a recycled holder
        // that last showed medium or hard.
        holder.img_category_level.setImageResource(R.drawable.btn_easy);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new CategoryViewHolder(v);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lay_category_item;
        private ImageView img_category;
        private ImageView img_category_level;
        private TextView txt_category_level;
        private TextView txt_category_name;
        private TextView txt_category_step;


        public CategoryViewHolder(View itemView) {
            super(itemView);

            lay_category_item = (LinearLayout) itemView.findViewById(R.id.lay_category_item);
            img_category = (ImageView) itemView.findViewById(R.id.img_category);
            txt_category_name = (TextView) itemView.findViewById(R.id.txt_category_name);
            txt_category_step = (TextView) itemView.findViewById(R.id.txt_category_step);
            img_category_level = (ImageView) itemView.findViewById(R.id.img_category_level);
            txt_category_level = (TextView) itemView.findViewById(R.id.txt_category_level);


            if (mItemClickListener != null) {
                lay_category_item.setOnClickListener(mItemClickListener);
            }

            try {
                // Tints the level icon once per holder. The filter stays on the view across
                // rebinds, so onBindViewHolder only swaps the drawable.
                img_category_level.setColorFilter(Color.parseColor("#455A64"));
            } catch (Exception e) {
                Debug.PrintException(e);
            }

        }

    }
}
