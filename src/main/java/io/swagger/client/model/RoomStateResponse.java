/*
 * Wraps a room synchronisation answer: a server version number and the list of RoomState entries
 * returned. Gson fills both fields from the "version" and "entities" keys. Equality and hashing
 * compare the version and then the list element by element through RoomState.equals.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Room synchronization response
 */
@ApiModel(description = "Room synchronization response")
public class RoomStateResponse {
  @SerializedName("version")
  private Integer version = null;

  @SerializedName("entities")
  private List<RoomState> entities = new ArrayList<>();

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

  /**
   * List rooms
   * @return entities
   **/
  @ApiModelProperty(example = "null", value = "List rooms")
  public List<RoomState> getEntities() {
    return entities;
  }

  public void setEntities(List<RoomState> entities) {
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
    RoomStateResponse roomStateResponse = (RoomStateResponse) o;
    return Objects.equals(this.version, roomStateResponse.version) &&
        Objects.equals(this.entities, roomStateResponse.entities);
  }

  @Override
  public int hashCode() {
    return Objects.hash(version, entities);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RoomStateResponse {\n");
    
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
    // Here nesting matters. The list's toString calls each RoomState.toString, and the line breaks
    // in that output gain four spaces, so each nested closing brace lines up under the entities
    // label.
    return o.toString().replace("\n", "\n    ");
  }

}
