// Stand-in for Firebase Remote Config (not served): one parameter's value and where it came from; see README.md.
package com.google.firebase.remoteconfig;

/** A parameter value as a string, with conversions; {@link #getSource()} is a FirebaseRemoteConfig.VALUE_SOURCE_*. */
public interface FirebaseRemoteConfigValue {
    /**
     * Firebase's interface also has asByteArray, which is absent here.
     */
    String asString();

    /** @throws IllegalArgumentException if the value is not a long */
    long asLong();

    /** @throws IllegalArgumentException if the value is not a double */
    double asDouble();

    /** @throws IllegalArgumentException if the value is not one of 1/true/t/yes/y/on or 0/false/f/no/n/off */
    boolean asBoolean();

    int getSource();
}
