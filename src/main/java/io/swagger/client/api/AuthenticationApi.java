package io.swagger.client.api;

import io.swagger.client.model.AccessTokenResponse;
import io.swagger.client.model.UserInfoResponse;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * Most calls pass their values in custom X-Cloud-* headers rather than a body.
 */
public interface AuthenticationApi {
  
  /**
   * Change email address
   * 
   * @param authorization  (required)
   * @param xCloudNewEmail New email address (required)
   * @return Observable<Void>
   */
  @PUT("v1/oauth/email")
  @Headers("Content-Type:application/json")
  Observable<Void> changeEmail(
      @Header("Authorization") String authorization, @Header("X-Cloud-New-Email") String xCloudNewEmail
  );

  
  /**
   * Change password
   * 
   * @param authorization  (required)
   * @param xCloudNewPassword New Password (required)
   * @return Observable<Void>
   */
  @PUT("v1/oauth/password")
  @Headers("Content-Type:application/json")
  Observable<Void> changePassword(
      @Header("Authorization") String authorization, @Header("X-Cloud-New-Password") String xCloudNewPassword
  );

  
  /**
   * Acquire access token
   * 
   * @param authorization  (required)
   * @param grantType Grant type to acquire access token (required)
   * @return Observable<AccessTokenResponse>
   */
  @FormUrlEncoded
  @POST("v1/oauth/token")
  Observable<AccessTokenResponse> login(
      @Header("Authorization") String authorization, @Field("grantType") String grantType
  );
  

  
  /**
   * Logout
   * 
   * @param authorization  (required)
   * @return Observable<Void>
   */
  @DELETE("v1/oauth")
  @Headers("Content-Type:application/json")
  Observable<Void> logout(
      @Header("Authorization") String authorization
  );

  
  /**
   * Resend email
   * 
   * @param authorization  (required)
   * @return Observable<Void>
   */
  @POST("v1/oauth/email/resend")
  @Headers("Content-Type:application/json")
  Observable<Void> resendToEmail(
      @Header("Authorization") String authorization
  );

  
  /**
   * Set new password
   * 
   * @param authorization  (required)
   * @param xCloudNewPassword New Password (required)
   * @return Observable<Void>
   */
  @PUT("v1/oauth/password/reset")
  @Headers("Content-Type:application/json")
  Observable<Void> resetPassword(
      @Header("Authorization") String authorization, @Header("X-Cloud-New-Password") String xCloudNewPassword
  );

  
  /**
   * Reset password by email
   * 
   * @param xCloudEmail  (required)
   * @return Observable<Void>
   */
  @POST("v1/oauth/password/reset")
  @Headers("Content-Type:application/json")
  Observable<Void> resetPasswordToEmail(
      @Header("X-Cloud-Email") String xCloudEmail
  );

  
  /**
   * Send email
   * 
   * @param xCloudEmail  (required)
   * @return Observable<Void>
   */
  @POST("v1/oauth/email/send")
  @Headers("Content-Type:application/json")
  Observable<Void> sendToEmail(
      @Header("X-Cloud-Email") String xCloudEmail
  );

  
  /**
   * User info
   * 
   * @param authorization  (required)
   * @return Observable<UserInfoResponse>
   */
  @GET("v1/oauth/info")
  @Headers("Content-Type:application/json")
  Observable<UserInfoResponse> userInfo(
      @Header("Authorization") String authorization
  );

  
  /**
   * Verify email
   * 
   * @param authorization  (required)
   * @return Observable<Void>
   */
  @POST("v1/oauth/email/verify")
  @Headers("Content-Type:application/json")
  Observable<Void> verifyEmail(
      @Header("Authorization") String authorization
  );

  
}
