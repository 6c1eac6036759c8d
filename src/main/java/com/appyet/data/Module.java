/*
 * A module row as Repository reads it: id, guid, name and layout in package-private fields that
 * Repository sets, with public getters. toString returns the name, which list adapters show.
 */
package com.appyet.data;

public class Module {
    Long moduleId;
    String guid;
    String name;
    String layout;

    public Long getModuleId() {
        return moduleId;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getLayout() {
        return layout;
    }

    @Override
    public String toString() {
        return name;
    }
}
