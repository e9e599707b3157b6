package by.symezo.scooters;

public final class BuildConfig {
}
