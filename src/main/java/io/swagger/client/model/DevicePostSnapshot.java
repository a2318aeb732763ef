package io.swagger.client.model;

/**
 * A device in a version 1 sync upload (the app does not use version 1 sync).
 */
public class DevicePostSnapshot {
}
