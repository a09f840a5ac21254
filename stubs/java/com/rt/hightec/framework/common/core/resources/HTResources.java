/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * images from the class path.
 */
package com.rt.hightec.framework.common.core.resources;

import org.eclipse.jface.resource.ImageDescriptor;

public class HTResources {

    /** The image at the class-path resource path; the missing-image descriptor when there is none. */
    public static ImageDescriptor getGlobalImage(String path) {
        return ImageDescriptor.createFromURL(HTResources.class.getClassLoader().getResource(path));
    }
}
