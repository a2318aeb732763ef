/*
 * Models the reply to a synchronization fetch: an account id string, one DeviceResponse and one
 * RoomResponse. Gson binds each field to the JSON key named in its SerializedName annotation. All
 * three fields start null and stay null until set, and toString writes a null field as "null".
 * Chainable methods return this so a reply can be built in one expression. equals, hashCode and
 * toString each walk the three fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Synchronization response
 */
@ApiModel(description = "Synchronization response")

public class SynchronizationGetResponse   {
  /**
   * Null until assigned; Objects.equals in equals treats two null ids as equal.
   */
  @SerializedName("accountId")
  private String accountId = null;

  @SerializedName("devices")
  private DeviceResponse devices = null;

  @SerializedName("rooms")
  private RoomResponse rooms = null;

  public SynchronizationGetResponse accountId(String accountId) {
    this.accountId = accountId;
    return this;
  }

   /**
   * Account
   * @return accountId
  **/
  @ApiModelProperty(example = "null", value = "Account")
  public String getAccountId() {
    return accountId;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  /**
   * Keeps the given reference itself, so the DeviceResponse is shared with the caller rather than
   * copied.
   */
  public SynchronizationGetResponse devices(DeviceResponse devices) {
    this.devices = devices;
    return this;
  }

   /**
   * Device synchronization response
   * @return devices
  **/
  @ApiModelProperty(example = "null", value = "Device synchronization response")
  public DeviceResponse getDevices() {
    return devices;
  }

  public void setDevices(DeviceResponse devices) {
    this.devices = devices;
  }

  public SynchronizationGetResponse rooms(RoomResponse rooms) {
    this.rooms = rooms;
    return this;
  }

   /**
   * Room synchronization response
   * @return rooms
  **/
  @ApiModelProperty(example = "null", value = "Room synchronization response")
  public RoomResponse getRooms() {
    return rooms;
  }

  public void setRooms(RoomResponse rooms) {
    this.rooms = rooms;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A null argument is never equal, and neither is an object of any other class, subclasses
    // included.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SynchronizationGetResponse synchronizationGetResponse = (SynchronizationGetResponse) o;
    return Objects.equals(this.accountId, synchronizationGetResponse.accountId) &&
        Objects.equals(this.devices, synchronizationGetResponse.devices) &&
        Objects.equals(this.rooms, synchronizationGetResponse.rooms);
  }

  @Override
  public int hashCode() {
    // Built from the same fields as equals, which keeps equal objects hashing alike; Objects.hash
    // accepts null fields.
    return Objects.hash(accountId, devices, rooms);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SynchronizationGetResponse {\n");
    
    sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
    sb.append("    devices: ").append(toIndentedString(devices)).append("\n");
    // toIndentedString indents the lines of the nested object's own toString so they sit under the
    // "rooms:" label.
    sb.append("    rooms: ").append(toIndentedString(rooms)).append("\n");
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
    // Example: an object whose toString is "x {\n  y\n}" comes back as "x {\n      y\n    }". Each
    // level of nesting adds four more spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
