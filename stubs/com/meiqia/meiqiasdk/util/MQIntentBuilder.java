// Stand-in for the Meiqia chat SDK's MQIntentBuilder, which no registry serves here (the chat service is not rebuilt): builds the intent of the stand-in conversation screen.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {
    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        return new Intent(context, MQConversationActivity.class);
    }
}
