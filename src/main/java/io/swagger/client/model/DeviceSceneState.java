/*
 * Pairs a device identifier and a scene identifier, both strings, with a string-to-string payload
 * map, a deleted flag and a timestamp, each tied to its JSON key by Gson's @SerializedName.
 * Callers fill it through setters or chained methods that return this, and putPayloadItem adds map
 * entries one at a time. equals and hashCode cover all five fields, and toString lists them
 * indented.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Device scene state data
 */
@ApiModel(description = "Device scene state data")
public class DeviceSceneState {
  @SerializedName("deviceId")
  private String deviceId = null;

  @SerializedName("sceneId")
  private String sceneId = null;

  /**
   * payload starts as an empty HashMap so putPayloadItem works on a new instance. A HashMap keeps
   * no key order, so toString may list entries in any order.
   */
  @SerializedName("payload")
  private Map<String, String> payload = new HashMap<>();

  @SerializedName("deleted")
  private Boolean deleted = null;

  /**
   * timestamp is a boxed Long, so it stays null until set instead of defaulting to zero.
   */
  @SerializedName("timestamp")
  private Long timestamp = null;

  public DeviceSceneState deviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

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

  public DeviceSceneState sceneId(String sceneId) {
    this.sceneId = sceneId;
    return this;
  }

  /**
   * Scene identifier
   * @return sceneId
   **/
  @ApiModelProperty(example = "null", value = "Room identifier")
  public String getSceneId() {
    return sceneId;
  }

  public void setSceneId(String sceneId) {
    this.sceneId = sceneId;
  }

  /**
   * Stores the given map itself, so a null argument makes later putPayloadItem calls throw
   * NullPointerException.
   */
  public DeviceSceneState payload(Map<String, String> payload) {
    this.payload = payload;
    return this;
  }

  /**
   * Putting a key that is already present replaces its value. For example, putPayloadItem("k","a")
   * then putPayloadItem("k","b") leaves k mapped to b.
   */
  public DeviceSceneState putPayloadItem(String key, String payloadItem) {
    this.payload.put(key, payloadItem);
    return this;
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

  /**
   * deleted is a Boolean, so it has three states: true, false, and null when never set.
   */
  public DeviceSceneState deleted(Boolean deleted) {
    this.deleted = deleted;
    return this;
  }

  /**
   * Flag deleted
   * @return deleted
   **/
  @ApiModelProperty(example = "null", value = "Flag deleted")
  public Boolean getDeleted() {
    return deleted;
  }

  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public DeviceSceneState timestamp(Long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * Timestamp
   * @return timestamp
   **/
  @ApiModelProperty(example = "null", value = "Timestamp")
  public Long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceSceneState deviceSceneState = (DeviceSceneState) o;
    // Map equality ignores entry order, so payloads with the same pairs match whatever order they
    // were added in.
    return Objects.equals(this.deviceId, deviceSceneState.deviceId) &&
        Objects.equals(this.sceneId, deviceSceneState.sceneId) &&
        Objects.equals(this.payload, deviceSceneState.payload) &&
        Objects.equals(this.deleted, deviceSceneState.deleted) &&
        Objects.equals(this.timestamp, deviceSceneState.timestamp);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so equal states share a hash code and behave
    // consistently as keys in hash-based collections.
    return Objects.hash(deviceId, sceneId, payload, deleted, timestamp);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceSceneState {\n");
    
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
    sb.append("    sceneId: ").append(toIndentedString(sceneId)).append("\n");
    sb.append("    payload: ").append(toIndentedString(payload)).append("\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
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
    // Indents every line after the first by four spaces, so a multi-line nested value stays under
    // its label.
    return o.toString().replace("\n", "\n    ");
  }

}
