/*
 * Assembles a state synchronization request: an account id and four lists, of DeviceStateRequest,
 * RoomStateRequest, SceneStateRequest and DeviceSceneStateRequest entries. Gson ties each field to
 * its SerializedName key. The lists start as empty ArrayLists, so a caller can create the object
 * and append entries one by one through the add...Item methods. A whole list can instead be
 * installed with the chainable methods or setters. Every chainable and add method returns this.
 * equals, hashCode and toString each run over the five fields in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Synchronization state request
 */
@ApiModel(description = "Synchronization state request")

public class SynchronizationStateRequest   {
  @SerializedName("accountId")
  private String accountId = null;

  /**
   * Begins as an empty list so addDevicesItem needs no setup. It becomes null only if null is
   * passed to devices or setDevices, after which addDevicesItem throws NullPointerException.
   */
  @SerializedName("devices")
  private List<DeviceStateRequest> devices = new ArrayList<DeviceStateRequest>();

  @SerializedName("rooms")
  private List<RoomStateRequest> rooms = new ArrayList<RoomStateRequest>();

  @SerializedName("scenes")
  private List<SceneStateRequest> scenes = new ArrayList<SceneStateRequest>();

  @SerializedName("states")
  private List<DeviceSceneStateRequest> states = new ArrayList<DeviceSceneStateRequest>();

  public SynchronizationStateRequest accountId(String accountId) {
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
   * Keeps the caller's list by reference, so a later addDevicesItem also grows that caller-held
   * list.
   */
  public SynchronizationStateRequest devices(List<DeviceStateRequest> devices) {
    this.devices = devices;
    return this;
  }

  public SynchronizationStateRequest addDevicesItem(DeviceStateRequest devicesItem) {
    this.devices.add(devicesItem);
    return this;
  }

   /**
   * Device synchronization request
   * @return devices
  **/
  @ApiModelProperty(example = "null", value = "Device synchronization request")
  public List<DeviceStateRequest> getDevices() {
    return devices;
  }

  public void setDevices(List<DeviceStateRequest> devices) {
    this.devices = devices;
  }

  public SynchronizationStateRequest rooms(List<RoomStateRequest> rooms) {
    this.rooms = rooms;
    return this;
  }

  /**
   * With the default ArrayList, each call appends to the end and keeps duplicates. Order matters
   * because equals compares lists element by element.
   */
  public SynchronizationStateRequest addRoomsItem(RoomStateRequest roomsItem) {
    this.rooms.add(roomsItem);
    return this;
  }

   /**
   * Room synchronization request
   * @return rooms
  **/
  @ApiModelProperty(example = "null", value = "Room synchronization request")
  public List<RoomStateRequest> getRooms() {
    return rooms;
  }

  public void setRooms(List<RoomStateRequest> rooms) {
    this.rooms = rooms;
  }

  public SynchronizationStateRequest scenes(List<SceneStateRequest> scenes) {
    this.scenes = scenes;
    return this;
  }

  public SynchronizationStateRequest addScenesItem(SceneStateRequest scenesItem) {
    this.scenes.add(scenesItem);
    return this;
  }

   /**
   * Scene synchronization request
   * @return scenes
  **/
  @ApiModelProperty(example = "null", value = "Scene synchronization request")
  public List<SceneStateRequest> getScenes() {
    // Returns the live list; callers who edit it change this request directly.
    return scenes;
  }

  public void setScenes(List<SceneStateRequest> scenes) {
    this.scenes = scenes;
  }

  public SynchronizationStateRequest states(List<DeviceSceneStateRequest> states) {
    this.states = states;
    return this;
  }

  /**
   * Adds one DeviceSceneStateRequest to states and returns this. For example,
   * req.addStatesItem(a).addStatesItem(b) leaves states holding a then b.
   */
  public SynchronizationStateRequest addStatesItem(DeviceSceneStateRequest statesItem) {
    this.states.add(statesItem);
    return this;
  }

   /**
   * Device state synchronization request
   * @return states
  **/
  @ApiModelProperty(example = "null", value = "Device state synchronization request")
  public List<DeviceSceneStateRequest> getStates() {
    return states;
  }

  public void setStates(List<DeviceSceneStateRequest> states) {
    this.states = states;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SynchronizationStateRequest synchronizationStateRequest = (SynchronizationStateRequest) o;
    // Two requests are equal only when all five fields match. Lists must hold equal elements in
    // the same order, so [a, b] differs from [b, a].
    return Objects.equals(this.accountId, synchronizationStateRequest.accountId) &&
        Objects.equals(this.devices, synchronizationStateRequest.devices) &&
        Objects.equals(this.rooms, synchronizationStateRequest.rooms) &&
        Objects.equals(this.scenes, synchronizationStateRequest.scenes) &&
        Objects.equals(this.states, synchronizationStateRequest.states);
  }

  @Override
  public int hashCode() {
    // Hashes the list contents. Appending an item after using the request as a HashMap key or
    // HashSet member changes its hash, leaving it unreachable there.
    return Objects.hash(accountId, devices, rooms, scenes, states);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SynchronizationStateRequest {\n");
    
    sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
    sb.append("    devices: ").append(toIndentedString(devices)).append("\n");
    sb.append("    rooms: ").append(toIndentedString(rooms)).append("\n");
    sb.append("    scenes: ").append(toIndentedString(scenes)).append("\n");
    // An empty states list prints as [], while a null one prints as null via toIndentedString.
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
    // Each newline inside the value gains four spaces after it, indenting all but the value's
    // first line.
    return o.toString().replace("\n", "\n    ");
  }

}
