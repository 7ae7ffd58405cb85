// Stand-in for the com.zomato.photofilters library, which no registry serves,
// written for this app: only the members the app calls.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {
    /**
     * The context argument is unused here, and each filter is one fixed recipe of brightness
     * offset, contrast, saturation and tint, so pictures look different from the library's
     * filters, which are built from subfilters such as tone curves.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        // name, brightness offset, contrast, saturation, tint RGB, tint strength
        filters.add(new Filter("Struck", 0, 1.35f, 1.25f, 0x000000, 0f));
        filters.add(new Filter("Clarendon", 8, 1.2f, 1.35f, 0x7FBBE3, 0.12f));
        filters.add(new Filter("OldMan", -10, 0.9f, 0.3f, 0xA0784A, 0.25f));
        filters.add(new Filter("Mars", 5, 1.1f, 1.0f, 0xD2542A, 0.22f));
        filters.add(new Filter("Rise", 20, 0.95f, 1.05f, 0xFFD79A, 0.15f));
        filters.add(new Filter("April", 15, 0.9f, 1.1f, 0xFFB6C1, 0.18f));
        filters.add(new Filter("Amazon", -5, 1.15f, 1.2f, 0x2E8B57, 0.2f));
        filters.add(new Filter("Starlit", -20, 1.25f, 0.8f, 0x283C78, 0.2f));
        filters.add(new Filter("Whisper", 25, 0.8f, 0.7f, 0xF0F0FF, 0.1f));
        filters.add(new Filter("Lime", 5, 1.05f, 1.15f, 0xB4E632, 0.2f));
        filters.add(new Filter("Haan", 0, 1.3f, 0f, 0x000000, 0f));
        filters.add(new Filter("BlueMess", 0, 1.1f, 0.9f, 0x3C64DC, 0.3f));
        filters.add(new Filter("Adele", -8, 1.0f, 0.5f, 0x8C6E8C, 0.15f));
        filters.add(new Filter("Cruz", 12, 1.4f, 0.6f, 0x000000, 0f));
        filters.add(new Filter("Metropolis", -15, 1.2f, 0.4f, 0x5A78A0, 0.1f));
        filters.add(new Filter("Audrey", 10, 1.1f, 0f, 0x704214, 0.35f));
        return filters;
    }
}
