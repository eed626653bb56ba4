/*
 * Ranking response holding the current user's entry and two UserRank lists, global and friends.
 * Each list is parsed on first request and cached in a public field.
 */
package com.pelmetor.uda.f.rank;

import com.pelmetor.uda.course.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingData extends JsonModel {
  /**
   * Public caches: setting one back to null makes the next getter call rebuild it from the JSON.
   */
  public List globalRanks;
  public List friendRanks;

  public RankingData() {
  }

  public RankingData(JSONObject json) {
    setProps(json);
  }

  public static RankingData parse(JSONObject json) {
    return json == null ? null : new RankingData(json);
  }

  /**
   * Parsed anew on every call rather than cached.
   */
  public UserRank getUser() {
    return UserRank.parse(getJsonObject("user"));
  }

  /**
   * Requires the "global_rank" array to be present; entries that are not JSON objects are skipped,
   * because UserRank.parse returns null for null input.
   */
  public List getGlobalRank() {
    if (globalRanks == null) {
      globalRanks = new ArrayList();
      JSONArray ja = getJsonArray("global_rank");
      final int count = ja.length();
      for (int i = 0; i < count; i++) {
        UserRank ur = UserRank.parse(ja.optJSONObject(i));
        if (ur != null) {
          globalRanks.add(ur);
        }
      }
    }
    return globalRanks;
  }

  /**
   * Same caching and skipping as getGlobalRank, over "friends_rank".
   */
  public List getFriendsRank() {
    if (friendRanks == null) {
      friendRanks = new ArrayList();
      JSONArray ja = getJsonArray("friends_rank");
      final int count = ja.length();
      for (int i = 0; i < count; i++) {
        UserRank ur = UserRank.parse(ja.optJSONObject(i));
        if (ur != null) {
          friendRanks.add(ur);
        }
      }
    }
    return friendRanks;
  }
}
