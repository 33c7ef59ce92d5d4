/*
 * Checks the two XML readers against the short-tag food format. XMLHelper reads single category
 * and food elements wrapped in XmlDom, and ItemXMLHandler collects categories and foods while a
 * SAX parser walks one data document. Between them the tests show how text fields become numbers,
 * including a non-numeric fat value and a fractional energy value.
 */
package com.dalrivo.facts;

import static org.junit.Assert.assertEquals;

import com.androidquery.util.XmlDom;
import com.dalrivo.facts.Food.Category;
import com.dalrivo.facts.Food.Food;
import com.dalrivo.facts.XMLParser.ItemXMLHandler;

import org.junit.Test;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Categories and foods read from XML with the short food tags.
 */
public class XMLReadersTest {
    @Test
    public void xmlHelperReadsCategoriesAndFoods() throws Exception {
        Category category = XMLHelper.parseCategory(new XmlDom("<category><id>9</id><name>Fruits</name><img>9.jpg</img></category>"));
        assertEquals(9, category.id);
        assertEquals("Fruits", category.name);
        assertEquals("9.jpg", category.img);

        // As the assertions below pair them, n is the name, p, f and c are protein, fat and
        // carbohydrate, cal is the energy and c_id is the category id.
        Food food = XMLHelper.parseFood(new XmlDom("<food><id>9003</id><c_id>9</c_id><n>Apples</n><p>0.26</p>"
                + "<f>none</f><c>13.81</c><cal>52</cal><img>a.jpg</img></food>"));
        assertEquals(9003, food.id);
        assertEquals(9, food.catID);
        assertEquals("Apples", food.name);
        assertEquals(0.26f, food.protein, 0);
        // The text "none" in f is expected to give 0 fat rather than an exception.
        assertEquals(0f, food.fat, 0);
        assertEquals(13.81f, food.carbohydrate, 0);
        assertEquals(52, food.energy);
        assertEquals("a.jpg", food.img);
    }

    @Test
    public void saxHandlerReadsCategoriesThenFoods() throws Exception {
        String xml = "<data><category><id>9</id><name>Fruits</name><img>9.jpg</img></category>"
                + "<food><id>9003</id><c_id>9</c_id><n>Apples</n><p>0.26</p><f>0.17</f><c>13.81</c><cal>52.9</cal><img>a.jpg</img></food></data>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // A namespace-aware parser fills localName in the SAX callbacks; without this setting that
        // argument can be empty, so the setting matters if the handler matches tags by localName.
        factory.setNamespaceAware(true);
        ItemXMLHandler handler = new ItemXMLHandler();
        factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);

        assertEquals(1, handler.getCategories().size());
        assertEquals(9, handler.getCategories().get(0).id);
        assertEquals("9.jpg", handler.getCategories().get(0).img);
        Food food = handler.getFoods().get(0);
        assertEquals(1, handler.getFoods().size());
        assertEquals(9003, food.id);
        assertEquals("Apples", food.name);
        assertEquals(0.17f, food.fat, 0);
        // A cal value of 52.9 is expected to end up as 52, so the energy is cut to an integer, not
        // rounded.
        assertEquals(52, food.energy);
        assertEquals("a.jpg", food.img);
    }
}
