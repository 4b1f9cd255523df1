// Stand-in for the Meiqia chat SDK's MQImage, which no registry serves here (the chat service is not rebuilt): keeps the image loader the chat screen would use.
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {
    private static MQGlideImageLoader4 imageLoader;

    private MQImage() {
    }

    public static void setImageLoader(MQGlideImageLoader4 loader) {
        imageLoader = loader;
    }
}
