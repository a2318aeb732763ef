package io.swagger.client.model;

/**
 * The rooms of a version 1 sync answer (the app does not use version 1 sync).
 */
public class RoomResponse {
}
