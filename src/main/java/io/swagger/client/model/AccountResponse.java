/*
 * Holds the identifier and title of an account returned by the API, bound by Gson to the
 * "accountId" and "title" keys. Equality, hashing and toString all use both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Account response
 */
@ApiModel(description = "Account response")
public class AccountResponse {
  @SerializedName("accountId")
  private String accountId = null;

  @SerializedName("title")
  private String title = null;

  /**
   * Account identifier
   * @return accountId
   **/
  @ApiModelProperty(example = "null", value = "Account identifier")
  public String getAccountId() {
    return accountId;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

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
      // Comparing classes with getClass keeps subclass instances unequal to this class.
      return false;
    }
    AccountResponse accountResponse = (AccountResponse) o;
    // Two accounts match only when both the identifier and the title match, so the same account
    // with a changed title counts as different.
    return Objects.equals(this.accountId, accountResponse.accountId) &&
        Objects.equals(this.title, accountResponse.title);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals, so equal responses hash alike.
    return Objects.hash(accountId, title);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountResponse {\n");
    
    sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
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
    // Indents continuation lines by four spaces: "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
