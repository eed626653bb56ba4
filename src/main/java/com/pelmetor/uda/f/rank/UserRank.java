/*
 * One user's ranking entry read from JSON: identity, school, level, ucoins, question count and
 * rank positions.
 */
package com.pelmetor.uda.f.rank;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.util.ApiHelper;

import org.json.JSONObject;

public class UserRank extends JsonModel {
    public UserRank() {
    }

    public UserRank(JSONObject json) {
        setProps(json);
    }

    /**
     * Null input gives null, which RankingData uses to skip array entries that are not objects.
     */
    public static UserRank parse(JSONObject json) {
        return json == null ? null : new UserRank(json);
    }

  public int getId() {
    return getInt("id");
  }

  public String getLevelName() {
    return getString("level_name");
  }

  public int getUcoins() {
    return getInt("ucoins");
  }

  public String getName() {
    return getString("name");
  }

  public String getSchool() {
    return getString("school");
  }

  /**
   * Returns a full resource URL built by ApiHelper.toResourceUrl, not the raw "avatar" value.
   */
  public String getAvatar() {
    return ApiHelper.toResourceUrl(getString("avatar"));
  }

  public int getGlobalRank() {
    return getInt("global_rank");
  }

  public int getFriendsRank() {
    return getInt("friends_rank");
  }

  public int getQuestionCount() {
    return getInt("question_count");
  }

  public int getRank() {
    return getInt("rank");
  }
}
