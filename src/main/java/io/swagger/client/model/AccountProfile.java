/*
 * Holds the account profile's title as mapped by Gson from the "title" key, with equality, hashing
 * and text form all based on that single field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Account profile
 */
@ApiModel(description = "Account profile")
public class AccountProfile {
  @SerializedName("title")
  private String title = null;

  /**
   * Title
   * @return title
   **/
  @ApiModelProperty(example = "null", value = "Title")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // The getClass comparison means subclass instances never compare equal.
      return false;
    }
    AccountProfile accountProfile = (AccountProfile) o;
    // Two profiles with no title are equal, since Objects.equals accepts two nulls.
    return Objects.equals(this.title, accountProfile.title);
  }

  @Override
  public int hashCode() {
    // Objects.hash wraps the one field in an array, so the result is 31 plus the title's hash, and
    // 31 when the title is null.
    return Objects.hash(title);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountProfile {\n");
    
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
