/*
 * A Robolectric shadow of ResourcesImpl whose getIdentifier strips one leading '@' and hands the
 * rest to the real method, so "@drawable/name" resolves the same as "drawable/name".
 */
package com.mivivia.funnyphotoeditor;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.ResourcesImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscResourcesImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Resources.getIdentifier as a device runs it: a name may start with '@' ("@drawable/name"),
 * which Robolectric's own reading of names does not skip.
 */
@Implements(value = ResourcesImpl.class, isInAndroidSdk = false)
public class DeviceResources extends ShadowArscResourcesImpl
{
    /**
     * The ResourcesImpl instance this shadow stands in front of, which the reflector calls into.
     */
    @RealObject
    ResourcesImpl real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage)
    {
        // The reflector's @Direct method runs the unshadowed getIdentifier, so this call does not
        // come back into the shadow.
        return reflector(Original.class, real).getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(ResourcesImpl.class)
    interface Original
    {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
