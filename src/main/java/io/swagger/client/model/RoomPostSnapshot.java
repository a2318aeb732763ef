package io.swagger.client.model;

/**
 * A room in a version 1 sync upload (the app does not use version 1 sync).
 */
public class RoomPostSnapshot {
}
