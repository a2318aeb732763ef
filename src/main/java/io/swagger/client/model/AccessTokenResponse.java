/*
 * Holds an access token answer as Gson maps it from JSON: each field is bound to the key named in
 * its SerializedName annotation, and plain getters and setters expose it. Equality, hashing and
 * the text form all use the same four fields, so a new field must be added to each of them to keep
 * them in step.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Access token response
 */
@ApiModel(description = "Access token response")
public class AccessTokenResponse {
  @SerializedName("accessToken")
  private String accessToken = null;

  @SerializedName("tokenType")
  private String tokenType = null;

  /**
   * Boxed Integer, so a missing value stays null rather than turning into 0; callers must check it
   * before unboxing.
   */
  @SerializedName("expiresIn")
  private Integer expiresIn = null;

  /**
   * Compared, hashed and printed through UserMetadata's own equals, hashCode and toString.
   */
  @SerializedName("metadata")
  private UserMetadata metadata = null;

  /**
   * Access token
   * @return accessToken
   **/
  @ApiModelProperty(example = "null", value = "Access token")
  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  /**
   * Token type
   * @return tokenType
   **/
  @ApiModelProperty(example = "null", value = "Token type")
  public String getTokenType() {
    return tokenType;
  }

  public void setTokenType(String tokenType) {
    this.tokenType = tokenType;
  }

  /**
   * Lifetime of the access token in seconds
   * @return expiresIn
   **/
  @ApiModelProperty(example = "null", value = "Lifetime of the access token in seconds")
  public Integer getExpiresIn() {
    return expiresIn;
  }

  public void setExpiresIn(Integer expiresIn) {
    this.expiresIn = expiresIn;
  }

  /**
   * User metadata
   * @return metadata
   **/
  @ApiModelProperty(example = "null", value = "User metadata")
  public UserMetadata getMetadata() {
    return metadata;
  }

  public void setMetadata(UserMetadata metadata) {
    this.metadata = metadata;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // an AccessTokenResponse, even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AccessTokenResponse accessTokenResponse = (AccessTokenResponse) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with nothing set compare
    // equal.
    return Objects.equals(this.accessToken, accessTokenResponse.accessToken) &&
        Objects.equals(this.tokenType, accessTokenResponse.tokenType) &&
        Objects.equals(this.expiresIn, accessTokenResponse.expiresIn) &&
        Objects.equals(this.metadata, accessTokenResponse.metadata);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal instances always hash the same.
    return Objects.hash(accessToken, tokenType, expiresIn, metadata);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccessTokenResponse {\n");
    
    sb.append("    accessToken: ").append(toIndentedString(accessToken)).append("\n");
    sb.append("    tokenType: ").append(toIndentedString(tokenType)).append("\n");
    sb.append("    expiresIn: ").append(toIndentedString(expiresIn)).append("\n");
    sb.append("    metadata: ").append(toIndentedString(metadata)).append("\n");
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
    // Indents every line after the first by four more spaces, so a nested text "a\nb" becomes "a\n
    // b" and lines up beneath its key.
    return o.toString().replace("\n", "\n    ");
  }

}
