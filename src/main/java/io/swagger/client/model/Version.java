/*
 * Carries a single server version number for an entity, bound by Gson to the JSON key
 * "serverVersion". Equality, hashing and printing depend only on that number.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Entity version
 */
@ApiModel(description = "Entity version")
public class Version {
  @SerializedName("serverVersion")
  private Integer serverVersion = null;

  /**
   * Server version
   * @return serverVersion
   **/
  @ApiModelProperty(example = "null", value = "Server version")
  public Integer getServerVersion() {
    return serverVersion;
  }

  public void setServerVersion(Integer serverVersion) {
    this.serverVersion = serverVersion;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The local variable version is the other object being compared, so version.serverVersion
    // reads that object's number.
    Version version = (Version) o;
    return Objects.equals(this.serverVersion, version.serverVersion);
  }

  @Override
  public int hashCode() {
    // Two instances holding 3 are equal and have equal hashes. A null value and 0 both hash to 31
    // yet are unequal, which the hashCode contract allows.
    return Objects.hash(serverVersion);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Version {\n");
    
    sb.append("    serverVersion: ").append(toIndentedString(serverVersion)).append("\n");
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
