/*
 * Carries a device, a scene and a string-to-string payload to apply, bound by Gson to JSON keys
 * through SerializedName. equals, hashCode and toString all take the three fields, so they must
 * change together when a field is added.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Device scene state to apply
 */
@ApiModel(description = "Device scene state to apply")
public class DeviceSceneStateRequest {
  @SerializedName("deviceId")
  private String deviceId = null;

  @SerializedName("sceneId")
  private String sceneId = null;

  /**
   * Starts empty so entries can be put straight away; setPayload may still replace it, including
   * with null.
   */
  @SerializedName("payload")
  private Map<String, String> payload = new HashMap<>();

  /**
   * Device identifier
   * @return deviceId
   **/
  @ApiModelProperty(example = "null", value = "Device identifier")
  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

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

  /**
   * Keeps the caller's map itself, so later edits to that map change this request as well.
   */
  public void setPayload(Map<String, String> payload) {
    this.payload = payload;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // The getClass comparison means a subclass instance never equals this class.
      return false;
    }
    DeviceSceneStateRequest deviceSceneStateRequest = (DeviceSceneStateRequest) o;
    // Map equality ignores entry order, so payloads with the same key-value pairs match however
    // they were filled.
    return Objects.equals(this.deviceId, deviceSceneStateRequest.deviceId) &&
        Objects.equals(this.sceneId, deviceSceneStateRequest.sceneId) &&
        Objects.equals(this.payload, deviceSceneStateRequest.payload);
  }

  @Override
  public int hashCode() {
    // Same three fields as equals, so equal requests hash alike.
    return Objects.hash(deviceId, sceneId, payload);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceSceneStateRequest {\n");
    
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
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
    // Indents continuation lines by four spaces, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
