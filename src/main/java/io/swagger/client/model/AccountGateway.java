package io.swagger.client.model;

/**
 * A gateway of an account (the app reads none of its fields).
 */
public class AccountGateway {
}
