/*
 * Holds the grant returned when an account is shared: an identifier and a token, both plain
 * strings that Gson reads from "id" and "token". Two instances are equal only when both strings
 * match, with null counting as equal to null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Share grant of an account
 */
@ApiModel(description = "Share grant of an account")
public class SharedAccountResponse {
  @SerializedName("id")
  private String id = null;

  @SerializedName("token")
  private String token = null;

  /**
   * Shared account identifier
   * @return id
   **/
  @ApiModelProperty(example = "null", value = "Shared account identifier")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * Shared account token
   * @return token
   **/
  @ApiModelProperty(example = "null", value = "Shared account token")
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SharedAccountResponse sharedAccountResponse = (SharedAccountResponse) o;
    return Objects.equals(this.id, sharedAccountResponse.id) &&
        Objects.equals(this.token, sharedAccountResponse.token);
  }

  @Override
  public int hashCode() {
    // Objects.hash over id and then token gives equal objects equal hashes, so instances can serve
    // as HashMap or HashSet keys as long as they are not changed afterwards.
    return Objects.hash(id, token);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SharedAccountResponse {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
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
    // Single-line strings pass through unchanged, and a null field prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
