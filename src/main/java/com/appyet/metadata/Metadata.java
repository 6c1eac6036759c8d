/*
 * Gson target for the metadata asset: the module list and the media list, linked by module id.
 */
package com.appyet.metadata;

import java.util.List;

public class Metadata {
    public List<MetadataModule> MetadataModules;
    public List<MetadataModuleMedia> MetadataModuleMedias;
}
