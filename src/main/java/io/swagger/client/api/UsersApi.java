package io.swagger.client.api;

import io.swagger.client.model.UserInfoResponse;
import io.swagger.client.model.UserProfile;
import io.swagger.client.model.UserRegistration;
import io.swagger.client.model.UserResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * User endpoints. registration is the only call here without an Authorization header.
 */
public interface UsersApi {
  
  /**
   * Change User Profile
   * 
   * @param authorization  (required)
   * @param body  (optional)
   * @return Observable<UserInfoResponse>
   */
  @PUT("v1/users/profile")
  @Headers("Content-Type:application/json")
  Observable<UserInfoResponse> changeProfile(
      @Header("Authorization") String authorization, @Body UserProfile body
  );

  
  /**
   * Register new user
   * 
   * @param body Registration data
   * @return Observable<UserResponse>
   */
  @POST("v1/users")
  @Headers("Content-Type:application/json")
  Observable<UserResponse> registration(
      @Body UserRegistration body
  );

  
}
