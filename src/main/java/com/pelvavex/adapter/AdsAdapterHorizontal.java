/*
 * Feeds a horizontal RecyclerView with ad entries, each row showing an AddData name and an image
 * that the shared ImageLoader loads from its image field. addAll replaces the whole list and
 * refreshes the view. getItemCount then reports an effectively endless count, and onBindViewHolder
 * wraps each position back into the list. Row taps go through each holder's click listener to the
 * adapter's MyClickListener, if one has been set.
 */
package com.pelvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.objects.AddData;
import com.android.utils.Debug;
import com.pelvavex.photosuit.R;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AdsAdapterHorizontal extends RecyclerView.Adapter<AdsAdapterHorizontal.CustomViewHolder> {

    ImageLoader imageLoader;

    /**
     * Held per adapter, so setting it on one adapter leaves the others' listeners alone.
     */
    private MyClickListener myClickListener;
    private String TAG = getClass().getSimpleName();
    ArrayList<AddData> data = new ArrayList<>();

    private Context context;

    public AdsAdapterHorizontal(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Replaces rather than appends, because the list is cleared first. If items is null,
     * ArrayList.addAll throws, the error is logged and the adapter is left empty.
     * notifyDataSetChanged still runs in either case.
     */
    public void addAll(ArrayList<AddData> items) {
        try {
            data.clear();
            data.addAll(items);
        } catch (Exception e) {
            Debug.printStackTrace(context, TAG, e);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Effectively endless list; positions wrap around the data in onBindViewHolder. With no
        // data there is nothing to show.
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

        // Positions wrap with modulo, so any position maps into the list; an empty list has no
        // items to bind.
        int current_pos = position % data.size();

        holder.txt_moreapps.setText(data.get(current_pos).name);
        imageLoader.displayImage(data.get(current_pos).image, holder.img_moreapps);

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ads, null);
        CustomViewHolder viewHolder = new CustomViewHolder(itemView);
        return viewHolder;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        ImageView img_moreapps;
        TextView txt_moreapps;

        public CustomViewHolder(View itemView) {
            super(itemView);
            img_moreapps = (ImageView) itemView.findViewById(R.id.img_moreapps);;
            txt_moreapps = (TextView) itemView.findViewById(R.id.txt_moreapps);;
            // Each holder registers its own listener once, at creation. The listener reads
            // myClickListener at tap time, so a listener set later still takes effect.
            itemView.setOnClickListener(clickListener);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the raw adapter position, not the wrapped one, so a listener must apply
                // the same modulo to reach the data. With 3 items, position 7 is index 1. The
                // value can be RecyclerView.NO_POSITION if the holder is no longer bound.
                final int position = getAdapterPosition();
                if (myClickListener != null)
                    myClickListener.onItemClick(position, v);
            }
        };

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
