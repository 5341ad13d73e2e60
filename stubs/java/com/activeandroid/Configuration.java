// Project stand-in for the ActiveAndroid ORM: database file, version and model classes.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {
    final Context context;
    String name = "Application.db";
    int version = 1;
    final List<Class<?>> models = new ArrayList<>();

    private Configuration(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Configuration conf;

        public Builder(Context context) {
            conf = new Configuration(context);
        }

        public Builder addModelClasses(Class<?>... classes) {
            conf.models.addAll(Arrays.asList(classes));
            return this;
        }

        public Builder setDatabaseName(String name) {
            conf.name = name;
            return this;
        }

        public Builder setDatabaseVersion(int version) {
            conf.version = version;
            return this;
        }

        /**
         * Returns the instance as built, without the library's reading of manifest meta-data or
         * scanning for model classes.
         */
        public Configuration create() {
            return conf;
        }
    }
}
