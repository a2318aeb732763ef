/*
 * Describes a synchronization request: an account identifier and four Version values, one each for
 * devices, rooms, scenes and states. Gson binds each field to the JSON key given in its
 * SerializedName annotation. No field has a default: every one starts null and stays so until its
 * chainable method or setter assigns it. The chainable methods return this so a request can be
 * assembled in one chain. equals, hashCode and toString each run over all five fields in
 * declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Synchronization request
 */
@ApiModel(description = "Synchronization request")

public class SynchronizationRequest   {
  @SerializedName("accountId")
  private String accountId = null;

  /**
   * Holds the Version reference as given, with no copy. Null is allowed and compares equal to
   * another null.
   */
  @SerializedName("devices")
  private Version devices = null;

  @SerializedName("rooms")
  private Version rooms = null;

  @SerializedName("scenes")
  private Version scenes = null;

  @SerializedName("states")
  private Version states = null;

  public SynchronizationRequest accountId(String accountId) {
    this.accountId = accountId;
    return this;
  }

   /**
   * Account identifier
   * @return accountId
  **/
  @ApiModelProperty(example = "null", value = "Account identifier")
  public String getAccountId() {
    return accountId;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  /**
   * Same as setDevices but returns this. For example, new
   * SynchronizationRequest().accountId(id).devices(v).rooms(v2) fills three fields in one
   * expression.
   */
  public SynchronizationRequest devices(Version devices) {
    this.devices = devices;
    return this;
  }

   /**
   * Devices version
   * @return devices
  **/
  @ApiModelProperty(example = "null", value = "Devices version")
  public Version getDevices() {
    return devices;
  }

  public void setDevices(Version devices) {
    this.devices = devices;
  }

  public SynchronizationRequest rooms(Version rooms) {
    this.rooms = rooms;
    return this;
  }

   /**
   * Rooms version
   * @return rooms
  **/
  @ApiModelProperty(example = "null", value = "Rooms version")
  public Version getRooms() {
    return rooms;
  }

  public void setRooms(Version rooms) {
    this.rooms = rooms;
  }

  public SynchronizationRequest scenes(Version scenes) {
    this.scenes = scenes;
    return this;
  }

   /**
   * Scenes version
   * @return scenes
  **/
  @ApiModelProperty(example = "null", value = "Scenes version")
  public Version getScenes() {
    return scenes;
  }

  public void setScenes(Version scenes) {
    this.scenes = scenes;
  }

  public SynchronizationRequest states(Version states) {
    this.states = states;
    return this;
  }

   /**
   * States version
   * @return states
  **/
  @ApiModelProperty(example = "null", value = "States version")
  public Version getStates() {
    return states;
  }

  public void setStates(Version states) {
    this.states = states;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Rejects null and any object whose runtime class differs, so a subclass instance with the
    // same fields is still unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SynchronizationRequest synchronizationRequest = (SynchronizationRequest) o;
    // Stops at the first differing field. Every field goes through Objects.equals, so null on both
    // sides counts as a match.
    return Objects.equals(this.accountId, synchronizationRequest.accountId) &&
        Objects.equals(this.devices, synchronizationRequest.devices) &&
        Objects.equals(this.rooms, synchronizationRequest.rooms) &&
        Objects.equals(this.scenes, synchronizationRequest.scenes) &&
        Objects.equals(this.states, synchronizationRequest.states);
  }

  @Override
  public int hashCode() {
    // Covers the same five fields as equals, in the same order, so equal requests hash alike;
    // Objects.hash accepts nulls.
    return Objects.hash(accountId, devices, rooms, scenes, states);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SynchronizationRequest {\n");
    
    sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
    sb.append("    devices: ").append(toIndentedString(devices)).append("\n");
    sb.append("    rooms: ").append(toIndentedString(rooms)).append("\n");
    sb.append("    scenes: ").append(toIndentedString(scenes)).append("\n");
    // Each label is followed by the value's toString with inner line breaks indented four spaces;
    // an unset field prints as null.
    sb.append("    states: ").append(toIndentedString(states)).append("\n");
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
    // Only lines after the first are shifted, because the replacement adds four spaces right after
    // each newline.
    return o.toString().replace("\n", "\n    ");
  }

}
