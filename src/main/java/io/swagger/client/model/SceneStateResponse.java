/*
 * Holds a scene synchronization reply: a server version number and a list of SceneState entries.
 * Gson maps these fields to and from the JSON keys "version" and "entities". Fields are set either
 * through chainable methods that return this or through plain setters. equals, hashCode and
 * toString all read the same two fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Scene synchronization response
 */
@ApiModel(description = "Scene synchronization response")

public class SceneStateResponse   {
  @SerializedName("version")
  private Integer version = null;

  /**
   * Starts as an empty ArrayList so addEntitiesItem works without a prior set. After
   * entities(null) or setEntities(null), a later addEntitiesItem throws NullPointerException.
   */
  @SerializedName("entities")
  private List<SceneState> entities = new ArrayList<SceneState>();

  public SceneStateResponse version(Integer version) {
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

  /**
   * Stores the caller's list by reference, not a copy, so later changes to that list show through
   * this object and the other way round.
   */
  public SceneStateResponse entities(List<SceneState> entities) {
    this.entities = entities;
    return this;
  }

  public SceneStateResponse addEntitiesItem(SceneState entitiesItem) {
    this.entities.add(entitiesItem);
    return this;
  }

   /**
   * List scenes
   * @return entities
  **/
  @ApiModelProperty(example = "null", value = "List scenes")
  public List<SceneState> getEntities() {
    return entities;
  }

  public void setEntities(List<SceneState> entities) {
    this.entities = entities;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SceneStateResponse sceneStateResponse = (SceneStateResponse) o;
    return Objects.equals(this.version, sceneStateResponse.version) &&
        Objects.equals(this.entities, sceneStateResponse.entities);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always yield equal hashes.
    return Objects.hash(version, entities);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SceneStateResponse {\n");
    
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    entities: ").append(toIndentedString(entities)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first right by four spaces, so "a\nb" becomes "a\n    b" and a
    // nested model's lines sit under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
