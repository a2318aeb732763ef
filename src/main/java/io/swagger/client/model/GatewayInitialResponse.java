package io.swagger.client.model;

/**
 * The answer to a gateway initialisation (no caller in the app).
 */
public class GatewayInitialResponse {
}
