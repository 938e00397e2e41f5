/*
 * Shows a two-column grid of foods fetched from a remote endpoint and opens Detail for a tapped
 * item. onCreateView hides the grid and spinner, checks connectivity, and if online starts MyTask
 * with this fragment's URL. MyTask downloads and parses the feed off the UI thread into foodList,
 * then calls updateRequest, which wraps that list in a GridAdapter and reveals the grid.
 * itemClicked reads the same foodList. When offline, a toast appears and the grid stays hidden.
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

public class SmallChopFragment extends Fragment implements GridAdapter.ClickListener{
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Null until MyTask completes; written by the task and read by updateRequest and itemClicked.
     */
    List<Food> foodList;
    GridAdapter mAdapter;
    TextView textView;
    ProgressBar pb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_bean, container,false);
        //Live request to the server here
        mRecyclerView = layout.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true); //The RecyclerView's size doesn't depend on its content
        pb = layout.findViewById(R.id.progressBar);
        // Kept hidden until updateRequest has a list to bind, so no empty grid shows while
        // loading.
        mRecyclerView.setVisibility(View.INVISIBLE);
        pb.setVisibility(View.INVISIBLE);
        // Two cells per row; for example, five foods fill three rows with a single cell in the
        // last.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The download starts only when a network is connected or connecting; the ad request below
        // runs in both branches.
        if (isOnline()) {
            new MyTask().execute("http://recipes-api.example/api/SmallChops");
        } else {
            Toast.makeText(getActivity(), "Network not connected!", Toast.LENGTH_LONG).show();
        }

        AdView mAdView = layout.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return  layout;
    }

    /**
     * Runs on the UI thread from onPostExecute; a null foodList leaves the grid invisible.
     */
    protected void updateRequest() {
        //Fill the RecyclerView after the server request has been fulfilled
        //Create an adapter and supply the data to be displayed
        if (foodList != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter = new GridAdapter(foodList);
            // Sends taps from the adapter back to itemClicked in this fragment.
            mAdapter.setClickListener(this);
            //Connect the adapter with the RecyclerView
            mRecyclerView.setAdapter(mAdapter);
        } else if (textView != null) {
            textView.append("null");
        }
    }

    /**
     * False when there is no active network at all; the fragment must be attached, since
     * getActivity supplies the system service.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void itemClicked(View v, int Position) {
        Intent intent = new Intent(getActivity(), Detail.class);
        // Position indexes the same list the adapter displays, so tapping the third cell sends the
        // id of foodList.get(2).
        intent.putExtra("FOOD_ID", foodList.get(Position).getFoodId());
        startActivity(intent);
    }

    private class MyTask extends AsyncTask<String, String, List<Food>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Food> doInBackground(String... params) {
            // Only the first argument is read; execute passes exactly one URL.
            String content = HttpManager.getData(params[0]); //Fetch the data from the server
            //Reformat the JSON string to a list of data objects
            foodList = FoodJsonParser.parseFeed(content);
            // The parsed list is stored in the field and also returned, so onPostExecute's result
            // is that same list.
            return foodList;
        }

        @Override
        protected void onPostExecute(List<Food> result) {
            super.onPreExecute();
            updateRequest();
            // The spinner is hidden whether or not any data arrived.
            pb.setVisibility(View.INVISIBLE);
        }
    }
}
