package com.ixdarex.partsiliconlib;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.ixdarex.partsiliconlib";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "greenweb";
    public static final String LIBRARY_PACKAGE_NAME = "com.ixdarex.partsiliconlib";
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "34.0";
}
