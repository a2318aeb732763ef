/*
 * Describes one member of an account as Gson reads it from JSON: identifier, first and last name,
 * and an owner flag, each bound to its key through SerializedName. The same four fields drive
 * equals, hashCode and toString, so adding a field means updating all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Account member
 */
@ApiModel(description = "Account member")
public class AccountMember {
  @SerializedName("memberId")
  private String memberId = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  /**
   * Boxed Boolean, so the flag has three states: true, false, and null when the key is absent;
   * unboxing it directly in a condition throws when it is null.
   */
  @SerializedName("isOwner")
  private Boolean isOwner = null;

  /**
   * Member identifier
   * @return memberId
   **/
  @ApiModelProperty(example = "null", value = "Member identifier")
  public String getMemberId() {
    return memberId;
  }

  public void setMemberId(String memberId) {
    this.memberId = memberId;
  }

  /**
   * First name
   * @return firstName
   **/
  @ApiModelProperty(example = "null", value = "First name")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  /**
   * Last name
   * @return lastName
   **/
  @ApiModelProperty(example = "null", value = "Last name")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  /**
   * Flag owner
   * @return isOwner
   **/
  @ApiModelProperty(example = "null", value = "Flag owner")
  public Boolean getIsOwner() {
    return isOwner;
  }

  public void setIsOwner(Boolean isOwner) {
    this.isOwner = isOwner;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison makes a subclass instance never equal to this class, even with
    // matching fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AccountMember accountMember = (AccountMember) o;
    // Each field is compared with Objects.equals, so a member with a null last name equals another
    // whose last name is also null.
    return Objects.equals(this.memberId, accountMember.memberId) &&
        Objects.equals(this.firstName, accountMember.firstName) &&
        Objects.equals(this.lastName, accountMember.lastName) &&
        Objects.equals(this.isOwner, accountMember.isOwner);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, keeping equal members in the same hash bucket.
    return Objects.hash(memberId, firstName, lastName, isOwner);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountMember {\n");
    
    sb.append("    memberId: ").append(toIndentedString(memberId)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("    isOwner: ").append(toIndentedString(isOwner)).append("\n");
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
    // Adds four spaces after each line break, so "a\nb" prints as "a\n    b" and nested values
    // stay indented under their key.
    return o.toString().replace("\n", "\n    ");
  }

}
