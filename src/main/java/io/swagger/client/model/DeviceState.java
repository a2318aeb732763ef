/*
 * Describes one device's state as the server reports it: device and room identifiers, a
 * string-to-string payload, a deleted flag and a timestamp, each bound by Gson to its JSON key.
 * All five fields take part in equals, hashCode and toString, so a new field must be added to all
 * three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Device state data
 */
@ApiModel(description = "Device state data")
public class DeviceState {
  @SerializedName("deviceId")
  private String deviceId = null;

  @SerializedName("roomId")
  private String roomId = null;

  /**
   * Empty map by default, so reading the payload needs no null check unless setPayload stored
   * null.
   */
  @SerializedName("payload")
  private Map<String, String> payload = new HashMap<>();

  /**
   * Boxed Boolean with three states; null when absent, so unboxing it in a condition throws.
   */
  @SerializedName("deleted")
  private Boolean deleted = null;

  /**
   * Boxed Long, null when the key is absent; unbox it only after a null check.
   */
  @SerializedName("timestamp")
  private Long timestamp = null;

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
   * Room identifier
   * @return roomId
   **/
  @ApiModelProperty(example = "null", value = "Room identifier")
  public String getRoomId() {
    return roomId;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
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
   * Stores the caller's map itself, not a copy.
   */
  public void setPayload(Map<String, String> payload) {
    this.payload = payload;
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
    // The getClass comparison means subclass instances never equal this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceState deviceState = (DeviceState) o;
    // Compares all five fields, so two reports of the same device that differ only in timestamp
    // are unequal.
    return Objects.equals(this.deviceId, deviceState.deviceId) &&
        Objects.equals(this.roomId, deviceState.roomId) &&
        Objects.equals(this.payload, deviceState.payload) &&
        Objects.equals(this.deleted, deviceState.deleted) &&
        Objects.equals(this.timestamp, deviceState.timestamp);
  }

  @Override
  public int hashCode() {
    // Same five fields as equals; a payload's hash depends only on its entries, not their order,
    // matching map equality.
    return Objects.hash(deviceId, roomId, payload, deleted, timestamp);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceState {\n");
    
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
    sb.append("    roomId: ").append(toIndentedString(roomId)).append("\n");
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
    // Adds four spaces after each line break: "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
