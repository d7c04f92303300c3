package com.google.android.gms.dynamite.descriptors.com.google.android.gms.maps3d;

/**
 * Stand-in for the maps3d module that Google Play services would provide (a host that isn't
 * rebuilt here): DynamiteModule finds this descriptor and loads the module from the app's own
 * classes, whose factory is Map3DViewDelegateFactoryImpl. Tests and the example only.
 */
public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.maps3d";
    public static final int MODULE_VERSION = 1;
}
