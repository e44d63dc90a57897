/*
 * Shows video categories in a two-column grid. onCreate sets the static running flag, attaches the
 * adapter to the categories list and, when online, registers this screen with
 * ApiGetCategoryVideos. The result comes back through onGetCategories, which replaces the list,
 * refreshes the grid and shows a message when the list is empty. Tapping a cell opens
 * BlackVideoListActivity with that category's id and name; onDestroy clears the flag.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.category_model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Video categories; tapping one opens its video list.
 */
public class BlackVideoMainActivity extends BaseActivity implements OnGetCategories {

    /** True while this screen exists, so the video pages know whether Back returns to it. */
    public static boolean isMainActivityRunning = false;
    /**
     * The adapter reads this same list by reference; only onGetCategories changes it, followed by
     * notifyDataSetChanged.
     */
    private final List<CategoryModel.Category> categories = new ArrayList<>();
    private RecyclerView rcvCategory;
    private ProgressBar progressBar;
    private TextView txtMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMainActivityRunning = true;
        setContentView(R.layout.activity_black_video_main);
        PrefMethods.toolbar(this, "Watch Videos", true);
        rcvCategory = findViewById(R.id.rcvCategory);
        progressBar = findViewById(R.id.progressBar);
        txtMessage = findViewById(R.id.txtMessage);
        rcvCategory.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter is attached before any data arrives, so the grid starts empty.
        rcvCategory.setAdapter(new CategoryAdapter());
        if (isInternetOn()) {
            ApiGetCategoryVideos.getInstance().setListener(this, "");
        } else {
            // Offline, the spinner is hidden and the alert shown; the list stays empty and
            // txtMessage is not shown.
            progressBar.setVisibility(View.GONE);
            showNetworkAlert();
        }
    }

    @Override
    public void onGetCategories(CategoryModel model) {
        progressBar.setVisibility(View.GONE);
        categories.clear();
        // A null model or null data is treated as an empty result and leads to the message below.
        if (model != null && model.getData() != null) {
            categories.addAll(model.getData());
        }
        // The whole list was replaced, so the entire grid is refreshed.
        rcvCategory.getAdapter().notifyDataSetChanged();
        if (categories.isEmpty()) {
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("No Category Found !!");
        }
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before super so it is already false while the activity finishes.
        isMainActivityRunning = false;
        super.onDestroy();
    }

    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CategoryModel.Category category = categories.get(position);
            holder.txtCategoryName.setText(category.getName());
            // Glide is bound to this activity, so image loads follow its lifecycle.
            Glide.with(BlackVideoMainActivity.this).load(category.getImage()).into(holder.imgCategory);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgCategory;
            TextView txtCategoryName;

            ViewHolder(View itemView) {
                super(itemView);
                imgCategory = itemView.findViewById(R.id.imgCategory);
                txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    // The position is NO_POSITION when a tap lands while the item is being removed
                    // or rebound; returning avoids an out-of-range read.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(BlackVideoMainActivity.this, BlackVideoListActivity.class);
                    // Id and name are read from the list at click time, not at bind time, so they
                    // match the current position.
                    intent.putExtra("CategoryId", categories.get(position).getId());
                    intent.putExtra("CategoryName", categories.get(position).getName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                });
            }
        }
    }
}
