package io.swagger.client.api;

import io.swagger.client.model.AccountEditForm;
import io.swagger.client.model.AccountInfoResponse;
import io.swagger.client.model.AccountProfile;
import io.swagger.client.model.AccountResponse;
import io.swagger.client.model.GatewayInitialResponse;
import io.swagger.client.model.SharedAccountResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * Retrofit interface: each call returns an rx Observable, and the request is only sent once that
 * Observable is subscribed.
 */
public interface AccountApi {
  
  /**
   * Account info
   * 
   * @param authorization  (required)
   * @param accountId Account Id (required)
   * @return Observable<AccountInfoResponse>
   */
  @GET("v1/account/{accountId}")
  @Headers("Content-Type:application/json")
  Observable<AccountInfoResponse> accountInfo(
      @Header("Authorization") String authorization, @retrofit2.http.Path("accountId") String accountId
  );

  
  /**
   * Connect to account
   * 
   * @param authorization  (required)
   * @param xCloudSharedAccountId Shared account identifier (required)
   * @param xCloudSharedAccountToken Shared account token (required)
   * @return Observable<AccountResponse>
   */
  @POST("v1/account/connect")
  @Headers("Content-Type:application/json")
  Observable<AccountResponse> connectToAccount(
      @Header("Authorization") String authorization, @Header("X-Cloud-Shared-Account-Id") String xCloudSharedAccountId, @Header("X-Cloud-Shared-Account-Token") String xCloudSharedAccountToken
  );

  
  /**
   * Create account
   * 
   * @param authorization  (required)
   * @param body  (optional)
   * @return Observable<AccountResponse>
   */
  @POST("v1/account")
  @Headers("Content-Type:application/json")
  Observable<AccountResponse> createAccount(
      @Header("Authorization") String authorization, @Body AccountProfile body
  );

  
  /**
   * Deactivate a gateway of the account
   * 
   * @param authorization  (required)
   * @param accountId  (required)
   * @param serialNumber  (required)
   * @return Observable<Void>
   */
  @DELETE("v1/account/{accountId}/gateway/{serialNumber}")
  @Headers("Content-Type:application/json")
  Observable<Void> deactivate(
      @Header("Authorization") String authorization, @retrofit2.http.Path("accountId") String accountId, @retrofit2.http.Path("serialNumber") String serialNumber
  );

  
  /**
   * Delete account
   * 
   * @param authorization  (required)
   * @param accountId Account Id (required)
   * @return Observable<Void>
   */
  @DELETE("v1/account/{accountId}")
  @Headers("Content-Type:application/json")
  Observable<Void> deactivateAccount(
      @Header("Authorization") String authorization, @retrofit2.http.Path("accountId") String accountId
  );

  
  /**
   * Edit account
   * 
   * @param authorization  (required)
   * @param accountId Account Id (required)
   * @param body  (optional)
   * @return Observable<AccountInfoResponse>
   */
  @PUT("v1/account/{accountId}")
  @Headers("Content-Type:application/json")
  Observable<AccountInfoResponse> editAccount(
      @Header("Authorization") String authorization, @retrofit2.http.Path("accountId") String accountId, @Body AccountEditForm body
  );

  
  /**
   * Grant access to account
   * 
   * @param authorization  (required)
   * @param xCloudSharedAccountId Shared Account Id (required)
   * @return Observable<SharedAccountResponse>
   */
  @POST("v1/account/share")
  @Headers("Content-Type:application/json")
  Observable<SharedAccountResponse> grantAccessToAccount(
      @Header("Authorization") String authorization, @Header("X-Cloud-Shared-Account-Id") String xCloudSharedAccountId
  );

  
  /**
   * Get initial data from Gateway
   * 
   * @param authorization  (required)
   * @param accountId  (required)
   * @param serialNumber  (required)
   * @return Observable<GatewayInitialResponse>
   */
  @POST("v1/account/{accountId}/gateway/{serialNumber}")
  @Headers("Content-Type:application/json")
  Observable<GatewayInitialResponse> initial(
      @Header("Authorization") String authorization, @retrofit2.http.Path("accountId") String accountId, @retrofit2.http.Path("serialNumber") String serialNumber
  );

  
}
