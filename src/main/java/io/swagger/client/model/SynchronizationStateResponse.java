/*
 * Gathers the replies to a state synchronization into one object: an account id plus a
 * DeviceStateResponse, RoomStateResponse, SceneStateResponse and DeviceSceneStateResponse. Gson
 * binds each field to its SerializedName key. All five fields start null, so a caller must check
 * for null before reading a part that was never set. Chainable methods return this and plain
 * setters replace fields. equals, hashCode and toString delegate field by field to the nested
 * objects' own methods.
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

public class SynchronizationStateResponse   {
  @SerializedName("accountId")
  private String accountId = null;

  @SerializedName("devices")
  private DeviceStateResponse devices = null;

  @SerializedName("rooms")
  private RoomStateResponse rooms = null;

  /**
   * Holds a SceneStateResponse, which carries a version and a list of SceneState entries. It is
   * stored by reference, so edits made through the caller's reference show here.
   */
  @SerializedName("scenes")
  private SceneStateResponse scenes = null;

  @SerializedName("states")
  private DeviceSceneStateResponse states = null;

  public SynchronizationStateResponse accountId(String accountId) {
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

  public SynchronizationStateResponse devices(DeviceStateResponse devices) {
    this.devices = devices;
    return this;
  }

   /**
   * Device synchronization response
   * @return devices
  **/
  @ApiModelProperty(example = "null", value = "Device synchronization response")
  public DeviceStateResponse getDevices() {
    return devices;
  }

  public void setDevices(DeviceStateResponse devices) {
    this.devices = devices;
  }

  public SynchronizationStateResponse rooms(RoomStateResponse rooms) {
    this.rooms = rooms;
    return this;
  }

   /**
   * Room synchronization response
   * @return rooms
  **/
  @ApiModelProperty(example = "null", value = "Room synchronization response")
  public RoomStateResponse getRooms() {
    return rooms;
  }

  public void setRooms(RoomStateResponse rooms) {
    this.rooms = rooms;
  }

  /**
   * Chainable setter for scenes; returning this lets accountId, devices, rooms, scenes and states
   * all be set in one expression.
   */
  public SynchronizationStateResponse scenes(SceneStateResponse scenes) {
    this.scenes = scenes;
    return this;
  }

   /**
   * Scene synchronization response
   * @return scenes
  **/
  @ApiModelProperty(example = "null", value = "Scene synchronization response")
  public SceneStateResponse getScenes() {
    return scenes;
  }

  public void setScenes(SceneStateResponse scenes) {
    this.scenes = scenes;
  }

  public SynchronizationStateResponse states(DeviceSceneStateResponse states) {
    this.states = states;
    return this;
  }

   /**
   * Device state synchronization response
   * @return states
  **/
  @ApiModelProperty(example = "null", value = "Device state synchronization response")
  public DeviceSceneStateResponse getStates() {
    return states;
  }

  public void setStates(DeviceSceneStateResponse states) {
    this.states = states;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An object of another class is never equal, even a SceneStateResponse or another part type
    // with matching content.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SynchronizationStateResponse synchronizationStateResponse = (SynchronizationStateResponse) o;
    // Nested parts compare through their own equals. For scenes that is SceneStateResponse.equals,
    // which checks the version and the entity list in order.
    return Objects.equals(this.accountId, synchronizationStateResponse.accountId) &&
        Objects.equals(this.devices, synchronizationStateResponse.devices) &&
        Objects.equals(this.rooms, synchronizationStateResponse.rooms) &&
        Objects.equals(this.scenes, synchronizationStateResponse.scenes) &&
        Objects.equals(this.states, synchronizationStateResponse.states);
  }

  @Override
  public int hashCode() {
    // Objects.hash calls hashCode on each nested part, so scenes contributes the hash of its
    // version and entities.
    return Objects.hash(accountId, devices, rooms, scenes, states);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SynchronizationStateResponse {\n");
    
    sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
    sb.append("    devices: ").append(toIndentedString(devices)).append("\n");
    sb.append("    rooms: ").append(toIndentedString(rooms)).append("\n");
    // Example: a scenes value with version 3 prints its own "    version: 3" line.
    // toIndentedString shifts that line to eight leading spaces, and the value's closing brace
    // lands at four, level with the "scenes:" label.
    sb.append("    scenes: ").append(toIndentedString(scenes)).append("\n");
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
    // Returns "null" for an unset part, so toString never calls toString on null.
    return o.toString().replace("\n", "\n    ");
  }

}
