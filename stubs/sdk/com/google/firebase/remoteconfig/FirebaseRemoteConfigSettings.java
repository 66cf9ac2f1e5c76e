// Stands in for Firebase Remote Config's FirebaseRemoteConfigSettings (not served here): only the Builder
// and its minimum fetch interval, the one setting the project's code makes.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        private long minimumFetchIntervalInSeconds = 43200L;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }
    }
}
