package com.tellanix.naijafood;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the recipe API's JSON array of foods into a list.
 */
public class FoodJsonParser {

    /**
     * Returns null for null content or for a body that is not a JSON array of foods.
     */
    public static List<Food> parseFeed(String content) {
        if (content == null) {
            return null;
        }
        try {
            JSONArray ar = new JSONArray(content);
            List<Food> foodList = new ArrayList<>();
            for (int i = 0; i < ar.length(); i++) {
                JSONObject obj = ar.getJSONObject(i);
                Food food = new Food();
                food.setFoodId(obj.getInt("FoodId"));
                food.setName(obj.getString("Name"));
                food.setPhoto(obj.getString("Photo"));
                food.setRecipe(obj.getString("Recipe"));
                foodList.add(food);
            }
            return foodList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
