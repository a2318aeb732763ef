/*
 * Holds an account's identifier, title, owner flag, member list and gateway list, each bound to
 * its JSON key by Gson's @SerializedName. Fields can be set by plain setters or by chained methods
 * that return this, so an instance can be built in one expression. equals and hashCode compare all
 * five fields by value, and toString prints them as an indented block.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Account detailed information response
 */
@ApiModel(description = "Account detailed information response")
public class AccountInfoResponse {
  @SerializedName("accountId")
  private String accountId = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("isOwner")
  private Boolean isOwner = null;

  /**
   * The lists start empty, not null, so addMembersItem and addGatewaysItem can append to a new
   * instance at once.
   */
  @SerializedName("members")
  private List<AccountMember> members = new ArrayList<>();

  @SerializedName("gateways")
  private List<AccountGateway> gateways = new ArrayList<>();

  public AccountInfoResponse accountId(String accountId) {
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

  public AccountInfoResponse title(String title) {
    this.title = title;
    return this;
  }

  /**
   * Title
   * @return title
   **/
  @ApiModelProperty(example = "null", value = "Title")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public AccountInfoResponse isOwner(Boolean isOwner) {
    this.isOwner = isOwner;
    return this;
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

  /**
   * members(...) and setMembers keep the given list itself, so later changes to that list show
   * through getMembers. Passing null makes a later addMembersItem throw NullPointerException.
   */
  public AccountInfoResponse members(List<AccountMember> members) {
    this.members = members;
    return this;
  }

  /**
   * Appends to the current list and returns this. For example, new
   * AccountInfoResponse().addMembersItem(a).addMembersItem(b) leaves two members, a then b.
   */
  public AccountInfoResponse addMembersItem(AccountMember membersItem) {
    this.members.add(membersItem);
    return this;
  }

  /**
   * Members
   * @return members
   **/
  @ApiModelProperty(example = "null", value = "Members")
  public List<AccountMember> getMembers() {
    return members;
  }

  public void setMembers(List<AccountMember> members) {
    this.members = members;
  }

  public AccountInfoResponse gateways(List<AccountGateway> gateways) {
    this.gateways = gateways;
    return this;
  }

  public AccountInfoResponse addGatewaysItem(AccountGateway gatewaysItem) {
    this.gateways.add(gatewaysItem);
    return this;
  }

  /**
   * Gateways
   * @return gateways
   **/
  @ApiModelProperty(example = "null", value = "Gateways")
  public List<AccountGateway> getGateways() {
    return gateways;
  }

  public void setGateways(List<AccountGateway> gateways) {
    this.gateways = gateways;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses a getClass comparison, not instanceof, so a subclass instance never equals an
    // AccountInfoResponse even when its fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AccountInfoResponse accountInfoResponse = (AccountInfoResponse) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with nothing set compare
    // equal. The lists compare element by element, in order.
    return Objects.equals(this.accountId, accountInfoResponse.accountId) &&
        Objects.equals(this.title, accountInfoResponse.title) &&
        Objects.equals(this.isOwner, accountInfoResponse.isOwner) &&
        Objects.equals(this.members, accountInfoResponse.members) &&
        Objects.equals(this.gateways, accountInfoResponse.gateways);
  }

  @Override
  public int hashCode() {
    // Built from the same five fields as equals, so equal objects always get equal hash codes.
    return Objects.hash(accountId, title, isOwner, members, gateways);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountInfoResponse {\n");
    
    sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    isOwner: ").append(toIndentedString(isOwner)).append("\n");
    sb.append("    members: ").append(toIndentedString(members)).append("\n");
    sb.append("    gateways: ").append(toIndentedString(gateways)).append("\n");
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
    // Each newline in a nested value's text becomes a newline plus four spaces, so a multi-line
    // member prints indented under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
