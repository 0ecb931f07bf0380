package ru.norvolin.iac.govermentservices;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
