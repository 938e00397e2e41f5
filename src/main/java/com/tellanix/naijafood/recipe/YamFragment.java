/*
 * Shows a two-column grid of foods loaded from a web endpoint, with a progress bar while loading
 * and a banner ad. onCreateView hides the grid, checks connectivity and, if online, starts MyTask,
 * which downloads and parses the feed off the main thread into the shared foodList field.
 * onPostExecute then calls updateRequest, which builds a GridAdapter from that list and registers
 * this fragment as its click listener. A tapped cell's position indexes foodList to send that
 * food's id to the Detail screen.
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

public class YamFragment extends Fragment implements GridAdapter.ClickListener {
    /**
     * Written by the background task and read on the main thread by updateRequest and itemClicked;
     * stays null until a load finishes, or if parsing returns null.
     */
    List<Food> foodList;

    GridAdapter mAdapter;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    TextView textView;
    ProgressBar pb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_bean, container, false);

        mRecyclerView = layout.findViewById(R.id.recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        pb = layout.findViewById(R.id.progressBar);

        // The grid stays hidden until updateRequest has data, so an offline start shows only the
        // toast and the ad.
        mRecyclerView.setVisibility(View.INVISIBLE);
        pb.setVisibility(View.INVISIBLE);

        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // When offline no task is started and foodList is never filled.
        if(isOnline()) {
            new MyTask().execute("http://api.example/api/Yams");
        } else {
            Toast.makeText(getActivity(), "Network not connected!", Toast.LENGTH_LONG).show();
        }

        AdView mAdView = layout.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return layout;
    }

    private class MyTask extends AsyncTask<String, String, List<Food>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Food> doInBackground(String... params) {
            // Runs on a worker thread; params[0] is the single URL passed to execute.
            String content = HttpManager.getData(params[0]);
            foodList = FoodJsonParser.parseFeed(content);

            return foodList;
        }

        @Override
        protected void onPostExecute(List<Food> result) {
            super.onPreExecute();
            // Runs on the main thread, so updateRequest may touch views here.
            updateRequest();
            pb.setVisibility(View.INVISIBLE);
        }
    }

    protected void updateRequest() {
        // With no data the grid is left invisible and no adapter is attached.
        if (foodList != null)
        {
            // specify an adapter
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter = new GridAdapter(foodList);
            mAdapter.setClickListener(this);
            mRecyclerView.setAdapter(mAdapter);

        }
        else if (textView != null) {
            textView.append("null");
        }
    }

    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online, so a fetch may start before the
        // link is ready.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void itemClicked(View v, int Position) {
        Intent intent = new Intent(getActivity(), Detail.class);
        // Position comes from the adapter built over this same list, so it indexes foodList
        // directly; tapping the third cell sends the id of foodList.get(2).
        intent.putExtra("FOOD_ID", foodList.get(Position).getFoodId());
        startActivity(intent);

    }
}
