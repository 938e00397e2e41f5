/*
 * Shows the plantain category as a two-column grid filled by a background fetch, and opens Detail
 * for the tapped food. When a network is up, onCreateView launches MyTask, which stores the parsed
 * feed in foodList. On completion, MyTask calls updateRequest on the UI thread, which binds a
 * GridAdapter over that list with this fragment handling clicks. itemClicked then maps an adapter
 * position back into the same list. A banner ad is requested on each view creation.
 */
package com.tellanix.naijafood.recipe;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tellanix.naijafood.Detail;
import com.tellanix.naijafood.Food;
import com.tellanix.naijafood.FoodJsonParser;
import com.tellanix.naijafood.GridAdapter;
import com.tellanix.naijafood.HttpManager;
import com.tellanix.naijafood.R;

import java.util.List;

/**
 * Grid of foods loaded from one category endpoint. Tapping a cell opens Detail with that cell's
 * food.
 */
public class PlantainFragment extends Fragment implements GridAdapter.ClickListener{
    /**
     * Set on the background thread by the task and read on the UI thread; null until a fetch has
     * finished.
     */
    List<Food> foodList;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    ProgressBar pb;
    GridAdapter mAdapter;
    TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_bean, container, false);

        // Shares the fragment_bean layout with the other category tabs, so these ids must stay in
        // it.
        mRecyclerView = layout.findViewById(R.id.recycler_view);
        // Recyclerview has fixed size
        mRecyclerView.setHasFixedSize(true);
        pb = layout.findViewById(R.id.progressBar);
        // The grid stays invisible until updateRequest has data, and the spinner only shows during
        // the fetch.
        mRecyclerView.setVisibility(View.INVISIBLE);
        pb.setVisibility(View.INVISIBLE);

        // Two columns: position 8 is at row 4, column 0.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);

        // Set up RecyclerView
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Offline skips the task entirely; foodList stays null and the grid hidden.
        if(isOnline()){
            new MyTask().execute("http://recipes.example/api/Plantains");
        } else {
            Toast.makeText(getActivity(), "Network not connected!", Toast.LENGTH_LONG).show();
        }

        AdView mAdView= layout.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        return layout;
    }

    /**
     * A non-null list gets a fresh adapter and makes the grid visible; this fragment becomes the
     * tap listener.
     */
    protected void updateRequest(){
        if (foodList != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter = new GridAdapter(foodList);
            mAdapter.setClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else if (textView != null) {
            textView.append("null");
        }
    }

    protected boolean isOnline(){
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A missing active network is treated as offline, while connecting already counts as
        // online.
        if(netInfo != null && netInfo.isConnectedOrConnecting()){
            return true;
        } else {
            return false;
        }
    }

    private class MyTask extends AsyncTask<String, String, List<Food>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Food> doInBackground(String... params) {

            // Runs off the UI thread with the URL from execute.
            String content = HttpManager.getData(params[0]);
            // Whatever the parser returns, null included, is stored unchecked as foodList.
            foodList = FoodJsonParser.parseFeed(content);
            return foodList;
        }

        @Override
        protected void onPostExecute(List<Food> result) {
            super.onPreExecute();
            // Runs on the UI thread when the fetch ends; updateRequest reads foodList, the same
            // reference as result.
            updateRequest();
            pb.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void itemClicked(View v, int Position) {
        Intent intent = new Intent(getActivity(), Detail.class);
        // The adapter position indexes foodList directly; position 0 sends the first plantain
        // dish's id under FOOD_ID.
        intent.putExtra("FOOD_ID", foodList.get(Position).getFoodId());
        startActivity(intent);
    }
}
