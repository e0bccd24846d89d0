package com.inmobi.configsdk

import android.content.Context

/**
 * Abstract with no shared state, so subclasses supply the entire download behaviour.
 */
public abstract class ConfigSDK {

    /**
     * Downloads all configs.
     *
     * @param context     Context to download with.
     * @param publisherId AccountId assigned to the publisher from InMobi.
     */
    abstract fun downloadAllConfigs(context: Context, publisherId :String)


}
