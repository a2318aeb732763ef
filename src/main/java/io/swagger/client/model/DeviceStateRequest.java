/*
 * Carries the state to apply to one device: device and room identifiers and a string-to-string
 * payload, bound by Gson to JSON keys through SerializedName. All three fields feed equals,
 * hashCode and toString, so they must change together.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Device state to apply
 */
@ApiModel(description = "Device state to apply")
public class DeviceStateRequest {
  @SerializedName("deviceId")
  private String deviceId = null;

  @SerializedName("roomId")
  private String roomId = null;

  /**
   * Starts as an empty map so values can be put directly; setPayload can replace it with another
   * map or null.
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
   * Keeps a reference to the caller's map, so changes made there later appear in this request.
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
      // The getClass comparison keeps subclass instances unequal to this class.
      return false;
    }
    DeviceStateRequest deviceStateRequest = (DeviceStateRequest) o;
    // Map equality ignores insertion order, so two requests with the same pairs in the payload
    // match.
    return Objects.equals(this.deviceId, deviceStateRequest.deviceId) &&
        Objects.equals(this.roomId, deviceStateRequest.roomId) &&
        Objects.equals(this.payload, deviceStateRequest.payload);
  }

  @Override
  public int hashCode() {
    // Same three fields as equals, so equal requests always share a hash.
    return Objects.hash(deviceId, roomId, payload);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceStateRequest {\n");
    
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
    sb.append("    roomId: ").append(toIndentedString(roomId)).append("\n");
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
