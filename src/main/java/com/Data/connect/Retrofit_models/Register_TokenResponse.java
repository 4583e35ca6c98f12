/*
 * An empty class with no fields or methods, so it holds no data.
 */
package com.Data.connect.Retrofit_models;

public class Register_TokenResponse {
}
