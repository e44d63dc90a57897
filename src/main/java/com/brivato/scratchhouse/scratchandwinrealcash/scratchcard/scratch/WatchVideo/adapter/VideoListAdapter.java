/*
 * Shows ModelVideo rows and leaves paging and favourite storage to its caller. Subclasses supply
 * Load, which runs whenever the last row is bound. Appending a page to the list and notifying then
 * brings a new last row and the next Load. Favourite state is never kept in the row: each bind and
 * each heart tap asks DatabaseHandler, and the tap passes the change to onFavClick for writing.
 * Row taps go to the OnItemClicked given to setOnItemClickListener, which must be set before rows
 * are tapped.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.DatabaseHandler;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.ModelVideo;

import java.util.ArrayList;

/**
 * Video rows (thumbnail, name, views, favourite heart). Load() is called when the last row is
 * bound, to fetch the next page.
 */
public abstract class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    /**
     * Held by reference, so pages the caller appends to this list appear after a notify call.
     */
    private final ArrayList<ModelVideo> list;
    private final Context context;
    private final onFavoriteClick favoriteClick;
    private final DatabaseHandler db;
    private OnItemClicked itemClicked;

    public interface OnItemClicked {
        void onClick(int position);
    }

    public interface onFavoriteClick {
        /**
         * type is "ADD" or "REMOVE", chosen from the database state at the moment of the tap.
         */
        void onFavClick(ModelVideo modelVideo, String type);
    }

    public VideoListAdapter(ArrayList<ModelVideo> list, Context context, onFavoriteClick favoriteClick, DatabaseHandler db) {
        this.list = list;
        this.context = context;
        this.favoriteClick = favoriteClick;
        this.db = db;
    }

    public abstract void Load();

    public void setOnItemClickListener(OnItemClicked itemClicked) {
        this.itemClicked = itemClicked;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelVideo video = list.get(position);
        holder.txtName.setText(video.getName());
        holder.txtViews.setText("Views: " + video.getViewCounter());
        Glide.with(context).load(video.getThumb()).into(holder.imgThumb);
        holder.imgFav.setImageResource(isFav(video) ? R.drawable.ic_fav_fill : R.drawable.ic_fav_blank);
        // This fires again each time the last row is rebound, for example after a scroll back or a
        // notify, not once per page. With 10 rows, binding position 9 calls Load.
        if (position == list.size() - 1) {
            Load();
        }
    }

    private boolean isFav(ModelVideo video) {
        // Looked up in the Favorite_Video table by video_id on every bind and every heart tap.
        return db.checkIsFav(String.valueOf(video.getId()), "Favorite_Video", "video_id");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumb;
        ImageView imgFav;
        TextView txtName;
        TextView txtViews;

        ViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            imgFav = itemView.findViewById(R.id.imgFav);
            txtName = itemView.findViewById(R.id.txtName);
            txtViews = itemView.findViewById(R.id.txtViews);
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClicked.onClick(getAdapterPosition());
                }
            });
            imgFav.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ModelVideo video = list.get(position);
                // The state is read before the callback, so a video not yet saved sends ADD. The
                // heart is then flipped here directly instead of rebinding the row.
                boolean wasFav = isFav(video);
                favoriteClick.onFavClick(video, wasFav ? "REMOVE" : "ADD");
                imgFav.setImageResource(wasFav ? R.drawable.ic_fav_blank : R.drawable.ic_fav_fill);
            });
        }
    }
}
