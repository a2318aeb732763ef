/*
 * Describes the reply to a synchronization request: an account identifier and four Version values
 * for devices, rooms, scenes and states. Gson maps each field to the JSON key in its
 * SerializedName annotation. Its fields and methods mirror those of SynchronizationRequest one for
 * one. The two classes are still distinct, so equals never matches an instance of one against the
 * other. All fields start null, and chainable methods return this. equals, hashCode and toString
 * work over the same five fields in the same order.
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

public class SynchronizationResponse   {
  /**
   * Stays null until set; toString then shows it as the text null.
   */
  @SerializedName("accountId")
  private String accountId = null;

  @SerializedName("devices")
  private Version devices = null;

  @SerializedName("rooms")
  private Version rooms = null;

  /**
   * The Version object is stored by reference, not copied.
   */
  @SerializedName("scenes")
  private Version scenes = null;

  @SerializedName("states")
  private Version states = null;

  public SynchronizationResponse accountId(String accountId) {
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

  public SynchronizationResponse devices(Version devices) {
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

  public SynchronizationResponse rooms(Version rooms) {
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

  public SynchronizationResponse scenes(Version scenes) {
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

  /**
   * Chainable form of setStates: assigns the field and returns this for the next call.
   */
  public SynchronizationResponse states(Version states) {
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
    // getClass must match exactly, so even a SynchronizationRequest holding identical values is
    // unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SynchronizationResponse synchronizationResponse = (SynchronizationResponse) o;
    // Fields are compared with Objects.equals, which avoids a NullPointerException on unset fields
    // and treats two nulls as equal.
    return Objects.equals(this.accountId, synchronizationResponse.accountId) &&
        Objects.equals(this.devices, synchronizationResponse.devices) &&
        Objects.equals(this.rooms, synchronizationResponse.rooms) &&
        Objects.equals(this.scenes, synchronizationResponse.scenes) &&
        Objects.equals(this.states, synchronizationResponse.states);
  }

  @Override
  public int hashCode() {
    // Kept in step with equals: a field added to one must be added to the other, or equal
    // responses could hash differently.
    return Objects.hash(accountId, devices, rooms, scenes, states);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SynchronizationResponse {\n");
    
    sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
    sb.append("    devices: ").append(toIndentedString(devices)).append("\n");
    sb.append("    rooms: ").append(toIndentedString(rooms)).append("\n");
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
    // Example: a value printing as "v {\n x\n}" becomes "v {\n     x\n    }". Its closing brace
    // then lines up with the four-space indent of the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
