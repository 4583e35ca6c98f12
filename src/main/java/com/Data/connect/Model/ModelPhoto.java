/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.Data.connect.Model;

public class ModelPhoto {
}
