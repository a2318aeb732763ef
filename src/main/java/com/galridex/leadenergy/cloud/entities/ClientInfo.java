/*
 * Declares an empty class with no fields or methods.
 */
package com.galridex.leadenergy.cloud.entities;

public class ClientInfo {
}
