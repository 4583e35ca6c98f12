/*
 * An empty class with no fields, so it holds nothing from any reply.
 */
package com.Data.connect.Retrofit_models;

public class Chapter_TokenResponse {
}
