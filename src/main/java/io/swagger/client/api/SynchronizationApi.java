package io.swagger.client.api;

import io.swagger.client.model.SynchronizationGetResponse;
import io.swagger.client.model.SynchronizationPostRequest;
import io.swagger.client.model.SynchronizationRequest;
import io.swagger.client.model.SynchronizationResponse;
import io.swagger.client.model.SynchronizationStateRequest;
import io.swagger.client.model.SynchronizationStateResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * Snapshot calls. v1 takes versions as header strings; v2 calls add the scene-feature flag.
 */
public interface SynchronizationApi {
  
  /**
   * Get snapshots
   * 
   * @param authorization  (required)
   * @param xCloudAccountId Account identifier (required)
   * @param xCloudDeviceVersion Device version (required)
   * @param xCloudRoomVersion Room version (required)
   * @return Observable<SynchronizationGetResponse>
   */
  @GET("v1/sync")
  @Headers("Content-Type:application/json")
  Observable<SynchronizationGetResponse> getSync(
      @Header("Authorization") String authorization, @Header("X-Cloud-Account-Id") String xCloudAccountId, @Header("X-Cloud-Device-Version") String xCloudDeviceVersion, @Header("X-Cloud-Room-Version") String xCloudRoomVersion
  );

  
  /**
   * Apply changes
   * 
   * @param authorization  (required)
   * @param body  (optional)
   * @return Observable<Void>
   */
  @POST("v1/sync")
  @Headers("Content-Type:application/json")
  Observable<Void> postSync(
      @Header("Authorization") String authorization, @Body SynchronizationPostRequest body
  );

  
  /**
   * Apply changes
   * 
   * @param authorization  (required)
   * @param body  (optional)
   * @param xCloudSceneFeature Scene feature is used/not used (required)
   * @return Observable<SynchronizationStateResponse>
   */
  @POST("v2/sync")
  @Headers("Content-Type:application/json")
  Observable<SynchronizationStateResponse> postSync_0(
      @Header("Authorization") String authorization, @Body SynchronizationRequest body, @Header("X-Cloud-Scene-Feature") Boolean xCloudSceneFeature
  );

  
  /**
   * Apply state changes
   * 
   * @param authorization  (required)
   * @param body  (optional)
   * @param xCloudSceneFeature Scene feature is used/not used (required)
   * @return Observable<SynchronizationResponse>
   */
  @PUT("v2/sync")
  @Headers("Content-Type:application/json")
  Observable<SynchronizationResponse> putSync(
      @Header("Authorization") String authorization, @Body SynchronizationStateRequest body, @Header("X-Cloud-Scene-Feature") Boolean xCloudSceneFeature
  );

  
}
