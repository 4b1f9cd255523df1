/*
 * Exposes card views by position, their count and a shared base elevation.
 */
package com.selvobex.hometiku.aiappraisal.testutils;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
