/*
 * Parses a SAX stream of category and food records into two lists, which are read back through the
 * getters once parsing ends. startElement opens a new record and clears the text buffer,
 * characters accumulates element text, and endElement stores that text into the open record's
 * field by tag name. A record is appended to its list when its own closing tag arrives, and
 * numeric fields go through the Utils tryParse helpers.
 */
package com.dalrivo.facts.XMLParser;

import com.my.module.Utils;
import com.dalrivo.facts.Food.Category;
import com.dalrivo.facts.Food.Food;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemXMLHandler extends DefaultHandler {

    /**
     * True between a start tag and the next end tag, so text arriving after an end tag, such as
     * whitespace between child elements, is dropped.
     */
    Boolean currentElement = false;
    String currentValue = "";

    Category itemCategory = null;
    private ArrayList<Category> categories = new ArrayList<Category>();
    public ArrayList<Category> getCategories() {
        return this.categories;
    }

    Food itemFood = null;
    private ArrayList<Food> foods = new ArrayList<Food>();
    public ArrayList<Food> getFoods() {
        return this.foods;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentElement = true;
        currentValue = "";
        if (localName.equals("category"))
            itemCategory = new Category();

        // Clearing itemCategory sends later id, name and img tags to the food alone; a category
        // tag does not clear itemFood, so shared tags that follow it reach both records.
        if (localName.equals("food")) {
            itemFood = new Food();
            itemCategory = null;
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        currentElement = false;

        // Tag names match case-insensitively, and a category is added to the list only at its
        // closing tag, after its fields are filled.
        if (itemCategory != null) {
            if (localName.equalsIgnoreCase("id"))
                itemCategory.id = Utils.tryParseInt(currentValue);
            else if (localName.equalsIgnoreCase("name"))
                itemCategory.name = currentValue;
            else if (localName.equalsIgnoreCase("img"))
                itemCategory.img = currentValue;
            else if (localName.equalsIgnoreCase("category"))
                categories.add(itemCategory);
        }

        // cal is parsed as a float and cast, truncating toward zero, e.g. "52.9" becomes 52; a
        // food is appended at its closing food tag, and itemFood stays set afterwards.
        if (itemFood != null) {
            if (localName.equalsIgnoreCase("id"))
                itemFood.id = Utils.tryParseInt(currentValue);
            else if (localName.equalsIgnoreCase("c_id"))
                itemFood.catID = Utils.tryParseInt(currentValue);
            else if (localName.equalsIgnoreCase("n"))
                itemFood.name = currentValue;
            else if (localName.equalsIgnoreCase("p"))
                itemFood.protein = Utils.tryParseFloat(currentValue);
            else if (localName.equalsIgnoreCase("f"))
                itemFood.fat = Utils.tryParseFloat(currentValue);
            else if (localName.equalsIgnoreCase("c"))
                itemFood.carbohydrate = Utils.tryParseFloat(currentValue);
            else if (localName.equalsIgnoreCase("cal"))
                itemFood.energy = (int)Utils.tryParseFloat(currentValue);
            else if (localName.equalsIgnoreCase("img"))
                itemFood.img = currentValue;
            else if (localName.equalsIgnoreCase("food"))
                foods.add(itemFood);
        }

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // SAX may deliver one element's text in several chunks, so the chunks are concatenated
        // rather than assigned, e.g. "Ap" then "ple" gives "Apple".
        if (currentElement)
            currentValue = currentValue + new String(ch, start, length);
    }

}
