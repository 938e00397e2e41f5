package com.tellanix.naijafood;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellanix.naijafood.recipe.BeanFragment;

import java.util.List;

/**
 * One food's name, photo and recipe, fetched by the FOOD_ID that a category grid sends. When the
 * fetch fails or finds nothing, the screen stays empty.
 */
public class Detail extends Activity {

    TextView name;
    ImageView photo;
    TextView recipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        name = findViewById(R.id.name);
        photo = findViewById(R.id.photo);
        recipe = findViewById(R.id.recipe);

        int foodId = getIntent().getIntExtra("FOOD_ID", -1);
        new MyTask().execute("http://recipes.example/api/Foods/" + foodId);
    }

    private class MyTask extends AsyncTask<String, String, List<Food>> {

        @Override
        protected List<Food> doInBackground(String... params) {
            return FoodJsonParser.parseFeed(HttpManager.getData(params[0]));
        }

        @Override
        protected void onPostExecute(List<Food> result) {
            if (result == null || result.isEmpty()) {
                return;
            }
            Food food = result.get(0);
            name.setText(food.getName());
            recipe.setText(food.getRecipe());
            Picasso.with(Detail.this).load(BeanFragment.PHOTO_BASE_URL + food.getPhoto()).into(photo);
        }
    }
}
