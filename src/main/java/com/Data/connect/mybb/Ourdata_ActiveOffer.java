/*
 * Holds fixed sample offer data as static arrays read by position: names, categories, drawable
 * images, validity strings and statuses. offer_desc and picturepath have six entries each, while
 * category, valid and status have three, so only positions 0 to 2 exist in all five arrays.
 */
package com.Data.connect.mybb;

public class Ourdata_ActiveOffer
{
    public static String[] offer_desc =
            {"Maya Stone",
                    "Ravi Kell",
                    "Tomas Ward",
                    "Maya Stone",
                    "Ravi Kell",
                    "Tomas Ward",
            };

    public static String[] category = {
            "ELectronics/Home Appliance",
            "ELectronics/Home Appliance",
            "Dress",
    };

    public static int[] picturepath =
            {
                    R.drawable.member1,
                    R.drawable.member2,
                    R.drawable.member3,
                    R.drawable.member1,
                    R.drawable.member2,
                    R.drawable.member3,
            };
    public static String[] valid =
            {
                    "31-10-2018",
                    "02-02-2018",
                    "07-06-2018",
            };

    public static String[] status =
            {
                    "closed",
                    "closed",
                    "closed",
            };
}
