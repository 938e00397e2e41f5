package com.tellanix.naijafood;

/**
 * One food as the recipe API describes it: its id, name, photo file name and recipe text.
 */
public class Food {

    private int foodId;
    private String name;
    private String photo;
    private String recipe;

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRecipe() {
        return recipe;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }
}
