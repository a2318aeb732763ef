/*
 * Carries the identifier and email of a registered user, read by Gson from "userId" and "email".
 * equals, hashCode and toString all work on these two strings.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Registered user response
 */
@ApiModel(description = "Registered user response")
public class UserResponse {
  @SerializedName("userId")
  private String userId = null;

  @SerializedName("email")
  private String email = null;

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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserResponse userResponse = (UserResponse) o;
    // Both strings must match, and a null userId equals only another null userId.
    return Objects.equals(this.userId, userResponse.userId) &&
        Objects.equals(this.email, userResponse.email);
  }

  @Override
  public int hashCode() {
    // Hashing the same two fields that equals uses keeps equal objects hashing alike.
    return Objects.hash(userId, email);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserResponse {\n");
    
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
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
    // A null field yields the text null rather than a NullPointerException, so toString works on a
    // partly filled response.
    return o.toString().replace("\n", "\n    ");
  }

}
