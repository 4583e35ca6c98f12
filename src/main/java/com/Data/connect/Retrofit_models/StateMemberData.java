package com.Data.connect.Retrofit_models;

/**
 * A member of a state office-bearer group. The server sends the same name, designation and image
 * as for a district office bearer.
 */
public class StateMemberData extends DistrictPSTdata {
}
