/*
 * Carries a scene state to apply, made of a scene identifier and a string-to-string payload that
 * Gson writes under "sceneId" and "payload". It lacks the deleted flag and timestamp of
 * SceneState, and its equals, hashCode and toString look only at these two fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Scene state to apply
 */
@ApiModel(description = "Scene state to apply")
public class SceneStateRequest {
  @SerializedName("sceneId")
  private String sceneId = null;

  @SerializedName("payload")
  private Map<String, String> payload = new HashMap<>();

  /**
   * Scene identifier
   * @return sceneId
   **/
  @ApiModelProperty(example = "null", value = "Scene identifier")
  public String getSceneId() {
    return sceneId;
  }

  public void setSceneId(String sceneId) {
    this.sceneId = sceneId;
  }

  /**
   * Payload
   * @return payload
   **/
  @ApiModelProperty(example = "null", value = "Payload")
  public Map<String, String> getPayload() {
    return payload;
  }

  public void setPayload(Map<String, String> payload) {
    this.payload = payload;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // Because classes are compared with getClass, a SceneStateRequest never equals a SceneState
      // or any subclass, even when the id and payload are the same.
      return false;
    }
    SceneStateRequest sceneStateRequest = (SceneStateRequest) o;
    return Objects.equals(this.sceneId, sceneStateRequest.sceneId) &&
        Objects.equals(this.payload, sceneStateRequest.payload);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sceneId, payload);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SceneStateRequest {\n");
    
    sb.append("    sceneId: ").append(toIndentedString(sceneId)).append("\n");
    sb.append("    payload: ").append(toIndentedString(payload)).append("\n");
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
    // A payload map's toString is a single line, for example {level=50}, so nothing in it is
    // reindented.
    return o.toString().replace("\n", "\n    ");
  }

}
