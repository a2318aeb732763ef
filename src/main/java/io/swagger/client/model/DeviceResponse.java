/*
 * Carries a server version number and a list of device snapshots, bound to the JSON keys version
 * and entities by Gson's @SerializedName. Values are set by setters or by chained methods
 * returning this. equals and hashCode use both fields, and toString prints them indented.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Device synchronization response
 */
@ApiModel(description = "Device synchronization response")
public class DeviceResponse {
  @SerializedName("version")
  private Integer version = null;

  /**
   * entities starts as an empty ArrayList so addEntitiesItem works on a new instance. Replacing it
   * with null through entities(...) or setEntities makes later adds throw NullPointerException.
   */
  @SerializedName("entities")
  private List<DeviceGetSnapshot> entities = new ArrayList<>();

  public DeviceResponse version(Integer version) {
    this.version = version;
    return this;
  }

  /**
   * Server version
   * @return version
   **/
  @ApiModelProperty(example = "null", value = "Server version")
  public Integer getVersion() {
    return version;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }

  public DeviceResponse entities(List<DeviceGetSnapshot> entities) {
    this.entities = entities;
    return this;
  }

  /**
   * Returns this, so for example new DeviceResponse().version(3).addEntitiesItem(s) gives version
   * 3 and a one-item list.
   */
  public DeviceResponse addEntitiesItem(DeviceGetSnapshot entitiesItem) {
    this.entities.add(entitiesItem);
    return this;
  }

  /**
   * List devices
   * @return entities
   **/
  @ApiModelProperty(example = "null", value = "List devices")
  public List<DeviceGetSnapshot> getEntities() {
    return entities;
  }

  public void setEntities(List<DeviceGetSnapshot> entities) {
    this.entities = entities;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceResponse deviceResponse = (DeviceResponse) o;
    // Two responses are equal only when their versions match, both null counting as a match, and
    // their lists hold equal snapshots in the same order.
    return Objects.equals(this.version, deviceResponse.version) &&
        Objects.equals(this.entities, deviceResponse.entities);
  }

  @Override
  public int hashCode() {
    return Objects.hash(version, entities);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceResponse {\n");
    
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    entities: ").append(toIndentedString(entities)).append("\n");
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
    // Replaces each newline with a newline and four spaces, so nested snapshot text lines up under
    // its label. A null value prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
