/*
 * Carries a synchronization upload: an account id with lists of DevicePostSnapshot and
 * RoomPostSnapshot entries. Gson ties each field to its SerializedName key. Both lists start as
 * empty ArrayLists, so entries can be appended one at a time with addDevicesItem and addRoomsItem.
 * Alternatively, a whole list can be swapped in with devices, rooms or the setters. Every
 * chainable method returns this so calls can be strung together, and equals, hashCode and toString
 * all cover the same three fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Synchronization post request
 */
@ApiModel(description = "Synchronization post request")

public class SynchronizationPostRequest   {
  @SerializedName("accountId")
  private String accountId = null;

  /**
   * Preset to an empty list rather than null so that an object built with the no-arg constructor
   * can take addDevicesItem calls straight away.
   */
  @SerializedName("devices")
  private List<DevicePostSnapshot> devices = new ArrayList<DevicePostSnapshot>();

  @SerializedName("rooms")
  private List<RoomPostSnapshot> rooms = new ArrayList<RoomPostSnapshot>();

  public SynchronizationPostRequest accountId(String accountId) {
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
   * Replaces the list by reference. Passing null makes a later addDevicesItem throw
   * NullPointerException, because add is called on the field directly.
   */
  public SynchronizationPostRequest devices(List<DevicePostSnapshot> devices) {
    this.devices = devices;
    return this;
  }

  public SynchronizationPostRequest addDevicesItem(DevicePostSnapshot devicesItem) {
    this.devices.add(devicesItem);
    return this;
  }

   /**
   * Device synchronization request
   * @return devices
  **/
  @ApiModelProperty(example = "null", value = "Device synchronization request")
  public List<DevicePostSnapshot> getDevices() {
    return devices;
  }

  public void setDevices(List<DevicePostSnapshot> devices) {
    this.devices = devices;
  }

  public SynchronizationPostRequest rooms(List<RoomPostSnapshot> rooms) {
    this.rooms = rooms;
    return this;
  }

  /**
   * Appends to whichever list the field holds at that moment. If that list came in through rooms
   * or setRooms, the caller's list grows too.
   */
  public SynchronizationPostRequest addRoomsItem(RoomPostSnapshot roomsItem) {
    this.rooms.add(roomsItem);
    return this;
  }

   /**
   * Room synchronization request
   * @return rooms
  **/
  @ApiModelProperty(example = "null", value = "Room synchronization request")
  public List<RoomPostSnapshot> getRooms() {
    // Returns the live list, not a copy; changes made through it alter this request and its equals
    // and hashCode results.
    return rooms;
  }

  public void setRooms(List<RoomPostSnapshot> rooms) {
    this.rooms = rooms;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SynchronizationPostRequest synchronizationPostRequest = (SynchronizationPostRequest) o;
    // List fields compare by List.equals, which needs the same elements in the same order. Two
    // empty lists are equal, but an empty list and null are not.
    return Objects.equals(this.accountId, synchronizationPostRequest.accountId) &&
        Objects.equals(this.devices, synchronizationPostRequest.devices) &&
        Objects.equals(this.rooms, synchronizationPostRequest.rooms);
  }

  @Override
  public int hashCode() {
    return Objects.hash(accountId, devices, rooms);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SynchronizationPostRequest {\n");
    
    sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
    sb.append("    devices: ").append(toIndentedString(devices)).append("\n");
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
    // A list prints through its own toString on one line, so this indent only changes output when
    // an element's toString contains line breaks.
    return o.toString().replace("\n", "\n    ");
  }

}
