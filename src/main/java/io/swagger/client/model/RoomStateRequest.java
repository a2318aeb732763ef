/*
 * Carries a room state to send: a room identifier and a string-to-string payload, which Gson
 * serialises under the keys "roomId" and "payload". Unlike RoomState it has no deleted flag or
 * timestamp, and equals, hashCode and toString use only these two fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Room state to apply
 */
@ApiModel(description = "Room state to apply")
public class RoomStateRequest {
  @SerializedName("roomId")
  private String roomId = null;

  @SerializedName("payload")
  private Map<String, String> payload = new HashMap<>();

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
    // Hands out the live map, so callers may add entries directly instead of replacing the map
    // through setPayload.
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
      return false;
    }
    RoomStateRequest roomStateRequest = (RoomStateRequest) o;
    // Map equality compares entries, so two requests with the same room and the same key-value
    // pairs are equal whatever map type holds them.
    return Objects.equals(this.roomId, roomStateRequest.roomId) &&
        Objects.equals(this.payload, roomStateRequest.payload);
  }

  @Override
  public int hashCode() {
    return Objects.hash(roomId, payload);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RoomStateRequest {\n");
    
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
    return o.toString().replace("\n", "\n    ");
  }

}
