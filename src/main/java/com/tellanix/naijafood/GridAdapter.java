package com.tellanix.naijafood;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellanix.naijafood.recipe.BeanFragment;

import java.util.List;

/**
 * Grid cells for a list of foods: each shows the food's name and photo, and reports taps to the
 * ClickListener.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    List<Food> foodList;
    ClickListener clickListener;

    public GridAdapter(List<Food> foodList) {
        this.foodList = foodList;
    }

    public interface ClickListener {
        void itemClicked(View v, int Position);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Food food = foodList.get(position);
        holder.name.setText(food.getName());
        Picasso.with(holder.photo.getContext())
                .load(BeanFragment.PHOTO_BASE_URL + food.getPhoto())
                .into(holder.photo);
    }

    @Override
    public int getItemCount() {
        return foodList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        ImageView photo;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            photo = itemView.findViewById(R.id.photo);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.itemClicked(v, getAdapterPosition());
        }
    }
}
