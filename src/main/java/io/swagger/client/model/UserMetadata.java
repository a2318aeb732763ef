/*
 * Describes the user behind an access token: identifier, email, email-verified flag, first and
 * last names, and an account identifier. Gson reads each field from the JSON key with the same
 * name, and each field starts as null. Value semantics come from equals and hashCode over all six
 * fields, and toString prints each field on its own indented line.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * User metadata of an access token
 */
@ApiModel(description = "User metadata of an access token")
public class UserMetadata {
  @SerializedName("userId")
  private String userId = null;

  @SerializedName("email")
  private String email = null;

  @SerializedName("emailVerified")
  private Boolean emailVerified = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  @SerializedName("accountId")
  private String accountId = null;

  /**
   * User identifier
   * @return userId
   **/
  @ApiModelProperty(example = "null", value = "User identifier")
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Email address
   * @return email
   **/
  @ApiModelProperty(example = "null", value = "Email address")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Flag email verified
   * @return emailVerified
   **/
  @ApiModelProperty(example = "null", value = "Flag email verified")
  public Boolean getEmailVerified() {
    return emailVerified;
  }

  public void setEmailVerified(Boolean emailVerified) {
    this.emailVerified = emailVerified;
  }

  /**
   * First name
   * @return firstName
   **/
  @ApiModelProperty(example = "null", value = "First name")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  /**
   * Last name
   * @return lastName
   **/
  @ApiModelProperty(example = "null", value = "Last name")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserMetadata userMetadata = (UserMetadata) o;
    // All six fields must match for equality, so two instances with the same userId but different
    // accountId values are unequal.
    return Objects.equals(this.userId, userMetadata.userId) &&
        Objects.equals(this.email, userMetadata.email) &&
        Objects.equals(this.emailVerified, userMetadata.emailVerified) &&
        Objects.equals(this.firstName, userMetadata.firstName) &&
        Objects.equals(this.lastName, userMetadata.lastName) &&
        Objects.equals(this.accountId, userMetadata.accountId);
  }

  @Override
  public int hashCode() {
    // Objects.hash builds an array of the six values and combines their hashes, with null
    // contributing zero, so unset fields never throw.
    return Objects.hash(userId, email, emailVerified, firstName, lastName, accountId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserMetadata {\n");
    
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    emailVerified: ").append(toIndentedString(emailVerified)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    // accountId is printed last, after the five fields shared with UserInfoResponse.
    sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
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
    // Multi-line values keep the layout. An email of "a\nb" prints as "    email: a", followed by
    // a new line reading "    b".
    return o.toString().replace("\n", "\n    ");
  }

}
