/*
 * Summarizes a flash-card deck from JSON: title, counts, ratios, slogan and two id lists. The list
 * getters turn arrays of ids into FlashCard objects that carry only an id, and they rebuild the
 * list on every call.
 */
package com.pelmetor.uda.f.mastery;

import com.pelmetor.uda.course.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardDeck extends JsonModel {

    private List unfamiliarCards;
    private List cardIds;

    public CardDeck() {}

    public CardDeck(JSONObject props) {
        super.setProps(props);
    }

    /**
     * Wraps the given object without a null check, unlike FlashCard.fromJson.
     */
    public static CardDeck fromJson(JSONObject json) {
        return new CardDeck(json);
    }

    public String getTitle() {
        return getString("title");
    }

    public int getTotal() {
        return getInt("total");
    }

    public int getMasteredRatio() {
        return getInt("mastered_ratio");
    }

    public int getUnfamiliar() {
        return getInt("unfamiliar");
    }

    public int getUnfamiliarRatio() {
        return getInt("unfamiliar_ratio");
    }

    public String getSlogan() {
        return getString("slogan");
    }

    /**
     * Replaces the field with a fresh list on each call, so a list returned earlier is a separate
     * object that later calls do not update.
     */
    public List getUnfamiliarCards() {
        unfamiliarCards = new ArrayList<FlashCard>();

        JSONArray ids = getJsonArray("unfamiliar_cards_ids");
        for (int i = 0, l = ids.length(); i < l; i ++) {
            // A non-numeric entry reads as 0 and still yields a card, with id 0.
            int id = ids.optInt(i);
            FlashCard card = new FlashCard();
            card.setId(id);

            unfamiliarCards.add(card);
        }

        return unfamiliarCards;
    }

    /**
     * Same construction as getUnfamiliarCards, reading "card_ids" instead.
     */
    public List getCardIds() {
        cardIds = new ArrayList<FlashCard>();

        JSONArray ids = getJsonArray("card_ids");
        for (int i = 0, l = ids.length(); i < l; i ++) {
            int id = ids.optInt(i);
            FlashCard card = new FlashCard();
            card.setId(id);

            cardIds.add(card);
        }

        return cardIds;
    }
}
