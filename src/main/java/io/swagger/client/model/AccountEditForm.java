/*
 * Carries an account edit request: a new title and the member identifiers to remove, mapped to
 * JSON keys by Gson through the SerializedName annotations. Equality, hashing and toString all
 * cover both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Account edit form
 */
@ApiModel(description = "Account edit form")
public class AccountEditForm {
  @SerializedName("title")
  private String title = null;

  /**
   * Starts as an empty list so callers can add identifiers without a null check;
   * setMembersToDelete can still replace it with null.
   */
  @SerializedName("membersToDelete")
  private List<String> membersToDelete = new ArrayList<>();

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

  /**
   * Identifiers of the members to remove
   * @return membersToDelete
   **/
  @ApiModelProperty(example = "null", value = "Identifiers of the members to remove")
  public List<String> getMembersToDelete() {
    return membersToDelete;
  }

  /**
   * Stores the given list itself, not a copy, so later changes to the caller's list show up here.
   */
  public void setMembersToDelete(List<String> membersToDelete) {
    this.membersToDelete = membersToDelete;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AccountEditForm accountEditForm = (AccountEditForm) o;
    // List equality is order-sensitive, so ["a","b"] and ["b","a"] make two forms unequal.
    return Objects.equals(this.title, accountEditForm.title) &&
        Objects.equals(this.membersToDelete, accountEditForm.membersToDelete);
  }

  @Override
  public int hashCode() {
    return Objects.hash(title, membersToDelete);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountEditForm {\n");
    
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    membersToDelete: ").append(toIndentedString(membersToDelete)).append("\n");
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
    // Indents lines after the first by four spaces, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
