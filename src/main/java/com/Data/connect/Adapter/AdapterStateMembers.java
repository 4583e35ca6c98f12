package com.Data.connect.Adapter;

import android.content.Context;

import com.Data.connect.Retrofit_models.StateMemberData;

import java.util.List;

/**
 * One row per member of a state office-bearer group: name, designation and photo, shown as
 * AdapterPST shows a district office bearer.
 */
public class AdapterStateMembers extends AdapterPST {

    public AdapterStateMembers(Context context, List<StateMemberData> arrayList) {
        super(context, arrayList);
    }
}
