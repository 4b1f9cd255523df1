// Stand-in for the Meiqia chat SDK's Glide 4 image loader, which no registry serves here (the chat service is not rebuilt): the stand-in chat screen shows no images, so it has nothing to load.
package com.meiqia.meiqiasdk.imageloader;

public class MQGlideImageLoader4 {
}
