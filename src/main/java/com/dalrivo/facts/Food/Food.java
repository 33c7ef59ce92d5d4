/*
 * Plain mutable record for one food item. The list adapter reads it, the fragment's comparators
 * order it, and FoodManager looks it up by id or by catID. Every field starts at zero, false or an
 * empty string, so a value that is never set reads as zero, not null.
 */
package com.dalrivo.facts.Food;

public class Food {

    public int id = 0;
    /**
     * Category id. FoodManager.getFoodsByCatID treats a requested id of 0 as every category, so a
     * category whose real id is 0 can't be selected on its own.
     */
    public int catID = 0;
    public String name = "";
    public String img = "";

    public boolean isFavorites = false;
    public float water = 0;
    /**
     * A whole number. The calorie comparators subtract two of these, and the list row shows it as
     * is.
     */
    public int energy = 0;
    public int energyKj = 0;
    /**
     * The list shows protein, fat and carbohydrate truncated to one decimal place. The comparators
     * order them with < and >, so a NaN compares equal to every value.
     */
    public float protein = 0;
    public float fat = 0;
    public float ash = 0;
    public float carbohydrate = 0;
    public float fiber = 0;
    public float sugars = 0;
    public float Calcium = 0;
    public float Iron = 0;
    public float Magnesium = 0;
    public float Phosphorus = 0;
    public float Potassium = 0;
    public float Sodium = 0;
    public float Zinc = 0;
    public float Copper = 0;
    public float Manganese = 0;
    public float Selenium = 0;
    public float Vitamin_C = 0;
    public float Thiamin = 0;
    public float Riboflavin = 0;
    public float Niacin = 0;
    public float Pantothenic = 0;
    public float Vitamin_B6 = 0;
    public float Folate_DFE = 0;
    public float Folate_total = 0;
    public float Folic = 0;
    public float Folate = 0;
    public float Choline = 0;
    public float Vitamin_B12 = 0;
    public float Vitamin_B12_added = 0;
    public float Vitamin_A_RAE = 0;
    public float Retinol = 0;
    public float Carotene_beta = 0;
    public float Carotene_alpha = 0;
    public float Cryptoxanthin = 0;
    public float Vitamin_A_IU = 0;
    public float Lycopene = 0;
    public float Lutein = 0;
    public float Vitamin_E = 0;
    public float Vitamin_E_added = 0;
    public float Vitamin_D2_D3 = 0;
    public float Vitamin_D3 = 0;
    public float Vitamin_D = 0;
    public float Vitamin_D_IU = 0;
    public float Vitamin_K = 0;
    public float Fatty_acids_saturated = 0;
    public float Fatty_acids_monounsaturated = 0;
    public float Fatty_acids_polyunsaturated = 0;
    public float Fatty_acids_trans = 0;
    public float Cholesterol = 0;
    public float Alcohol = 0;
    public float Caffeine = 0;
    public float Theobromine = 0;
    public float Refuse_Pct = 0;
    public float GmWt_1 = 0;
    public String GmWt_Desc1 = "";
    public float GmWt_2 = 0;
    public String GmWt_Desc2 = "";
}
