/*
 * Binds each Tagitems of a caller-owned list to a tag row and reports taps to a listener by
 * adapter position. A tap only calls the listener. Setting the selection flags and redrawing is
 * left to the caller, through refreshData or a notify call. Row colours come only from each item's
 * selected flag at bind time.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.Tagitems;

import java.util.ArrayList;

/**
 * The row of language tags; the selected tag is drawn in the primary colour.
 */
public class LanguageCategoryAdapter extends RecyclerView.Adapter<LanguageCategoryAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy, so changes made to it show only after a
     * notify call.
     */
    private ArrayList<Tagitems> list;
    private final Context context;
    private SetOnItemClickListener listener;

    public interface SetOnItemClickListener {
        void OnItemClick(View view, int pos);
    }

    public LanguageCategoryAdapter(ArrayList<Tagitems> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(SetOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, which is how a changed selection gets its new
     * colours.
     */
    public void refreshData(ArrayList<Tagitems> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Tagitems item = list.get(position);
        holder.txtTag.setText(item.getmTagName());
        // Background and text colours flip together: a selected tag is white on primary, and any
        // other tag is black on white.
        holder.txtTag.setBackgroundColor(ContextCompat.getColor(context, item.isSelected() ? R.color.colorPrimary : R.color.white));
        holder.txtTag.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.white : R.color.black));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTag;

        ViewHolder(View itemView) {
            super(itemView);
            txtTag = itemView.findViewById(R.id.txtTag);
            itemView.setOnClickListener(v -> {
                // NO_POSITION occurs while a row is being removed or the data is refreshing, and
                // such taps are dropped. setOnItemClickListener must have been called before any
                // row is tapped.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.OnItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
