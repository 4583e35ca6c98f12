/*
 * An empty class with no fields or methods, so it carries nothing.
 */
package com.Data.connect.Retrofit_models;

public class UserDetail_TokenResponse {
}
