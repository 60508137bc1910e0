/*
 * Keeps an active flag for the SDK and, on the first initialize call, sets up four components in a
 * fixed order: ConfigManager, DeviceManager, Initializer, then ServiceRegistry.
 */
package com.galmetix.sdk.library.core;

import android.content.Context;

import com.galmetix.sdk.library.core.internal.ConfigManager;
import com.galmetix.sdk.library.core.internal.DeviceManager;
import com.galmetix.sdk.library.core.internal.ServiceRegistry;
import com.galmetix.sdk.library.core.util.Assertions;
import com.galmetix.sdk.library.core.util.Initializer;

public class AdController
{

    private boolean active;

    private void checkContext(Context context)
    {
        Assertions.checkNotNull(context, "Application Context cannot be null");
    }

    /**
     * @return String representation of the SDK version.
     */
    String getVersion()
    {
        return "1.2.17-Adcolony";
    }

    /**
     * Initializes the SDK components once; later calls do nothing.
     */

    void initialize(Context context)
    {
        checkContext(context);
        // The flag is set before the components are initialized, so any later call, including one
        // made during that setup, returns at once.
        if (!isActive())
        {
            setActive(true);
            ConfigManager.getInstance().init(context);
            DeviceManager.getInstance().init(context);
            Initializer.init(context);
            ServiceRegistry.getInstance().init(context);
        }
    }

    void setActive(boolean active)
    { this.active = active;   }

    boolean isActive()
    {   return active;  }
}
