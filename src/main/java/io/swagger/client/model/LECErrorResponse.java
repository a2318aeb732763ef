/*
 * Carries an error answer as a single title string, which Gson maps from the JSON key "title".
 * equals, hashCode and toString all derive from that one field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error response
 */
@ApiModel(description = "Error response")
public class LECErrorResponse {
  /**
   * Stays null when no title has been set, so callers must allow for a null title.
   */
  @SerializedName("title")
  private String title = null;

  /**
   * Error title
   * @return title
   **/
  @ApiModelProperty(example = "null", value = "Error title")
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
    // Because this compares getClass rather than using instanceof, an instance of any subclass is
    // never equal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LECErrorResponse lECErrorResponse = (LECErrorResponse) o;
    return Objects.equals(this.title, lECErrorResponse.title);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the one field keeps hashCode consistent with equals, and a null title
    // hashes without error.
    return Objects.hash(title);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LECErrorResponse {\n");
    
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
